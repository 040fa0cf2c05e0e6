/*
 * Static helpers that check which app handles web links and open screens for changing it. One
 * ACTION_VIEW intent for an https URI with the DEFAULT and BROWSABLE categories is resolved with
 * MATCH_DEFAULT_ONLY to find the default handler's package. The two checks compare that package
 * with the installed browsers or with this app's own package. The other methods open the system
 * app-details screen, DefaultBrowserActivity after a 100 ms delay, or the platform resolver
 * activity.
 */
package app.settings.defaultbrowser;

import app.log.Log;
import app.util.MainThreadUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.vs.browser.settings.defaultbrowser.DefaultBrowserActivity;

import java.util.List;

public class DefaultBrowser {

    // Any web URL will do; it only serves to resolve the activities that can browse it
    public static Intent createBrowserIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse("https://site.example");
        // The type is left unset, so activities are matched on the action, categories and https
        // scheme.
        intent.setDataAndType(uri, null);
        return intent;
    }

    public static String getDefaultBrowserPackage(Context context){
        try{
            PackageManager pm = context.getPackageManager();
            // If no single default is set, Android resolves to its chooser, whose package is
            // "android". A null result or any exception yields "", which never equals a package
            // name.
            ResolveInfo info = pm.resolveActivity(
                    createBrowserIntent(),
                    PackageManager.MATCH_DEFAULT_ONLY);
            if(info != null){
                return info.activityInfo.packageName;
            }
        } catch (Exception e){
            return "";
        }
        return "";
    }

    // True when the resolved default package is one of the installed browsers
    public static boolean isDefaultBrowser(Context context){
        PackageManager pm = context.getPackageManager();
        // The default package counts only if it appears among the activities that handle the same
        // intent. For example, "android" from the chooser is not in that list, so the result is
        // false.
        String defaultBrowserPkgName = getDefaultBrowserPackage(context);
        Log.logMessage("defaultBrowserPkgName = %s", defaultBrowserPkgName);
        try {
            List<ResolveInfo> list = pm.queryIntentActivities(
                    createBrowserIntent(), 0);
            for(ResolveInfo info : list) {
                Log.logMessage("info appName = %s, pkgName= %s",
                        info.loadLabel(pm).toString(), info.activityInfo.packageName);
                if (defaultBrowserPkgName.equals(info.activityInfo.packageName)) {
                    return true;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static boolean isSelfDefaultBrowser(Context context) {
        String defaultBrowserPkgName = getDefaultBrowserPackage(context);
        // Compares the default package with this app's own package, and "" never matches it.
        return defaultBrowserPkgName.equals(context.getPackageName());
    }

    public static void openAppDetails(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a "package:" URI naming the app whose details screen should open. A failure
            // to start the screen is ignored.
            intent.setData(Uri.fromParts("package", packageName, null));
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void openDefaultBrowserPage(final Activity activity) {
        // The activity start is posted 100 ms later through MainThreadUtils, and the passed
        // activity is held until the post runs.
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, DefaultBrowserActivity.class);
                activity.startActivity(intent);
            }
        }, 100L);
    }

    // Opens the system resolver so the user can pick the browser to use
    public static void openBrowserChooser(final Activity activity) {
        try {
            Intent intent = createBrowserIntent();
            // The extra is attached under a fixed key, and the explicit component targets the
            // platform's internal resolver activity. Any failure, such as that activity being
            // absent, is printed and ignored.
            intent.putExtra("set_browser_congratulation", "set_browser_congratulation");
            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            activity.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
