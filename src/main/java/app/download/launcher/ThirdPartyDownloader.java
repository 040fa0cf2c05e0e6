/*
 * Checks whether any of four external downloader packages is installed and hands a URL to one of
 * them with an ACTION_VIEW intent. detectInstalled fills the static flags once and caches the
 * result in detected. openInThirdParty reads those flags, so it relies on detectInstalled having
 * run first; otherwise every flag is false and no explicit component is set.
 */
package app.download.launcher;

import app.util.LocaleUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 第三方下载器支持（Advanced Download Manager / Internet Download Manager）。
 */
public class ThirdPartyDownloader {

    public static boolean hasAdm;
    public static boolean hasAdmPro;
    public static boolean hasIdm;
    public static boolean hasIdmPlus;
    public static boolean detected;

    /**
     * 检测已安装的第三方下载器。
     *
     * @return true 表示至少安装了一个第三方下载器
     */
    public static boolean detectInstalled(Context context) {
        // After the first call the flags never refresh, so later installs or removals go unseen
        // for the rest of the process.
        if (!detected) {
            hasAdm = LocaleUtils.isAppInstalled(context, "com.dv.adm");
            hasAdmPro = LocaleUtils.isAppInstalled(context, "com.dv.adm.pay");
            hasIdm = LocaleUtils.isAppInstalled(context, "idm.internet.download.manager");
            hasIdmPlus = LocaleUtils.isAppInstalled(context, "idm.internet.download.manager.plus");
            detected = true;
        }
        return hasAdm || hasAdmPro || hasIdm || hasIdmPlus;
    }

    /**
     * 将下载链接通过第三方下载器打开。
     *
     * @param context 上下文
     * @param url    下载链接
     * @return 总是返回 true
     */
    public static boolean openInThirdParty(Context context, String url) {
        try {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            // Each setClassName overwrites the previous one. The effective order is: the "pay"
            // package first, then the first of the two later packages found, and the plain package
            // only when none of the other three is present.
            if (hasAdm) {
                mIntent.setClassName("com.dv.adm", "com.dv.adm.AEditor");
            }

            if (hasAdmPro) {
                mIntent.setClassName("com.dv.adm.pay", "com.dv.adm.pay.AEditor");
            } else if (hasIdm) {
                mIntent.setClassName("idm.internet.download.manager", "idm.internet.download.manager.Downloader");
            } else if (hasIdmPlus) {
                mIntent.setClassName("idm.internet.download.manager.plus", "idm.internet.download.manager.Downloader");
            }

            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addCategory("android.intent.category.BROWSABLE");
            mIntent.addCategory("android.intent.category.DEFAULT");
            // With an empty URL, the intent starts without data.
            if (!TextUtils.isEmpty(url)) {
                mIntent.setData(Uri.parse(url));
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
