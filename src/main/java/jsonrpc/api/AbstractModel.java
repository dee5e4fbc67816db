package jsonrpc.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.codehaus.jackson.JsonNode;

/**
 * Base of the JSON-RPC models: models sent as params override toJsonNode; models read from a
 * reply use the get* helpers, which give null (false for booleans) when a key is absent or null.
 */
public abstract class AbstractModel implements Parcelable {

	public JsonNode toJsonNode() {
		return null;
	}

	protected static String getString(JsonNode node, String key) {
		JsonNode value = node.get(key);
		return value == null || value.isNull() ? null : value.asText();
	}

	protected static Integer getInt(JsonNode node, String key) {
		JsonNode value = node.get(key);
		return value == null || !value.isNumber() ? null : value.getIntValue();
	}

	protected static Long getLong(JsonNode node, String key) {
		JsonNode value = node.get(key);
		return value == null || !value.isNumber() ? null : value.getLongValue();
	}

	protected static Double getDouble(JsonNode node, String key) {
		JsonNode value = node.get(key);
		return value == null || !value.isNumber() ? null : value.getDoubleValue();
	}

	protected static boolean getBoolean(JsonNode node, String key) {
		JsonNode value = node.get(key);
		return value != null && value.asBoolean();
	}

	protected static List<String> getStringList(JsonNode node, String key) {
		JsonNode value = node.get(key);
		if (value == null || !value.isArray()) {
			return null;
		}
		List<String> list = new ArrayList<String>(value.size());
		for (JsonNode item : value) {
			list.add(item.asText());
		}
		return list;
	}

	/**
	 * Builds one model per element of the array under key.
	 */
	protected static <M> List<M> getList(JsonNode node, String key, Function<JsonNode, M> make) {
		JsonNode value = node.get(key);
		if (value == null || !value.isArray()) {
			return null;
		}
		List<M> list = new ArrayList<M>(value.size());
		for (JsonNode item : value) {
			list.add(make.apply(item));
		}
		return list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Models are parcelled inside their call only; nothing reads them back, so nothing is written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
