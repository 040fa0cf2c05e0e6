/*
 * Decides whether the app was installed without its required split APKs and, if so, closes its
 * tasks and ends the process. OooO00o computes the verdict once, holding the lock on the
 * AtomicReference: splits count as required only when a metadata flag is Boolean true, and as
 * missing when no usable split names are listed. If a task already runs
 * PlayCoreMissingSplitsActivity it returns early; otherwise it calls the handler, finishes every
 * task, may launch that activity, and exits. With a false verdict, the process exits only if the
 * handler asks for a reset.
 */
package split.missing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.missingsplits.MissingSplitsManager;
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingSplitsManagerImpl implements MissingSplitsManager {
    public static final zzag logger = new zzag("MissingSplitsManagerImpl");
    public final Context context;
    public final Runtime runtime;
    public final MissingSplitsHandler handler;
    /**
     * Holds the cached verdict, where null means not yet computed. Reads and writes happen only
     * while synchronized on this object, so instances sharing one reference compute it once.
     */
    public final AtomicReference<Boolean> cachedResult;

    public MissingSplitsManagerImpl(Context context, Runtime runtime, MissingSplitsHandler handler, AtomicReference<Boolean> cachedResult) {
        this.context = context;
        this.runtime = runtime;
        this.handler = handler;
        this.cachedResult = cachedResult;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final List<ActivityManager.AppTask> getAppTasks2() {
        List<ActivityManager.AppTask> appTasks = ((ActivityManager) context.getSystemService("activity")).getAppTasks();
        return appTasks == null ? Collections.emptyList() : appTasks;
    }

    @Override
    public final boolean OooO00o() {
        // Below API 21 nothing is computed or cached, and the method just returns false.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        } else {
            boolean bool;
            synchronized (cachedResult) {
                // The verdict is computed only on first use; later calls reuse the stored value,
                // whether true or false.
                if (cachedResult.get() == null) {
                    AtomicReference<Boolean> reference = cachedResult;
                    boolean result = false;
                    if (Build.VERSION.SDK_INT >= 21) {
                        PackageManager packageManager = context.getPackageManager();
                        boolean required;
                        try {
                            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), 128);
                            if (info == null || info.metaData == null) {
                                required = false;
                            } else {
                                // Only a Boolean TRUE counts, so a missing key or any other value
                                // leaves splits not required and the verdict false.
                                required = Boolean.TRUE.equals(info.metaData.get("com.android.vending.splits.required"));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // An unknown package is logged and treated as not requiring splits.
                            logger.OooO0o0("App '%s' is not found in the PackageManager", context.getPackageName());
                            required = false;
                        }
                        if (required) {
                            Set names;
                            if (Build.VERSION.SDK_INT >= 21) {
                                try {
                                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                    names = new HashSet<>();
                                    if (packageInfo != null) {
                                        String[] splitNames = packageInfo.splitNames;
                                        if (splitNames != null) {
                                            Collections.addAll(names, splitNames);
                                        }
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    // If the package cannot be found here, the names set is empty,
                                    // which makes the verdict true below.
                                    logger.OooO0o0("App '%s' is not found in PackageManager", context.getPackageName());
                                    names = Collections.emptySet();
                                }
                            } else {
                                names = Collections.emptySet();
                            }
                            // Splits count as missing when no split name is reported, or only a
                            // single empty name. For example, splitNames {"feature"} keeps the
                            // verdict false, while a null array gives an empty set and a verdict
                            // of true.
                            if (names.isEmpty() || (names.size() == 1 && names.contains(""))) {
                                result = true;
                            }
                        }
                    }
                    reference.set(result);
                }
                bool = cachedResult.get();
            }

            if (bool) {
                // If any task's base activity is PlayCoreMissingSplitsActivity, the method returns
                // true at once, without calling the handler, finishing tasks or exiting.
                for (ActivityManager.AppTask appTask : getAppTasks2()) {
                    if (appTask.getTaskInfo() == null || appTask.getTaskInfo().baseIntent == null || appTask.getTaskInfo().baseIntent.getComponent() == null) {
                        continue;
                    }
                    String className = appTask.getTaskInfo().baseIntent.getComponent().getClassName();
                    if (PlayCoreMissingSplitsActivity.class.getName().equals(className)) {
                        return true;
                    }
                }

                // The scan stops at the first task whose base component resolves to an Activity
                // subclass, or to a registered activity when its class cannot be loaded; tasks
                // without a base component are skipped.
                boolean isOnTheTopOfStack = false;
                Iterator<ActivityManager.AppTask> iterator = getAppTasks2().iterator();
                taskScan:
                while (true) {
                    while (true) {
                        if (!iterator.hasNext()) {
                            break taskScan;
                        }

                        ActivityManager.AppTask appTask = iterator.next();
                        ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                        if (taskInfo != null && taskInfo.baseIntent != null && taskInfo.baseIntent.getComponent() != null) {
                            ComponentName taskComponent = taskInfo.baseIntent.getComponent();
                            String className = taskComponent.getClassName();
                            Class<?> s = null;
                            try {
                                // Class.forName(String) loads through this class's own loader, so
                                // a class that loader cannot see falls back to a PackageManager
                                // lookup.
                                s = Class.forName(className);
                            } catch (ClassNotFoundException e) {
                                logger.OooO0o0("ClassNotFoundException when scanning class hierarchy of '%s'", className);

                                try {
                                    if (context.getPackageManager().getActivityInfo(taskComponent, 0) != null) {
                                        isOnTheTopOfStack = true;
                                        break taskScan;
                                    }
                                } catch (PackageManager.NameNotFoundException notFound) {
                                }
                            }

                            // Walks up the superclass chain. A class extending a direct Activity
                            // subclass reaches Activity in two steps, while a non-activity class
                            // ends after Object, whose superclass is null.
                            while (s != null) {
                                if (s.equals(Activity.class)) {
                                    isOnTheTopOfStack = true;
                                    break taskScan;
                                }

                                Class<?> superclass = s.getSuperclass();
                                s = superclass == s ? null : superclass;
                            }
                        }
                    }
                }

                // The handler runs before any task is finished; then every task of the app is
                // finished and removed.
                handler.handleMissingSplits();
                for (ActivityManager.AppTask appTask : getAppTasks2()) {
                    appTask.finishAndRemoveTask();
                }

                if (isOnTheTopOfStack) {
                    // The component is enabled before startActivity so the launch works even if it
                    // was disabled, and DONT_KILL_APP keeps the process alive until the exit
                    // below.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context, PlayCoreMissingSplitsActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                    );
                    Intent intent = new Intent(context, PlayCoreMissingSplitsActivity.class)
                            .addFlags(884998144);
                    context.startActivity(intent);
                }

                // Ends the process with status 0 once the activity launch, if any, has been
                // requested.
                runtime.exit(0);
                return true;
            } else {
                // Even with no missing splits, the handler may ask for a reset, and after the
                // reset the process exits too.
                if (handler.needsReset()) {
                    handler.reset();
                    runtime.exit(0);
                }

                return false;
            }
        }
    }
}
