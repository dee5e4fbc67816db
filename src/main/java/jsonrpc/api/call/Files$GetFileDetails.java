package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$FileItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Returns a single ListModel$FileItem rather than a list.
 */
public class Files$GetFileDetails extends AbstractCall{

	public static final Parcelable.Creator<Files$GetFileDetails> CREATOR = new FilesGetFileDetailsCreator();

	protected Files$GetFileDetails(Parcel source) {
		super(source);
	}

	@Override
	public final String getMethodName() {
		return "Files.GetFileDetails";
	}

	@Override
	protected final Object parseResult(JsonNode jsonResponse) {
		// The "filedetails" value must be a JSON object; any other node type makes the cast below
		// throw ClassCastException.
		JsonNode jsonResult = jsonResponse.get("filedetails");
		
		return new ListModel$FileItem((ObjectNode) jsonResult);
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
