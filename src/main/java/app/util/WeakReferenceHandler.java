/*
 * A Handler that holds its target weakly, so queued messages do not keep the target alive; read
 * code must handle a cleared reference.
 */
package app.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler<T> extends Handler {
	public WeakReference<T> reference;

	public WeakReferenceHandler(T reference) {
		this.reference = new WeakReference<>(reference);
	}

	public WeakReference<T> getReference() {
		return reference;
	}
}
