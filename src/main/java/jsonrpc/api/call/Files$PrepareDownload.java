package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Call that prepairs downloading of a file
 */
public class Files$PrepareDownload extends AbstractCall{

	public static final Parcelable.Creator<Files$PrepareDownload> CREATOR = new FilesPrepareDownloadCreator();

	protected Files$PrepareDownload(Parcel source) {
		super(source);
	}

	@Override
	public final String getMethodName() {
		return "Files.PrepareDownload";
	}

	@Override
	protected final Object parseResult(JsonNode jsonResponse) {
		// The whole response, not a sub-field, is handed to the result object.
		return new Files$PrepareDownload$PrepareDownloadResult(jsonResponse);
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// result must be Parcelable or null here; any other type makes the cast throw.
		dest.writeParcelable((Parcelable) result, flags);
	}
}
