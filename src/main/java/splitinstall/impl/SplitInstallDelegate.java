/*
 * Keeps three zzco references, set once in the constructor as primaryDelegate, secondaryDelegate
 * and tertiaryDelegate, behind the SplitInstallManager type.
 */
package splitinstall.impl;

import com.google.android.play.core.internal.zzco;
import com.google.android.play.core.splitinstall.SplitInstallManager;

public final class SplitInstallDelegate implements SplitInstallManager {
	/**
	 * Final, so the three references cannot be replaced after construction.
	 */
	public final zzco primaryDelegate;
	public final zzco secondaryDelegate;
	public final zzco tertiaryDelegate;

	public SplitInstallDelegate(final zzco primaryDelegate, final zzco secondaryDelegate, final zzco tertiaryDelegate) {
		this.primaryDelegate = primaryDelegate;
		this.secondaryDelegate = secondaryDelegate;
		this.tertiaryDelegate = tertiaryDelegate;
	}
}
