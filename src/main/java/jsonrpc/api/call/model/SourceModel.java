/*
 * Turns server JSON nodes into fixed records for shares, named items and folder entries. Each
 * constructor copies named keys into final fields through getters inherited from AbstractModel, so
 * each object is complete once built and is never changed after.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Shares of the media server and the entries of its folders.
 */
public final class SourceModel {

	/**
	 * {name, path, comment, modified}.
	 */
	public static class Share extends AbstractModel {
		public final String name;
		public final String path;
		public final String comment;
		public final Long modified;

		public Share(ObjectNode node) {
			name = getString(node, "name");
			path = getString(node, "path");
			comment = getString(node, "comment");
			modified = getLong(node, "modified");
		}
	}

	/**
	 * {name, path}.
	 */
	public static class BaseItem extends AbstractModel {
		public final String name;
		public final String path;

		public BaseItem(JsonNode node) {
			name = getString(node, "name");
			path = getString(node, "path");
		}
	}

	/**
	 * {name, path, isdir}.
	 */
	public static class FileItem extends AbstractModel {
		public final String name;
		public final String path;
		public final boolean isDirectory;

		public FileItem(ObjectNode node) {
			name = getString(node, "name");
			path = getString(node, "path");
			// isDirectory is a primitive boolean, unlike the boxed Long of Share.modified, so it
			// always holds a value once the constructor ends.
			isDirectory = getBoolean(node, "isdir");
		}
	}
}
