package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class ScraperCall$StartVideoScan extends AbstractCall {

	public static final Parcelable.Creator<ScraperCall$StartVideoScan> CREATOR = new ScraperCallStartVideoScanCreator();


	protected ScraperCall$StartVideoScan(Parcel source) {
		super(source);
	}
	
	public ScraperCall$StartVideoScan(final String path) {
		addParam("directory", path);
		// Every scan started through this class sets scanAll to true.
		addParam("scanAll", true);
	}

	@Override
	public final String getMethodName() {
		return "RenteRixMe.StartScan";
	}

	@Override
	protected final Object parseResult(JsonNode jsonResponse) {	
		// A missing "ret" field counts as failure, giving false.
		return jsonResponse.has("ret") ? jsonResponse.get("ret").getBooleanValue() : false;
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		if((Boolean)result) {
		    dest.writeInt(1);
		} else {
		    dest.writeInt(0);
		}
	}
}
