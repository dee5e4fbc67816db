package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public final class JSONRPC {

	/**
	 * Checks that the server answers; a live server replies "pong".
	 */
	public static class Ping extends AbstractCall<String> {

		@Override
		public final String getMethodName() {
			return "JSONRPC.Ping";
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		protected final String parseResult(JsonNode jsonResponse) {
			return jsonResponse.getTextValue();
		}
	}
}
