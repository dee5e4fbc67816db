package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ScraperModel$ScanSettings;

import org.codehaus.jackson.JsonNode;

public class ScraperCall$SetVideoScraperPath extends AbstractCall {

	public static final Parcelable.Creator<ScraperCall$SetVideoScraperPath> CREATOR = new ScraperCallSetVideoScraperPathCreator();


	public ScraperCall$SetVideoScraperPath(Parcel source) {
		super(source);
	}
	
	public ScraperCall$SetVideoScraperPath(final String path, final String scraperId, 
										  final String scraperSettings, final ScraperModel$ScanSettings scanSettings) {
		// Sends the directory, scraperId, scraperSettings and scanSettings keys, one for each
		// constructor argument.
		addParam("directory", path);
		addParam("scraperId", scraperId);
		addParam("scraperSettings", scraperSettings);
		addParam("scanSettings", scanSettings);
	}

	@Override
	public final String getMethodName() {
		return "RenteRixMe.SetVideoScraperForPath";
	}

	@Override
	protected final Object parseResult(JsonNode jsonResponse) {
		// A missing "ret" field counts as failure, so a parsed result is always a non-null
		// Boolean.
		return jsonResponse.has("ret") ? jsonResponse.get("ret").getBooleanValue() : false;
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// The Boolean is written as an int, 1 or 0. result must be non-null here, or unboxing
		// throws NullPointerException.
		if((Boolean)result) {
		    dest.writeInt(1);
		} else {
		    dest.writeInt(0);
		}
	}
}
