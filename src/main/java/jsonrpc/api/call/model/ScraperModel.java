/*
 * Holds folder scan options and writes them as the scanSettings object that
 * ScraperCall.SetVideoScraperPath sends.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

public final class ScraperModel {

	/**
	 * How a folder is scanned: {parentName, parentNameRoot, recurse, noUpdate, exclude}.
	 */
	public static class ScanSettings extends AbstractModel {
		public final boolean parentName;
		public final boolean parentNameRoot;
		public final int recurse;
		public final boolean noUpdate;
		public final boolean exclude;

		public ScanSettings(boolean parentName, boolean parentNameRoot, int recurse, boolean noUpdate, boolean exclude) {
			this.parentName = parentName;
			this.parentNameRoot = parentNameRoot;
			this.recurse = recurse;
			this.noUpdate = noUpdate;
			this.exclude = exclude;
		}

		@Override
		public JsonNode toJsonNode() {
			ObjectNode node = JsonNodeFactory.instance.objectNode();
			// The keys are camelCase, unlike the lower-case keys of the ListModel params, and
			// recurse goes out as a number while the other four are booleans.
			node.put("parentName", parentName);
			node.put("parentNameRoot", parentNameRoot);
			node.put("recurse", recurse);
			node.put("noUpdate", noUpdate);
			node.put("exclude", exclude);
			return node;
		}
	}
}
