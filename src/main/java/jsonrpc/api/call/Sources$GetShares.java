package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$Share;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Call that retrieves the list of shares
 */
public class Sources$GetShares extends AbstractCall<SourceModel$Share> {

	public static final Parcelable.Creator<Sources$GetShares> CREATOR = new SourcesGetSharesCreator();

	/**
	 * Sends no parameters.
	 */
	public Sources$GetShares() {
	}
	
	protected Sources$GetShares(Parcel source) {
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
	protected final ArrayList<SourceModel$Share> parseList(JsonNode jsonResponse) {
		// If the "shares" array is absent, an empty list is returned, never null. Each element
		// must be a JSON object or the cast throws ClassCastException.
		ArrayNode jsonShares= getArray(jsonResponse, "shares");
		ArrayList<SourceModel$Share> shares;
		ObjectNode jsonItem;
		
		if(jsonShares != null) {
			shares = new ArrayList<>(jsonShares.size());
			
			for(int i = 0; i < jsonShares.size(); i++) {
				jsonItem = (ObjectNode) jsonShares.get(i);
				shares.add(new SourceModel$Share(jsonItem));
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
