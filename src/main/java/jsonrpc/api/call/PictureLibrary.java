/*
 * Defines two JSON-RPC calls of the PictureLibrary namespace, CheckUploadList and EndupUploads,
 * which differ only in method name and creator. Both report returnsList false, so
 * AbstractCall.setResponse hands the reply's "result" member to parseResult, which wraps it in one
 * PictureModel.PicUploadDetail. Each also has a parseList that builds one PicUploadDetail per
 * object in a "result" array, and a Parcel creator that restores id and params.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public final class PictureLibrary {

	public static class CheckUploadList extends AbstractCall {

		public static final Parcelable.Creator<CheckUploadList> CREATOR = new PictureLibraryCheckUploadListCreator();

		protected CheckUploadList(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			return "PictureLibrary.CheckUploadList";
		}

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
			// A reply with no "result" member yields a null node here, and so a null result rather
			// than an empty detail.
			return (jsonResponse != null ? new PictureModel.PicUploadDetail(jsonResponse) : null);
		}

		@Override
		protected final boolean returnsList() {
			// False routes setResponse to parseResult; parseList below is not reached on that
			// path.
			return false;
		}

		@Override
		protected final ArrayList<PictureModel.PicUploadDetail> parseList(JsonNode jsonResponse) {
			// Reads a "result" array nested inside the node it is given, not the envelope's own
			// member; a missing or non-array value gives an empty list.
			ArrayNode jsonResult = getArray(jsonResponse, "result");
			ArrayList<PictureModel.PicUploadDetail> result;
			ObjectNode item;

			if(jsonResult != null) {
				result = new ArrayList<>(jsonResult.size());

				for(int i = 0; i < jsonResult.size(); i++) {
					// Each element must be a JSON object, or this cast throws ClassCastException.
					item = (ObjectNode) jsonResult.get(i);
					result.add(new PictureModel.PicUploadDetail(item));
				}
			} else {
				result = new ArrayList<>(0);
			}

			return result;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeParcelable((Parcelable) result, flags);
		}
	}

	public static class EndupUploads extends AbstractCall {

		public static final Parcelable.Creator<EndupUploads> CREATOR = new PictureLibraryEndupUploadsCreator();

		protected EndupUploads(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			return "PictureLibrary.EndupUploads";
		}

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
			// Same wrapping as CheckUploadList.parseResult: a null node stays a null result.
			return (jsonResponse != null ? new PictureModel.PicUploadDetail(jsonResponse) : null);
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		protected final ArrayList<PictureModel.PicUploadDetail> parseList(JsonNode jsonResponse) {
			ArrayNode jsonResult = getArray(jsonResponse, "result");
			ArrayList<PictureModel.PicUploadDetail> result;
			ObjectNode item;

			if(jsonResult != null) {
				result = new ArrayList<>(jsonResult.size());

				for(int i = 0; i < jsonResult.size(); i++) {
					item = (ObjectNode) jsonResult.get(i);
					result.add(new PictureModel.PicUploadDetail(item));
				}
			} else {
				result = new ArrayList<>(0);
			}

			return result;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Id and params are written first, matching what the Parcel constructor reads; the
			// result follows them.
			super.writeToParcel(dest, flags);
			dest.writeParcelable((Parcelable) result, flags);
		}
	}

	// Parcel creators of the calls above; newArray returns a typed array.
	static final class PictureLibraryCheckUploadListCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			// Restores id and params only; CheckUploadList has no other public constructor.
			return new CheckUploadList(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new CheckUploadList[size];
		}
	}

	static final class PictureLibraryEndupUploadsCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			// Restores id and params only; EndupUploads has no other public constructor.
			return new EndupUploads(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new EndupUploads[size];
		}
	}
}
