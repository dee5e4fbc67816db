package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$BaseItem;

import org.codehaus.jackson.JsonNode;

/**
 * Call that updates a share point on a source
 */
public class Sources$ModifyShare extends AbstractCall {

	public static final Parcelable.Creator<Sources$ModifyShare> CREATOR = new SourcesModifyShareCreator();


	protected Sources$ModifyShare(Parcel source) {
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
		// The whole response is wrapped as a SourceModel$BaseItem.
		return new SourceModel$BaseItem(jsonResponse);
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
