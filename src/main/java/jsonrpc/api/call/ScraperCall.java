package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ScraperModel;

import org.codehaus.jackson.JsonNode;

public final class ScraperCall {

	public static class SetVideoScraperPath extends AbstractCall {

		public static final Parcelable.Creator<SetVideoScraperPath> CREATOR = new ScraperCallSetVideoScraperPathCreator();


		public SetVideoScraperPath(Parcel source) {
			super(source);
		}

		public SetVideoScraperPath(final String path, final String scraperId, 
											  final String scraperSettings, final ScraperModel.ScanSettings scanSettings) {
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

	public static class StartVideoScan extends AbstractCall {

		public static final Parcelable.Creator<StartVideoScan> CREATOR = new ScraperCallStartVideoScanCreator();


		protected StartVideoScan(Parcel source) {
			super(source);
		}

		public StartVideoScan(final String path) {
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

	// Parcel creators of the calls above; newArray returns a typed array.
	static final class ScraperCallSetVideoScraperPathCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new SetVideoScraperPath(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new SetVideoScraperPath[size];
		}
	}

	static final class ScraperCallStartVideoScanCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new StartVideoScan(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new StartVideoScan[size];
		}
	}
}
