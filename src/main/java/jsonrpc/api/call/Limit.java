/*
 * Defines the Limits call, which turns the reply's "limits" member into a
 * ListModel.LimitsReturned, plus the creator that rebuilds the call from a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.NullNode;

public final class Limit {

	/**
	 * Retrieve List return limits
	 */
	public static class Limits extends AbstractCall {

		public static final Parcelable.Creator<Limits> CREATOR = new LimitLimitsCreator();

		/**
		 * Adds no params, so the request envelope carries "params":{}.
		 */
		public Limits() {}

		protected Limits(Parcel source) {
			super(source);
		}

		@Override
		public final String getMethodName() {
			return null;
		}

		@Override
		protected final Object parseResult(JsonNode jsonResponse) {
	        // A JSON null under "limits" counts as absent: {"limits":null} and a result without
	        // the key both give a null result, and any other value goes to LimitsReturned.
	        JsonNode jsonLimits = jsonResponse.get("limits") instanceof NullNode ? null : jsonResponse.get("limits");

	        return jsonLimits != null ? new ListModel.LimitsReturned(jsonLimits) : null;
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeParcelable((Parcelable) result, flags);
		}
	}

	// Parcel creators of the calls above; newArray returns a typed array.
	static final class LimitLimitsCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new Limits(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new Limits[size];
		}
	}
}
