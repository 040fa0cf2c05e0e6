/*
 * Single-method contract that maps one split-install session state to another, so it can be
 * written as a lambda.
 */
package localtesting;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

public interface SessionStateTransform {
    SplitInstallSessionState transform(SplitInstallSessionState splitInstallSessionState);
}
