package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.holder.TextValue;
import com.vs.commontools.glidemodel.apkiconloader.ApkIcon;
import OooO0o.OooO0OO.OooO00o.OooO_2;
import OooO0o.OooO0OO.OooO00o.OooOo0o.OooOo;
import OooO0o.OooO0OO.OooO00o.OooOOoo.OooOoO.OooOOO0;
import OooO0o.OooO0OO.OooO00o.OooOOoo.OooOoo0.ooOO.OooOO0O;
import OooO0o.OooO0OO.OooO00o.OooOOoo.OooOoo0.ooOO.o00Oo0;

/**
 * Every loader does nothing when dest is null, and only then reads context, so a null context is
 * tolerated only alongside a null dest.
 */
public class ImageLoader {

    public static void loadResId(Context context, int resId, ImageView dest) {
        if (dest != null) {
            OooO_2.OooOo00(context.getApplicationContext()).OooOOOo(resId).OooO0OO().OooO0oO().OooO0o(OooOOO0.OooO00o).oo000o(dest);
        }
    }

    /**
     * The resId is passed to the same builder call that loadModel uses for its placeholder.
     */
    public static void loadApkIcon(Context context, ApkIcon apkIcon, int resId, ImageView dest) {
        if (dest != null) {
            OooO_2.OooOo00(context.getApplicationContext()).OooOOo0(apkIcon).OooO0OO().OooO0oO().OoooO0(resId).OooO0o(OooOOO0.OooO00o).oo000o(dest);
        }
    }

    public static void loadModel(Context context, TextValue image, int placeHolder, ImageView dest) {
        if (dest != null) {
            OooO_2.OooOo00(context.getApplicationContext()).OooOOo0(image).OooO0OO().OooO0oO().OoooO0(placeHolder).OooO0o(OooOOO0.OooO00o).oo000o(dest);
        }
    }

    /**
     * The width and height take the place of the OooO0OO() call used by loadUrl.
     */
    public static void loadSizedUrl(Context context, String url, int width, int height, ImageView dest) {
        if (!TextUtils.isEmpty(url) && dest != null) {
            OooO_2.OooOo00(context.getApplicationContext()).OooOOo(url).OoooO00(width, height).OooO0oO().OooO0o(OooOOO0.OooO00o).oo000o(dest);
        }
    }

    /**
     * A null or empty url returns before any request is built, so dest keeps whatever it already
     * shows.
     */
    public static void loadUrl(Context context, String url, ImageView dest) {
        if (!TextUtils.isEmpty(url) && dest != null) {
            OooO_2.OooOo00(context.getApplicationContext()).OooOOo(url).OooO0OO().OooO0oO().OooO0o(OooOOO0.OooO00o).oo000o(dest);
        }
    }

    /**
     * Applies the same two-step transform as loadUrlWithCorner, but adds the placeholder and has
     * no OooO0OO() call. The transforms go to OooooOO in this order: OooOO0O first, then
     * o00Oo0(radius).
     */
    public static void loadUrlTransformed(Context context, String url, int placeholder, ImageView dest, int radius) {
        if (!TextUtils.isEmpty(url) && dest != null) {
            OooO_2.OooOo00(context.getApplicationContext()).OooOOo(url).OooO00o(
                    new OooOo()
                            .OooooOO(
                                    new OooOO0O(),
                                    new o00Oo0(radius)
                            )
            ).OooO0oO().OoooO0(placeholder).OooO0o(OooOOO0.OooO00o).oo000o(dest);
        }
    }

    public static void loadUrlWithCorner(Context context, String url, ImageView dest, int radius) {
        if (!TextUtils.isEmpty(url) && dest != null) {
            OooO_2.OooOo00(context.getApplicationContext()).OooOOo(url)
                    .OooO00o(new OooOo().OooooOO(
                            new OooOO0O(),
                            new o00Oo0(radius)
                    )).OooO0OO().OooO0oO().OooO0o(OooOOO0.OooO00o).oo000o(dest);
        }
    }
}
