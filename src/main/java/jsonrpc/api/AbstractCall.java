package jsonrpc.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One JSON-RPC 2.0 call: collects named params, builds the request envelope and parses the
 * "result" member of the reply into result or results.
 */
public abstract class AbstractCall<T> implements Parcelable {

	private static final JsonNodeFactory FACTORY = JsonNodeFactory.instance;
	private static int lastId = 0;

	private final int id;
	private final ObjectNode params;
	protected T result;
	protected ArrayList<T> results;

	protected AbstractCall() {
		id = nextId();
		params = FACTORY.objectNode();
	}

	protected AbstractCall(Parcel source) {
		id = source.readInt();
		ObjectNode restored;
		try {
			restored = (ObjectNode) new ObjectMapper().readTree(source.readString());
		} catch (IOException e) {
			restored = FACTORY.objectNode();
		}
		params = restored;
	}

	private static synchronized int nextId() {
		return ++lastId;
	}

	public abstract String getMethodName();

	protected abstract boolean returnsList();

	protected T parseResult(JsonNode jsonResult) {
		return null;
	}

	protected ArrayList<T> parseList(JsonNode jsonResult) {
		return null;
	}

	/**
	 * Returns the array under key, or null when the key is absent or not an array.
	 */
	protected static ArrayNode getArray(JsonNode node, String key) {
		JsonNode value = node == null ? null : node.get(key);
		return value instanceof ArrayNode ? (ArrayNode) value : null;
	}

	// Null values are left out of the params.
	protected final void addParam(String name, String value) {
		if (value != null) {
			params.put(name, value);
		}
	}

	protected final void addParam(String name, String[] values) {
		if (values != null) {
			ArrayNode array = params.putArray(name);
			for (String value : values) {
				array.add(value);
			}
		}
	}

	protected final void addParam(String name, Integer value) {
		if (value != null) {
			params.put(name, value);
		}
	}

	protected final void addParam(String name, Boolean value) {
		if (value != null) {
			params.put(name, value);
		}
	}

	protected final void addParam(String name, AbstractModel value) {
		if (value != null) {
			params.put(name, value.toJsonNode());
		}
	}

	/**
	 * The request envelope: {"jsonrpc":"2.0","method":...,"params":{...},"id":...}.
	 */
	public final ObjectNode getRequest() {
		ObjectNode request = FACTORY.objectNode();
		request.put("jsonrpc", "2.0");
		request.put("method", getMethodName());
		request.put("params", params);
		request.put("id", id);
		return request;
	}

	/**
	 * Reads the "result" member of a reply envelope into results (list calls) or result.
	 */
	public final void setResponse(ObjectNode response) {
		JsonNode jsonResult = response.get("result");
		if (returnsList()) {
			results = parseList(jsonResult);
		} else {
			result = parseResult(jsonResult);
		}
	}

	public final T getResult() {
		return result;
	}

	public final ArrayList<T> getResults() {
		return results;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(params.toString());
	}
}
