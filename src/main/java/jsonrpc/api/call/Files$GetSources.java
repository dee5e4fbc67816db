package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$SourceItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Call that retrieves a list of available sources.
 */
public class Files$GetSources extends AbstractCall<ListModel$SourceItem> {

	public static final Parcelable.Creator<Files$GetSources> CREATOR = new FilesGetSourcesCreator();

	protected Files$GetSources(Parcel source) {
		super(source);
	}

	public Files$GetSources(String mediaTypes, ListModel$Sort sort) {
		addParam("media", mediaTypes);
		// The cast picks which addParam overload receives the null; "limits" is always sent with
		// no value.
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
	protected final ArrayList<ListModel$SourceItem> parseList(JsonNode jsonResponse) {
		// If the "sources" array is absent, an empty list is returned, never null. Each element
		// must be a JSON object or the cast throws ClassCastException.
		ArrayNode jsonSources = getArray(jsonResponse, "sources");
		ArrayList<ListModel$SourceItem> sources;
		ObjectNode jsonArtistItem;
		
		if(jsonSources != null) {
			sources = new ArrayList<>(jsonSources.size());
			
			for(int i = 0; i < jsonSources.size(); i++) {
				jsonArtistItem = (ObjectNode) jsonSources.get(i);
				sources.add(new ListModel$SourceItem(jsonArtistItem));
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
