package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Call that retrieves screenshot from the media of <code>fileName</code>
 */
public class RenteRixMe$GetScreenShot extends AbstractCall {

	public RenteRixMe$GetScreenShot(final String fileName, final Integer time) {
		addParam("fileName", fileName);
		addParam("time", time);
	}

	@Override
	public final String getMethodName() {
		return "VideoLibrary.GetScreenShot";
	}	

	@Override
	protected final Object parseResult(JsonNode jsonResponse) {
		String url = null;
		
		// url is read only when "ret" is true; any other response, null included, gives null. When
		// "ret" is true, "url" must be present.
		if(jsonResponse != null && jsonResponse.has("ret") && jsonResponse.get("ret").getBooleanValue()) {
			url = jsonResponse.get("url").getTextValue();
		}
		
		return url;
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}
}
