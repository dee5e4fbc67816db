/*
 * Groups four JSON-RPC calls of the Files namespace. Each is an AbstractCall subclass that fills
 * named params in its constructor, names the remote method and turns the reply's "result" member
 * into models: GetDirectory and GetSources build lists, while GetFileDetails and PrepareDownload
 * build one object. The nested creators rebuild a call through its Parcel constructor, which
 * restores only the id and params that AbstractCall keeps.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.ListModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public final class Files {

	/**
	 * Call that scans <code>url</code> for possible file list.
	 */
	public static class GetDirectory extends AbstractCall<ListModel.FileItem>{

		/**
		 * Android looks this field up by name when unparcelling, so it must stay public, static
		 * and named CREATOR.
		 */
		public static final Parcelable.Creator<GetDirectory> CREATOR = new FilesGetDirectoryCreator();

		protected GetDirectory(Parcel source) {
			super(source);
		}

		/**
		 * For example, GetDirectory("/music", "music", null) gives params
		 * {"directory":"/music","media":"music","properties":[]}: the null sort is left out, and
		 * an empty varargs list still sends an empty array.
		 */
		public GetDirectory(String url, String mediaTypes, ListModel.Sort sort, String... getProperties) {
			addParam("directory", url);
			addParam("media", mediaTypes);
			// The AbstractModel overload of addParam applies here, so a non-null sort is sent as
			// its toJsonNode() tree.
			addParam("sort", sort);
			addParam("properties", getProperties);
		}

		@Override
		public final String getMethodName() {
			return "Files.GetDirectory";
		}

		@Override
		protected final boolean returnsList() {
			// True makes setResponse fill results through parseList, so getResult stays null for
			// this call.
			return true;
		}

		@Override
		protected final ArrayList<ListModel.FileItem> parseList(JsonNode jsonResponse) {
			// getArray gives null both when the reply has no result node and when "files" is
			// missing or not an array.
			ArrayNode jsonFiles = getArray(jsonResponse, "files");
			ArrayList<ListModel.FileItem> files;
			ObjectNode jsonFileItem;

			if(jsonFiles != null) {
				files = new ArrayList<>(jsonFiles.size());

				for(int i = 0; i < jsonFiles.size(); i++) {
					// Every element must be a JSON object; any other node type throws
					// ClassCastException at this cast.
					jsonFileItem = (ObjectNode) jsonFiles.get(i);
					files.add(new ListModel.FileItem(jsonFileItem));
				}
			} else {
				// A reply without files gives an empty list rather than null, so callers can
				// iterate getResults() without a null check.
				files = new ArrayList<>(0);
			}

			return files;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// AbstractCall writes id and params first, and the Parcel constructor reads back
			// exactly those two, in that order.
			super.writeToParcel(dest, flags);
			dest.writeParcelable(result, flags);
		}
	}

	/**
	 * Returns a single ListModel.FileItem rather than a list.
	 */
	public static class GetFileDetails extends AbstractCall{

		public static final Parcelable.Creator<GetFileDetails> CREATOR = new FilesGetFileDetailsCreator();

		protected GetFileDetails(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			return "Files.GetFileDetails";
		}

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
			// The file's fields sit under a "filedetails" member of the result, not directly in
			// it.
			JsonNode jsonResult = jsonResponse.get("filedetails");

			return new ListModel.FileItem((ObjectNode) jsonResult);
		}

		@Override
		protected final boolean returnsList() {
			// False makes setResponse call parseResult and store one object in result.
			return false;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeParcelable((Parcelable) result, flags);
		}
	}

	/**
	 * Call that retrieves a list of available sources.
	 */
	public static class GetSources extends AbstractCall<ListModel.SourceItem> {

		public static final Parcelable.Creator<GetSources> CREATOR = new FilesGetSourcesCreator();

		protected GetSources(Parcel source) {
			super(source);
		}

		public GetSources(String mediaTypes, ListModel.Sort sort) {
			addParam("media", mediaTypes);
			// The cast picks the AbstractModel overload, which a bare null could not select;
			// because the value is null, "limits" never enters the params.
			addParam("limits", (AbstractModel) null);
			addParam("sort", sort);
		}

		@Override
		public final String getMethodName() {
			return "Files.GetSources";
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<ListModel.SourceItem> parseList(JsonNode jsonResponse) {
			// Same shape as GetDirectory.parseList, but it reads the "sources" array; a missing
			// array gives an empty list.
			ArrayNode jsonSources = getArray(jsonResponse, "sources");
			ArrayList<ListModel.SourceItem> sources;
			ObjectNode jsonArtistItem;

			if(jsonSources != null) {
				sources = new ArrayList<>(jsonSources.size());

				for(int i = 0; i < jsonSources.size(); i++) {
					jsonArtistItem = (ObjectNode) jsonSources.get(i);
					sources.add(new ListModel.SourceItem(jsonArtistItem));
				}
			} else {
				sources = new ArrayList<>(0);
			}

			return sources;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeParcelable(result, flags);
		}

	}

	/**
	 * Call that prepairs downloading of a file
	 */
	public static class PrepareDownload extends AbstractCall{

		public static final Parcelable.Creator<PrepareDownload> CREATOR = new FilesPrepareDownloadCreator();

		protected PrepareDownload(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			return "Files.PrepareDownload";
		}

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
			// The whole result node is handed over, and PrepareDownloadResult reads nothing from
			// it.
			return new PrepareDownload.PrepareDownloadResult(jsonResponse);
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeParcelable((Parcelable) result, flags);
		}

		/**
		 * Reply of Files.PrepareDownload; nothing in the app reads its content.
		 */
		public static class PrepareDownloadResult extends AbstractModel {
			public PrepareDownloadResult(JsonNode node) {
			}
		}
	}

	// Parcel creators of the calls above; newArray returns a typed array.
	static final class FilesGetDirectoryCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			// Only id and params come back from the parcel; the result written after them is not
			// read.
			return new GetDirectory(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new GetDirectory[size];
		}
	}

	static final class FilesGetFileDetailsCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new GetFileDetails(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new GetFileDetails[size];
		}
	}

	static final class FilesGetSourcesCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new GetSources(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new GetSources[size];
		}
	}

	static final class FilesPrepareDownloadCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new PrepareDownload(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new PrepareDownload[size];
		}
	}
}
