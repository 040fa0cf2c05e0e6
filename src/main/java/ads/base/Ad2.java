/*
 * Common contract for a loaded ad: lifecycle, view access, display and type.
 */
package ads.base;

import android.view.View;

public interface Ad2 {
    void destroy();

    View getView();

    void show();

    public int getAdType();
}
