package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Sources.ModifyShare from a Parcel; newArray returns a typed array.
 */
final class SourcesModifyShareCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new Sources.ModifyShare(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Sources.ModifyShare[size];
	}

}
