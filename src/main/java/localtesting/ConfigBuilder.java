/*
 * Collects a per-module error code map and an optional default error code, and build packages them
 * into a ConfigValue. The map is required; the default may stay null.
 */
package localtesting;

import com.google.android.play.core.splitinstall.testing.zzt;

import java.util.Map;
import java.util.Objects;

public final class ConfigBuilder extends ConfigBuilderBase {

    /**
     * Null until setErrorCodeByModule is called; while it is null, build and getErrorCodeByModule
     * both throw IllegalStateException.
     */
    public Map splitInstallErrorCodeByModule;
    public Integer defaultSplitInstallErrorCode;

    @Override
    public final ConfigBuilderBase setDefaultErrorCode(int code) {
        // The int is boxed, so a default that has been set is never null; if it is never set,
        // ConfigValue receives null.
        this.defaultSplitInstallErrorCode = code;
        return this;
    }

    @Override
    public final ConfigBuilderBase setErrorCodeByModule(Map map) {
        Objects.requireNonNull(map, "Null splitInstallErrorCodeByModule");
        this.splitInstallErrorCodeByModule = map;
        return this;
    }

    @Override
    public final zzt build() {
        Map map = this.splitInstallErrorCodeByModule;
        if (map != null) {
            // The trailing null fills ConfigValue's third parameter, which its constructor does
            // not store.
            return new ConfigValue(this.defaultSplitInstallErrorCode, map, null);
        } else {
            throw new IllegalStateException("Missing required properties: splitInstallErrorCodeByModule");
        }
    }

    @Override
    public final Map getErrorCodeByModule() {
        Map map = this.splitInstallErrorCodeByModule;
        if (map != null) {
            return map;
        } else {
            throw new IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set");
        }
    }
}
