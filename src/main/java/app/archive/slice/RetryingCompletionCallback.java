/*
 * Handles an error reply to a module-completed notification. It finishes the pending task, logs
 * the error code, and, while retries remain, sends the notification again with one fewer retry, so
 * a starting count of n allows at most n further attempts.
 */
package app.archive.slice;

import android.os.Bundle;

import com.google.android.play.core.tasks.zzi;

public final class RetryingCompletionCallback extends BaseTask {

    public final AssetPackManager2 manager;
    public final int sessionId;
    public final String moduleName;
    public final int retriesLeft;

    public RetryingCompletionCallback(AssetPackManager2 manager, zzi completionSource, int sessionId, String moduleName, int retriesLeft) {
        super(manager, completionSource);
        this.manager = manager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public void zzd(Bundle bundle) {
        // The completion source is finished before any retry, so each attempt's task closes
        // whether or not another attempt follows.
        AssetPackManager2.getConnection(manager).finishTask(this.completionSource);
        int errorCode = bundle.getInt("error_code");
        AssetPackManager2.getLogger().info("onError(%d), retrying notifyModuleCompleted...", errorCode);
        // At zero retries the error is only logged and nothing is resent.
        if (retriesLeft > 0) {
            AssetPackManager2.notifyModuleCompleted(manager, sessionId, moduleName, retriesLeft - 1);
        }
    }
}
