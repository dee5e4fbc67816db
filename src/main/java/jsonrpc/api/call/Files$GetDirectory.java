package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$FileItem;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Call that scans <code>url</code> for possible file list.
 */
public class Files$GetDirectory extends AbstractCall<ListModel$FileItem>{

	public static final Parcelable.Creator<Files$GetDirectory> CREATOR = new FilesGetDirectoryCreator();

	protected Files$GetDirectory(Parcel source) {
		super(source);
	}

	/**
	 * Sends the directory, media, sort and properties keys; getProperties is an empty array, never
	 * null, when no properties are passed.
	 */
	public Files$GetDirectory(String url, String mediaTypes, ListModel$Sort sort, String... getProperties) {
		addParam("directory", url);
		addParam("media", mediaTypes);
		addParam("sort", sort);
		addParam("properties", getProperties);
	}
	
	@Override
	public final String getMethodName() {
		return "Files.GetDirectory";
	}

	@Override
	protected final boolean returnsList() {
		return true;
	}

	@Override
	protected final ArrayList<ListModel$FileItem> parseList(JsonNode jsonResponse) {
		// If the "files" array is absent, an empty list is returned, so callers never receive
		// null. Each element must be a JSON object or the cast throws ClassCastException.
		ArrayNode jsonFiles = getArray(jsonResponse, "files");
		ArrayList<ListModel$FileItem> files;
		ObjectNode jsonFileItem;
		
		if(jsonFiles != null) {
			files = new ArrayList<>(jsonFiles.size());
			
			for(int i = 0; i < jsonFiles.size(); i++) {
				jsonFileItem = (ObjectNode) jsonFiles.get(i);
				files.add(new ListModel$FileItem(jsonFileItem));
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
