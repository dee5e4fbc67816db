package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public final class Sources {

	/**
	 * Call that add a share point on a source
	 */
	public static class AddShare extends AbstractCall {

		public static final Parcelable.Creator<AddShare> CREATOR = new SourcesAddShareCreator();


		protected AddShare(Parcel source) {
			super(source);
		}

		/**
		 * Sends the type, name and path keys, one for each constructor argument.
		 */
		public AddShare(final String type, final String name, final String path) {
			addParam("type", type);
			addParam("name", name);
			addParam("path", path);
		}

		@Override
		public final String getMethodName() {
			return "RenteRixMe.AddShare";
		}

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
			// The whole response is wrapped as a SourceModel.BaseItem; no sub-field is picked out.
			return new SourceModel.BaseItem(jsonResponse);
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
	}

	/**
	 * Call that delete a share point on a source
	 */
	public static class DeleteShare extends AbstractCall {

		public static final Parcelable.Creator<DeleteShare> CREATOR = new SourcesDeleteShareCreator();


		protected DeleteShare(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			return "RenteRixMe.DeleteShare";
		}

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
			// A missing "ret" field counts as failure, giving false.
			return jsonResponse.has("ret") ? jsonResponse.get("ret").getBooleanValue() : false;
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);

			// Written as an int, 1 or 0; result must be non-null, or unboxing throws.
			if((Boolean)result) {
			    dest.writeInt(1);
			} else {
			    dest.writeInt(0);
			}
		}
	}

	/**
	 * Call that lists the files of <code>directory</code> matching <code>mask</code>.
	 */
	public static class GetDirectory extends AbstractCall<SourceModel.FileItem> {

		public static final Parcelable.Creator<GetDirectory> CREATOR = new SourcesGetDirectoryCreator();

		protected GetDirectory(Parcel source) {
			super(source);
		}

		public GetDirectory(final String mask, final String directory) {
			addParam("mask", mask);
			addParam("directory", directory);
		}

		@Override
		public final String getMethodName() {
			// Same remote method name as RenteRixMe.GetDirectory, which reads the same "filelist" array.
			return "RenteRixMe.GetDirectory";
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<SourceModel.FileItem> parseList(JsonNode jsonResponse) {
			// If "filelist" is absent, an empty list is returned, never null. Each element must be a
			// JSON object or the cast throws ClassCastException.
			ArrayNode jsonFiles = getArray(jsonResponse, "filelist");
			ArrayList<SourceModel.FileItem> files;
			ObjectNode jsonFileItem;

			if(jsonFiles != null) {
				files = new ArrayList<>(jsonFiles.size());

				for(int i = 0; i < jsonFiles.size(); i++) {
					jsonFileItem = (ObjectNode) jsonFiles.get(i);
					files.add(new SourceModel.FileItem(jsonFileItem));
				}
			} else {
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
	 * Call that retrieves the list of shares
	 */
	public static class GetShares extends AbstractCall<SourceModel.Share> {

		public static final Parcelable.Creator<GetShares> CREATOR = new SourcesGetSharesCreator();

		/**
		 * Sends no parameters.
		 */
		public GetShares() {
		}

		protected GetShares(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			return "RenteRixMe.GetShares";
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<SourceModel.Share> parseList(JsonNode jsonResponse) {
			// If the "shares" array is absent, an empty list is returned, never null. Each element
			// must be a JSON object or the cast throws ClassCastException.
			ArrayNode jsonShares= getArray(jsonResponse, "shares");
			ArrayList<SourceModel.Share> shares;
			ObjectNode jsonItem;

			if(jsonShares != null) {
				shares = new ArrayList<>(jsonShares.size());

				for(int i = 0; i < jsonShares.size(); i++) {
					jsonItem = (ObjectNode) jsonShares.get(i);
					shares.add(new SourceModel.Share(jsonItem));
				}
			} else {
				shares = new ArrayList<>(0);
			}

			return shares;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);

			dest.writeParcelable(result, flags);
		}
	}

	/**
	 * Call that updates a share point on a source
	 */
	public static class ModifyShare extends AbstractCall {

		public static final Parcelable.Creator<ModifyShare> CREATOR = new SourcesModifyShareCreator();


		protected ModifyShare(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			// The method name is sent exactly as written, lower-case "update" included; a different
			// spelling names a different method.
			return "RenteRixMe.updateShare";
		}

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
			// The whole response is wrapped as a SourceModel.BaseItem.
			return new SourceModel.BaseItem(jsonResponse);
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
	}

	// Parcel creators of the calls above; newArray returns a typed array.
	static final class SourcesAddShareCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new AddShare(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new AddShare[size];
		}
	}

	static final class SourcesDeleteShareCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new DeleteShare(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new DeleteShare[size];
		}
	}

	static final class SourcesGetDirectoryCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new GetDirectory(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new GetDirectory[size];
		}
	}

	static final class SourcesGetSharesCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new GetShares(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new GetShares[size];
		}
	}
}
