package renterix.me.player.util;

import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import renterix.me.player.error.ServerBusyException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.model.WatchRecord;

public final class ServerFilesHelper {
  private static ServerFilesHelper instance = null;

  /**
   * Creates the shared instance lazily and without synchronization; only listSmbDirectory,
   * listFtpDirectory and sortFiles need an instance, and every other method is static.
   */
  public static ServerFilesHelper getInstance() {
    if (instance == null) instance = new ServerFilesHelper();
    return instance;
  }

  /**
   * Sorts the given list in place and returns nothing, so callers keep their own reference.
   */
  private void sortFiles (List<WatchRecord> fileInfo) {
    Collections.sort(fileInfo, new FileComparator(this));
  }

  /**
   * List all the pictures under the path of the smb server
   */
  public static List<Thumbnail> listSmbPictures(NetworkShare share, String dir) throws MalformedURLException, SmbException {
    SmbManager smbManager = SmbManager.getInstance();
    String hostname = share.getHost();
    SmbManager.init();
    List<Thumbnail> smbThumbnails = new ArrayList<Thumbnail>();
    String path = SmbManager.normalizePath(dir);
    String uri = SmbManager.buildSmbUrl(share.getPath(), share.getAccount(), share.getAlias(), share.getHost(),share.getPort());
    SmbFile smbFile = null;
    SmbFile[] files = null;
    smbFile = new SmbFile(uri+path);
    smbFile.exists();
    // An SmbException from listFiles or from a per-file query reaches the caller, so no partial
    // list is returned.
    files = smbFile.listFiles();
    for(SmbFile file: files) {
      String fileName = file.getName();
      // Skips dot-prefixed names and names ending in "$/", which is the directory form jcifs gives
      // hidden shares such as "C$/".
      if(!fileName.startsWith(".") && !fileName.endsWith("$/")){
        if(file.isFile() && (MediaUtils.isImageFile(fileName))) {
          String fileUri = uri+path+file.getName();
          smbThumbnails.add(new Thumbnail(fileUri,"server_pic",null,share.getId(), file.length(), "smb", file.getName(),fileUri));
        }
      }
    }
    return smbThumbnails;
  }
  /**
   * Loading the network shared video list
   */
  public static  List<WatchRecord> listSmbFiles(NetworkShare share, String dir, int filterCode,int orderCode) throws MalformedURLException, SmbException {
    SmbManager smbManager = SmbManager.getInstance();
    String hostname = share.getHost();
    SmbManager.init();
    List<WatchRecord> folders = new ArrayList<WatchRecord>();
    List<WatchRecord> files = new ArrayList<WatchRecord>();
    List<WatchRecord> pictures = new ArrayList<WatchRecord>();
    List<WatchRecord> smbs = new ArrayList<WatchRecord>();
    String path = SmbManager.normalizePath(dir);
    String uri = SmbManager.buildSmbUrl(share.getPath(), share.getAccount(), share.getAlias(), share.getHost(),share.getPort());
    SmbFile smbFile = null;
    SmbFile[] smbs2 = null;
    smbFile = new SmbFile(uri+path);
    smbFile.setAllowUserInteraction(false);
    smbFile.setUseCaches(false);
    smbFile.exists();
    smbs2 = smbFile.listFiles();
    for(SmbFile s: smbs2) {
      String name = s.getName();
      // Uses the same hidden-name filter as listSmbPictures.
      if(!name.startsWith(".") && !name.endsWith("$/")){
        if(s.isDirectory()) {
          WatchRecord fileInfo = new WatchRecord();
          // jcifs names directories with a trailing slash, so the share-relative path keeps it
          // ("/movies/" + "clips/") while the title drops it ("clips"); folders never get the full
          // URL.
          fileInfo.setPath(path + s.getName());
          fileInfo.setTitle(name.substring(0, name.lastIndexOf("/")));
          fileInfo.setDirectory(true);
          fileInfo.setModified(s.getLastModified());
          fileInfo.setSize(s.length());
          fileInfo.setShare(share);
          folders.add(fileInfo);
        }
        else if(s.isFile() && MediaUtils.isMediaFile(name)){
          WatchRecord fileInfo = new WatchRecord();
          String filePath = uri+path+name;
          fileInfo.setPath(filePath);
          fileInfo.setDirectory(false);
          fileInfo.setSize(s.length());
          fileInfo.setTitle(name);
          fileInfo.setPosition(0);
          fileInfo.setModified(s.getLastModified());
          fileInfo.setShare(share);
          files.add(fileInfo);
          AppLog.info("ServerFilesHelper", "总长度"+s.length()+"path"+path+name);
        }else if(s.isFile() && MediaUtils.isAudioFile(name)){
          WatchRecord fileInfo = new WatchRecord();
          String filePath = uri+path+name;
          fileInfo.setPath(filePath);
          fileInfo.setDirectory(false);
          fileInfo.setSize(s.length());
          fileInfo.setPosition(0);
          fileInfo.setTitle(name);
          fileInfo.setShare(share);
          fileInfo.setModified(s.getLastModified());
          files.add(fileInfo);
          AppLog.info("ServerFilesHelper","总长度"+s.length()+"path"+path+name);
        }
        else if(s.isFile() && MediaUtils.isImageFile(name)){
          WatchRecord fileInfo = new WatchRecord();
          String filePath = uri+path+name;
          fileInfo.setPath(filePath);
          fileInfo.setDirectory(false);
          fileInfo.setSize(s.length());
          fileInfo.setPosition(1);
          fileInfo.setTitle(name);
          fileInfo.setShare(share);
          fileInfo.setModified(s.getLastModified());
          pictures.add(fileInfo);
          AppLog.info("ServerFilesHelper","总长度"+s.length()+"path"+path+name);
        }
      }
    }
    // orderCode is passed as the sort field and filterCode as the descending setting, with no
    // range check here.
    MediaSortComparator mediaSortComparator =new MediaSortComparator();
    mediaSortComparator.setSortField(orderCode);
    mediaSortComparator.setDescending(filterCode);
    // The result order is folders, then files, then pictures; an empty group adds nothing.
    if(folders.size()!=0){
      Collections.sort(folders,mediaSortComparator);
      smbs.addAll(folders);
    }
    if (files.size()!=0){
      Collections.sort(files,mediaSortComparator);
      smbs.addAll(files);
    }
    if (pictures.size()!=0){
      Collections.sort(files,mediaSortComparator);//do not sort the picture
      smbs.addAll(pictures);
    }
    return smbs;
  }
  /**
   * Unlike listSmbFiles, this takes a ready-made base URL and keeps folders and subtitle files,
   * both with share-relative paths, and sorts them with FileComparator.
   */
  public  final List<WatchRecord> listSmbDirectory(String uri,String dir) throws MalformedURLException, SmbException {
    SmbManager smbManager = SmbManager.getInstance();
    List<WatchRecord> smbs = new ArrayList<WatchRecord>();
    String path = SmbManager.normalizePath(dir);

    SmbFile smbFile = null;
    SmbFile[] smbs2 = null;
    smbFile = new SmbFile(uri+path);
    smbFile.exists();
    smbs2 = smbFile.listFiles();
    for(SmbFile s: smbs2) {
     WatchRecord fileInfo = new WatchRecord();
      String name = s.getName();
      if(!s.getName().startsWith(".") && !name.endsWith("$/")) {
        if(s.isDirectory()) {
          fileInfo.setPath(path+s.getName());
          fileInfo.setTitle(s.getName().substring(0,s.getName().lastIndexOf("/")));
          fileInfo.setDirectory(true);
        }
        else if(s.isFile()){
          // Files other than subtitles hit the continue below and never reach smbs.add.
          if(MediaUtils.isSubtitleFile(s.getName())){
            fileInfo.setPath(path + s.getName());
            fileInfo.setDirectory(false);
            fileInfo.setSize(s.length());
            fileInfo.setTitle(s.getName());
            AppLog.info("ServerFilesHelper","总长度"+s.length());
          }
          else{continue;}
        }
        smbs.add(fileInfo);
      }
    }
    sortFiles(smbs);
    return smbs;
  }

  /**
   * list files and folders under currentDir on ftp server
   */
  public static List<WatchRecord> listFtpFiles(FtpSessionHelper ftpSessionHelper,
      FTPClient ftpClient, NetworkShare ftpShare,
      String htmlCharSet, String currentDir,int filterCode,int orderCode) throws IOException, ServerBusyException{
    List<WatchRecord> folders = new ArrayList<WatchRecord>();
    List<WatchRecord> files = new ArrayList<WatchRecord>();
    List<WatchRecord> pictures = new ArrayList<WatchRecord>();
    List<WatchRecord> ftps = new ArrayList<WatchRecord>();
    // The bundle holds the server-side directory under "dir", used for the directory change, and
    // under "path" a prefix that is put before each entry name to form record paths.
    Bundle bundle = FtpSessionHelper.createPathBundle(currentDir, htmlCharSet);
    String dir = bundle.getString("dir");
    String htmlCurrent = bundle.getString("path");
    AppLog.info("ServerFilesHelper","currentDir"+currentDir+"path"+htmlCurrent);
    // changeDirectory works on the passed client, and listFiles below lists whatever directory
    // that client is then in.
    boolean isOk = ftpSessionHelper.changeDirectory(ftpClient, dir, ftpShare.getCharset());
    if (!isOk) {
      // A failed directory change is reported as ServerBusyException instead of an empty list.
      throw new ServerBusyException();
    } else {
      /*
       * list files and directory in the current directory
       */
      FTPFile[] list = ftpClient.listFiles();
      for (FTPFile theEntry : list) {
          String entryName = theEntry.getName();
          if (entryName.startsWith(".") || entryName.equals(".") || entryName.equals("..")) {
              continue;
          }
          if(theEntry.isDirectory()) {
              AppLog.info("ServerFilesHelper", "ftp" + htmlCurrent + theEntry.getName() + "size" + theEntry.getSize());
              WatchRecord fileInfo = new WatchRecord();
              fileInfo.setPath(htmlCurrent+theEntry.getName());
              fileInfo.setDirectory(true);
              fileInfo.setModified(theEntry.getTimestamp().getTimeInMillis());
              fileInfo.setSize(theEntry.getSize());
              fileInfo.setTitle(theEntry.getName());
              fileInfo.setShare(ftpShare);
              folders.add(fileInfo);
          }else if(theEntry.isFile() && MediaUtils.isMediaFile(theEntry.getName())){
              AppLog.info("ServerFilesHelper", "ftp" + htmlCurrent + theEntry.getName() + "size" + theEntry.getSize());
              WatchRecord fileInfo = new WatchRecord();
              // FTP records, folders and files alike, keep the bundle prefix plus the name, not a
              // full URL.
              fileInfo.setPath(htmlCurrent + theEntry.getName());
              fileInfo.setDirectory(false);
              fileInfo.setModified(theEntry.getTimestamp().getTimeInMillis());
              fileInfo.setSize(theEntry.getSize());
              fileInfo.setPosition(0);
              fileInfo.setTitle(theEntry.getName());
              fileInfo.setShare(ftpShare);
              files.add(fileInfo);
          }
          else if(theEntry.isFile() && MediaUtils.isImageFile(theEntry.getName())){
              AppLog.info("ServerFilesHelper", "ftp" + htmlCurrent + theEntry.getName() + "size" + theEntry.getSize());
              WatchRecord fileInfo = new WatchRecord();
              fileInfo.setPath(htmlCurrent + theEntry.getName());
              fileInfo.setDirectory(false);
              fileInfo.setSize(theEntry.getSize());
              fileInfo.setPosition(1);
              fileInfo.setTitle(theEntry.getName());
              fileInfo.setShare(ftpShare);
              fileInfo.setModified(theEntry.getTimestamp().getTimeInMillis());
              pictures.add(fileInfo);
          }
      }// for

    }// if/else

    // Grouping and ordering follow listSmbFiles: folders, then files, then pictures.
    MediaSortComparator mediaSortComparator =new MediaSortComparator();
    mediaSortComparator.setSortField(orderCode);
    mediaSortComparator.setDescending(filterCode);
    if(folders.size()!=0){
      Collections.sort(folders,mediaSortComparator);
      ftps.addAll(folders);
    }
    if (files.size()!=0){
      Collections.sort(files,mediaSortComparator);
      ftps.addAll(files);
    }
    if (pictures.size()!=0){
      Collections.sort(files,mediaSortComparator);//do not sort the picture
      ftps.addAll(pictures);
    }
    return ftps;
  }

    /**
     * IOException is caught and printed, and a failed directory change returns early, so an empty
     * result can mean an error, a refused directory or simply no pictures.
     */
    public static List<Thumbnail> listFtpPictures(
            FtpSessionHelper ftpSessionHelper,
            FTPClient ftpClient, NetworkShare ftpShare,
            String htmlCharSet, String currentDir){

        List<Thumbnail> pictures = new ArrayList<Thumbnail>();
        try {
            Bundle bundle = FtpSessionHelper.createPathBundle(currentDir, htmlCharSet);
            String dir = bundle.getString("dir");
            String htmlCurrent = bundle.getString("path");
            boolean isOk = ftpSessionHelper.changeDirectory(ftpClient, dir, ftpShare.getCharset());
            if (!isOk) {
                return pictures;
            }

            FTPFile[] list = ftpClient.listFiles();
            for(FTPFile theEntry : list){
                // Only image files are kept, and directories are not walked into.
                if (!theEntry.getName().startsWith(".") && theEntry.isFile() && MediaUtils.isImageFile(theEntry.getName())) {
                    String fileUri = htmlCurrent+theEntry.getName();
                    // Thumbnails use the bundle prefix plus name as their path and FTP_PROTOCOL as
                    // their protocol tag.
                    pictures.add(new Thumbnail(fileUri,"server_pic",null,ftpShare.getId(), theEntry.getSize(),AppConstants.FTP_PROTOCOL,theEntry.getName(),fileUri));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return pictures;
    }

/**
 * Takes currentDir before htmlCharSet, the reverse of listFtpFiles; it lists folders and subtitle
 * files sorted by FileComparator and throws ServerBusyException if the directory change fails.
 */
public final List<WatchRecord> listFtpDirectory(FtpSessionHelper ftpSessionHelper,
      FTPClient ftpClient, NetworkShare ftpShare,
      String currentDir, String htmlCharSet) throws IOException, ServerBusyException{
   List<WatchRecord> sessions = new ArrayList<WatchRecord>();
   Bundle bundle = FtpSessionHelper.createPathBundle(currentDir, htmlCharSet);
   String dir = bundle.getString("dir");
   String htmlCurrent = bundle.getString("path");
   boolean isOk = ftpSessionHelper.changeDirectory(ftpClient, dir, ftpShare.getCharset());
   if (!isOk) {
     throw new ServerBusyException();
   } else {
     /*
      * list files and directory in the current directory
      */
     FTPFile[] list = ftpClient.listFiles();
     for (FTPFile theEntry : list) {
             String entryName = theEntry.getName();
             if (entryName.startsWith(".") || entryName.equals(".") || entryName.equals("..")) {
                 continue;
             }
             //不显示名称以.开头和.，..的文件
       AppLog.info("ServerFilesHelper","ftp"+theEntry.getName());
       if(theEntry.isDirectory()){
          WatchRecord fileInfo = new WatchRecord();
          // Folder records get only a path, the directory flag, the share and a title; size and
          // modified time aren't set.
          fileInfo.setPath(htmlCurrent+theEntry.getName());
          fileInfo.setDirectory(true);
          fileInfo.setShare(ftpShare);
          fileInfo.setTitle(theEntry.getName());
          sessions.add(fileInfo);
       }else if(theEntry.isFile()){
         if(MediaUtils.isSubtitleFile(theEntry.getName())) {
           AppLog.info("ServerFilesHelper", "ftp" + htmlCurrent + theEntry.getName() + "size" + theEntry.getSize());
           WatchRecord fileInfo = new WatchRecord();
           fileInfo.setPath(htmlCurrent + theEntry.getName());
           fileInfo.setDirectory(false);
           fileInfo.setSize(theEntry.getSize());
           fileInfo.setShare(ftpShare);
           fileInfo.setTitle(theEntry.getName());
           sessions.add(fileInfo);
         }
       }
     }// for
   }// if/else
   sortFiles(sessions);
   return sessions;
 }
}
