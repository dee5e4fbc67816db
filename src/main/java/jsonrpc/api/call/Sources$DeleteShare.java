package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Call that delete a share point on a source
 */
public class Sources$DeleteShare extends AbstractCall {

	public static final Parcelable.Creator<Sources$DeleteShare> CREATOR = new SourcesDeleteShareCreator();


	protected Sources$DeleteShare(Parcel source) {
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
