package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public final class PictureModel {

	/**
	 * Reply of the PictureLibrary upload calls; nothing in the app reads its content.
	 */
	public static class PicUploadDetail extends AbstractModel {
		public PicUploadDetail(JsonNode node) {
		}
	}
}
