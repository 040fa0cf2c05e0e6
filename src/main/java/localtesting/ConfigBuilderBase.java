/*
 * Abstract builder contract whose buildImmutable makes the module map read-only before building.
 */
package localtesting;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.testing.zzt;

import java.util.Collections;
import java.util.Map;

public abstract class ConfigBuilderBase {
    public abstract zzt build();

    public abstract Map getErrorCodeByModule();

    public abstract ConfigBuilderBase setDefaultErrorCode(@SplitInstallErrorCode int i);

    public abstract ConfigBuilderBase setErrorCodeByModule(Map map);

    public final zzt buildImmutable() {
        // getErrorCodeByModule throws if the map was never set, so this fails before build runs.
        // unmodifiableMap wraps the existing map as a view, so later changes made through the
        // original map still show through.
        setErrorCodeByModule(Collections.unmodifiableMap(getErrorCodeByModule()));
        return build();
    }
}
