/*
 * Defines JSON-RPC calls that list a directory, look up a screenshot, keep a session through
 * Login, Heartbeat and Logout, and read TV-show seasons and media playlists. Each constructor
 * passes its arguments to addParam, which drops nulls. Each call reads the reply's "result" member
 * either as a list (GetDirectory, GetEpisodes) or as one value. Only GetDirectory has a CREATOR
 * and so can be rebuilt from a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel;
import jsonrpc.api.call.model.VidOnMeMode;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public final class RenteRixMe {

	/**
	 * Call that scans <code>directory</code> for possible file list.
	 */
	public static class GetDirectory extends AbstractCall<SourceModel.FileItem> {

		/**
		 * Android finds this field by name when unparcelling; it must stay public, static and
		 * named CREATOR.
		 */
		public static final Parcelable.Creator<GetDirectory> CREATOR = new RenteRixMeGetDirectoryCreator();

		protected GetDirectory(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			// Same remote method name as Sources.GetDirectory; this class sets no parameters itself.
			return "RenteRixMe.GetDirectory";
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<SourceModel.FileItem> parseList(JsonNode jsonResponse) {
			// The entries sit under "filelist" here, unlike the "files" key that
			// Files.GetDirectory reads.
			ArrayNode jsonFiles = getArray(jsonResponse, "filelist");
			ArrayList<SourceModel.FileItem> files;
			ObjectNode jsonFileItem;

			if(jsonFiles != null) {
				files = new ArrayList<>(jsonFiles.size());

				for(int i = 0; i < jsonFiles.size(); i++) {
					// Each element must be a JSON object, or this cast throws ClassCastException.
					jsonFileItem = (ObjectNode) jsonFiles.get(i);
					files.add(new SourceModel.FileItem(jsonFileItem));
				}
			} else {
				// No "filelist" array gives an empty list, never null.
				files = new ArrayList<>(0);
			}

			return files;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeParcelable(result, flags);
		}
	}

	/**
	 * Call that retrieves screenshot from the media of <code>fileName</code>
	 */
	public static class GetScreenShot extends AbstractCall {

		public GetScreenShot(final String fileName, final Integer time) {
			// Either argument may be null and is then left out; GetScreenShot("a.mkv", 90) sends
			// {"fileName":"a.mkv","time":90}.
			addParam("fileName", fileName);
			addParam("time", time);
		}

		@Override
		public final String getMethodName() {
			// The remote method lives in the VideoLibrary namespace, although the class is nested
			// in RenteRixMe.
			return "VideoLibrary.GetScreenShot";
		}	

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
			String url = null;

			// The URL is read only when "ret" is present and true; {"ret":false}, or a result
			// without "ret", leaves the result null.
			if(jsonResponse != null && jsonResponse.has("ret") && jsonResponse.get("ret").getBooleanValue()) {
				url = jsonResponse.get("url").getTextValue();
			}

			return url;
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}
	}

	/**
	 * Opens a session; the reply is the client id that Heartbeat and Logout send back.
	 */
	public static class Login extends AbstractCall<String> {

		public Login(final String deviceName, final String ip) {
			addParam("devicename", deviceName);
			addParam("ip", ip);
		}

		@Override
		public final String getMethodName() {
			return "RenteRixMe.Login";
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		protected final String parseResult(JsonNode jsonResponse) {
			// getTextValue gives the string of a text node and null for any other node, such as a
			// number.
			return jsonResponse.getTextValue();
		}
	}

	/**
	 * Keeps a session alive; a live session replies "pong".
	 */
	public static class Heartbeat extends AbstractCall<String> {

		public Heartbeat(final String clientId, final String message) {
			addParam("clientid", clientId);
			addParam("message", message);
		}

		@Override
		public final String getMethodName() {
			return "RenteRixMe.Heartbeat";
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		protected final String parseResult(JsonNode jsonResponse) {
			// Like Login, a non-text reply gives null, which callers can tell apart from "pong".
			return jsonResponse.getTextValue();
		}
	}

	/**
	 * Closes a session; the reply is not read.
	 */
	public static class Logout extends AbstractCall<String> {

		/**
		 * No parseResult override, so the base method returns null and getResult() stays null
		 * after setResponse.
		 */
		public Logout(final String clientId) {
			addParam("clientid", clientId);
		}

		@Override
		public final String getMethodName() {
			return "RenteRixMe.Logout";
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}
	}

	/**
	 * The seasons of a TV show, each with its episodes.
	 */
	public static class GetEpisodes extends AbstractCall<VidOnMeMode.EpisondesData> {

		public GetEpisodes(final int tvShowId) {
			// The int autoboxes into the Integer overload, so "tvshowid" is always sent.
			addParam("tvshowid", tvShowId);
		}

		@Override
		public final String getMethodName() {
			return "RenteRixMe.GetEpisodes";
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<VidOnMeMode.EpisondesData> parseList(JsonNode jsonResponse) {
			ArrayNode jsonSeasons = getArray(jsonResponse, "seasons");
			// A result without a "seasons" array gives an empty list.
			ArrayList<VidOnMeMode.EpisondesData> seasons = new ArrayList<>();
			if (jsonSeasons != null) {
				for (JsonNode jsonSeason : jsonSeasons) {
					// Each season node is passed whole, without a cast, so elements need not be
					// JSON objects at this point.
					seasons.add(new VidOnMeMode.EpisondesData(jsonSeason));
				}
			}
			return seasons;
		}
	}

	/**
	 * The playlists of a media file or disc image.
	 */
	public static class GetMetaData extends AbstractCall<VidOnMeMode.MetaData> {

		public GetMetaData(final String file) {
			addParam("file", file);
		}

		@Override
		public final String getMethodName() {
			return "RenteRixMe.GetMetaData";
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		protected final VidOnMeMode.MetaData parseResult(JsonNode jsonResponse) {
			// The whole result node goes to MetaData, including a null one when the reply has no
			// "result" member.
			return new VidOnMeMode.MetaData(jsonResponse);
		}
	}

	// Parcel creators of the calls above; newArray returns a typed array.
	static final class RenteRixMeGetDirectoryCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			// Rebuilds the call with only its id and params; the list written after them is not
			// read.
			return new GetDirectory(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new GetDirectory[size];
		}
	}
}
