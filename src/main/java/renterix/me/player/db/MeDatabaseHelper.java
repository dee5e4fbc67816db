/*
 * Owns the SQLite schema of me.db at version 13 through one shared helper. onCreate builds every
 * table, including shareserver, downloading and a trigger that purges finished downloads.
 * onUpgrade migrates versions 9 to 12 step by step through fall-through cases and rebuilds any
 * other older version by dropping tables and calling onCreate. The private create methods serve
 * both paths, so a column added in one of them changes new installs and the rebuild steps of
 * upgrades alike.
 */
package renterix.me.player.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import renterix.me.player.util.AppLog;

/**
 * 创建和更新表
 */
public final class MeDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Created lazily by getInstance and kept in this static field once created.
	 */
	private static MeDatabaseHelper	instance;

	private MeDatabaseHelper(Context context) {
		// Raising version 13 needs a matching case in onUpgrade, since an old version with no case
		// lands in default, which drops and recreates the tables.
		super(context, "me.db" , null, 13);
	}

	public static synchronized MeDatabaseHelper getInstance(Context context) {
    // Only the first call's context is used; later calls return the same helper whatever context
    // they pass.
    if (instance == null) {
        instance = new MeDatabaseHelper(context);
    }
    return instance;
	}

	/**
	 * idServer defaults to -1 when a row gives no server.
	 */
	private static void createAlbumTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE album (" +
				"idAlbum INTEGER PRIMARY KEY," +
				"strUrl TEXT," +
				"strName TEXT," +
				"typeOrigin INTEGER," +
				"pathCover TEXT," +
				"idServer INTEGER DEFAULT -1 REFERENCES shareserver(idServer) ON DELETE CASCADE," +
				"scanPath TEXT" +
				");");
	}
	
	private static void createActorLinkMovieTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE actorlinkmovie (" +
				"idActor INTEGER," +
				"idMovie INTEGER," +
				"strRole TEXT" +
				");");
	}
	
	private static void createActorsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE actors (" +
				"idActor INTEGER PRIMARY KEY," +
				"strActor TEXT," +
				"strThumb TEXT," +
				"idNet TEXT" +
				");");
	}
	
	private static void createGenreLinkMovieTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE genrelinkmovie (" +
				"idGenre INTEGER," +
				"idMovie INTEGER" +
				");");
	}
	
	private static void createGenreTable(SQLiteDatabase db) {
	  db.execSQL("CREATE TABLE genre (" +
				"idGenre INTEGER PRIMARY KEY," +
				"strGenre TEXT" +
				");");
	}
	
	private static void createFilesTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE files (" +
				"idFile INTEGER PRIMARY KEY," +
				"strPath TEXT," +
				"strContent TEXT," +
				"strFilename TEXT," +
				"file_dir TEXT," +
				"directory TEXT," +
				"idServer INTEGER REFERENCES shareserver(idServer) ON DELETE CASCADE" +
				");");
	}
	
	private static void createMovieTable(SQLiteDatabase db) {
		// lastTime is declared LONG, which is not a SQLite type name; SQLite's affinity rules give
		// it NUMERIC affinity, so whole numbers are still stored as integers.
		db.execSQL("CREATE TABLE movie (" +
				"idMovie INTEGER PRIMARY KEY," +
				"c00 TEXT," +
				"c01 TEXT," +
				"c02 TEXT," +
				"c03 TEXT," +
				"c04 TEXT," +
				"c05 TEXT," +
				"c06 TEXT," +
				"c07 TEXT," +
				"c08 TEXT," +
				"c09 TEXT," +
				"c10 TEXT," +
				"c11 TEXT," +
				"c12 TEXT," +
				"c13 TEXT," +
				"c14 TEXT," +
				"c15 TEXT," +
				"c16 TEXT," +
				"c17 TEXT," +
				"c18 TEXT," +
				"c19 TEXT," +
				"c20 TEXT," +
				"c21 TEXT," +
				"idVideo TEXT," +
				"idFile INTEGER NOT NULL REFERENCES files(idFile) ON DELETE CASCADE," +
				"typeOrigin INTEGER," +
				"language TEXT," +
				"lastTime LONG DEFAULT 0," +
				" rate TEXT," +
				"resolution TEXT" +
				");");
	}
	
	private static void createTrackTable(SQLiteDatabase db) {
	  db.execSQL("CREATE TABLE track (" +
				"id INTEGER PRIMARY KEY," +
				"type INTEGER," +
				"playpath TEXT," +
				"extSubPath TEXT," +
				"subName TEXT," +
				"audioName TEXT," +
				"display TEXT," +
				"lastTime LONG," +
				"subtitlesys FLOAT DEFAULT 0" +
				");");
	
	}
	
	private static void createScanFilePathTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE scanfilepath (" +
				"idScanFilePath INTEGER PRIMARY KEY," +
				"filePath TEXT," +
				"type INTEGER" +
				");");
	}
	//创建网络媒体_收藏_表格
	private static void createNetMediaCollectTable(SQLiteDatabase db) {
		// Unlike files and album, idServer here has no REFERENCES clause.
		db.execSQL("CREATE TABLE NetMediaCollect (" +
				"idCollect INTEGER PRIMARY KEY," +
				"netmedianame TEXT," +
				"netmediapath TEXT," +
				"netmediacode TEXT," +
				"netmediatype TEXT," +
				"idServer INTEGER," +
				"originalPath TEXT" +
				");");
	}

	@Override
  public final void onCreate(SQLiteDatabase db) {
		
		createFilesTable(db);
		createMovieTable(db);
		createGenreTable(db);
		createGenreLinkMovieTable(db);
		createActorsTable(db);
		createActorLinkMovieTable(db);
		db.execSQL("CREATE TABLE shareserver (" +
				"idServer INTEGER PRIMARY KEY," +
				"strName TEXT," +
				"strType TEXT," +
				"strIP TEXT," +
				"port INTEGER," +
				"domain TEXT," +
				"username TEXT," +
				"password TEXT," +
				"accessPath TEXT," +
				"code TEXT" +
				");");
		createAlbumTable(db);
		
		db.execSQL("CREATE TABLE downloading (" +
				"idDownLoad INTEGER PRIMARY KEY," +
				"strFileName TEXT," +
				"strPath TEXT," +
				"downloadLength LONG," +
				"isFinish INTEGER DEFAULT 0," +
				"strType TEXT," +
				"idServer INTEGER," +
				"totalLength LONG, " +
				"idMovie INTEGER," +
				"originalPath TEXT," +
				"convertType TEXT," +
				"code TEXT" +
				");");
		
		// Fires after any update to downloading and deletes every row with isFinish=1, so setting
		// that flag on one row removes it along with any other finished rows.
		db.execSQL("CREATE TRIGGER update_downloading AFTER UPDATE ON downloading " +
				"BEGIN " +
				"DELETE FROM downloading WHERE isFinish=1; " +
				"END;");
		createTrackTable(db);
		createScanFilePathTable(db);
		createNetMediaCollectTable(db);
  }

  @Override
  public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The base SQLiteOpenHelper implementation throws SQLiteException, so opening a file whose
    // version is above 13 fails.
    super.onDowngrade(db, oldVersion, newVersion);
  }
	
	@Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppLog.info("db", "oldVersion" + oldVersion + "newVersion" + newVersion);
		// Cases 9 to 12 fall through on purpose, so each older version applies every later step it
		// needs in order. For example, starting from 10 adds the code columns, creates NetMediaCollect,
		// then adds subtitlesys.
		switch (oldVersion) {
			// Version 9 adds two download columns, then drops the media tables and recreates them
			// in their current form, which discards their rows; track and scanfilepath are created
			// here with no prior drop.
			case 9 :
				db.execSQL("ALTER TABLE downloading ADD originalPath TEXT;");
				db.execSQL("ALTER TABLE downloading ADD convertType TEXT;");
				db.execSQL("DROP TABLE files");
				db.execSQL("DROP TABLE movie");
				db.execSQL("DROP TABLE genre");
				db.execSQL("DROP TABLE genrelinkmovie");
				db.execSQL("DROP TABLE actors");
				db.execSQL("DROP TABLE actorlinkmovie");
				db.execSQL("DROP TABLE album");

				createFilesTable(db);
				createMovieTable(db);
				createGenreTable(db);
				createGenreLinkMovieTable(db);
				createActorsTable(db);
				createActorLinkMovieTable(db);
				createTrackTable(db);
				createScanFilePathTable(db);
				createAlbumTable(db);
				case 10 :
					// From version 10 on, both tables gain the code column that onCreate already
					// includes.
					db.execSQL("ALTER TABLE shareserver ADD code TEXT;");
					db.execSQL("ALTER TABLE downloading ADD code TEXT;");
				case 11 :
					createNetMediaCollectTable(db);
			case 12 :
				// Version 9 created track above, which already has subtitlesys.
				if (oldVersion > 9) {
					db.execSQL("ALTER TABLE track ADD subtitlesys FLOAT DEFAULT 0;");
				}
			break;
			// Any other old version, for example 7, gets no migration: nine tables are dropped
			// with their data, and onCreate rebuilds everything. In SQLite, dropping downloading
			// also drops its trigger, so onCreate can create update_downloading again.
			default :
				db.execSQL("DROP TABLE downloading");
				db.execSQL("DROP TABLE files");
				db.execSQL("DROP TABLE movie");
				db.execSQL("DROP TABLE genre");
				db.execSQL("DROP TABLE genrelinkmovie");
				db.execSQL("DROP TABLE actors");
				db.execSQL("DROP TABLE actorlinkmovie");
				db.execSQL("DROP TABLE shareserver");
				db.execSQL("DROP TABLE album");
				onCreate(db);
		}
  }
}
