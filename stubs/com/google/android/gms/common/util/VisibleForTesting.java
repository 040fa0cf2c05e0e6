// Stand-in for Google Play services' com.google.android.gms.common.util.VisibleForTesting: a marker
// that a member is wider than its use needs, for tests.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
