package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$BaseItem;

import org.codehaus.jackson.JsonNode;

/**
 * Call that add a share point on a source
 */
public class Sources$AddShare extends AbstractCall {

	public static final Parcelable.Creator<Sources$AddShare> CREATOR = new SourcesAddShareCreator();


	protected Sources$AddShare(Parcel source) {
		super(source);
	}
	
	/**
	 * Sends the type, name and path keys, one for each constructor argument.
	 */
	public Sources$AddShare(final String type, final String name, final String path) {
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
		// The whole response is wrapped as a SourceModel$BaseItem; no sub-field is picked out.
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
