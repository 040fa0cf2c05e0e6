/*
 * Immutable value holding a nullable default error code and a module error map. It exposes them
 * through the OooO00o and OooO0O0 overrides and bases equality, hashing and text on those two
 * values.
 */
package localtesting;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.testing.zzb;
import com.google.android.play.core.splitinstall.testing.zzt;

import java.util.Map;

public final class ConfigValue extends zzt {

    public final Integer defaultSplitInstallErrorCode;
    public final Map splitInstallErrorCodeByModule;

    /**
     * The third argument is not stored.
     */
    public ConfigValue(Integer num, Map map, zzb ignored) {
        this.defaultSplitInstallErrorCode = num;
        this.splitInstallErrorCodeByModule = map;
    }

    @Override
    @SplitInstallErrorCode
    public final Integer OooO00o() {
        return this.defaultSplitInstallErrorCode;
    }

    @Override
    public final Map OooO0O0() {
        return this.splitInstallErrorCodeByModule;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any zzt qualifies and is compared through its accessors, so another zzt subclass holding
        // the same values counts as equal.
        if (obj instanceof zzt) {
            zzt other = (zzt) obj;
            Integer num = this.defaultSplitInstallErrorCode;
            // A null default matches only a null default. The map is dereferenced directly, which
            // relies on ConfigBuilder never passing a null map; hashCode relies on the same thing.
            if ((num != null ? num.equals(other.OooO00o()) : other.OooO00o() == null) && this.splitInstallErrorCodeByModule.equals(other.OooO0O0())) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int i;
        Integer num = this.defaultSplitInstallErrorCode;
        if (num == null) {
            i = 0;
        } else {
            i = num.hashCode();
        }
        // Example: with a null default, i is 0, so 0 ^ 1000003 is 1000003. That value is
        // multiplied by 1000003, wrapping in int arithmetic, and the result is XORed with the
        // map's hash.
        return ((i ^ 1000003) * 1000003) ^ this.splitInstallErrorCodeByModule.hashCode();
    }

    public final String toString() {
        String defaultCode = String.valueOf(this.defaultSplitInstallErrorCode);
        String byModule = String.valueOf(this.splitInstallErrorCodeByModule);
        // The capacity only pre-sizes the buffer; StringBuilder grows if the text turns out
        // longer.
        StringBuilder sb = new StringBuilder(String.valueOf(defaultCode).length() + 81 + String.valueOf(byModule).length());
        sb.append("LocalTestingConfig{defaultSplitInstallErrorCode=");
        sb.append(defaultCode);
        sb.append(", splitInstallErrorCodeByModule=");
        sb.append(byModule);
        sb.append("}");
        return sb.toString();
    }
}
