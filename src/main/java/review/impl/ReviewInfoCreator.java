/*
 * Rebuilds a zza from a Parcel: a PendingIntent read with ReviewInfo's class loader, then an int
 * where any nonzero value means true; reads must follow the writer's order.
 */
package review.impl;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.zza;

public final class ReviewInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new zza((PendingIntent) parcel.readParcelable(ReviewInfo.class.getClassLoader()), parcel.readInt() != 0);
	}

	@Override
	public final Object[] newArray(final int n) {
		return new ReviewInfo[n];
	}
}
