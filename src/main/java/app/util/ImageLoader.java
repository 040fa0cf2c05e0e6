/*
 * Wraps Glide requests that load a drawable resource, an app icon model, a text model or a URL
 * into an ImageView. Every method starts from the application context, turns off the crossfade
 * with dontAnimate and caches with DiskCacheStrategy.ALL. A null target view makes a call do
 * nothing, and the URL methods also skip a null or empty URL. The methods differ only in sizing,
 * cropping, placeholder and corner rounding.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.holder.TextValue;
import com.vs.commontools.glidemodel.apkiconloader.ApkIcon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader {

    public static void loadResId(Context context, int resId, ImageView dest) {
        if (dest != null) {
            // Because the request is built on the application context, it follows the
            // application's lifecycle rather than a single screen's.
            Glide.with(context.getApplicationContext()).load(resId).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(dest);
        }
    }

    public static void loadApkIcon(Context context, ApkIcon apkIcon, int resId, ImageView dest) {
        if (dest != null) {
            // resId is shown as the placeholder until the icon model has loaded.
            Glide.with(context.getApplicationContext()).load(apkIcon).centerCrop().dontAnimate().placeholder(resId).diskCacheStrategy(DiskCacheStrategy.ALL).into(dest);
        }
    }

    public static void loadModel(Context context, TextValue image, int placeHolder, ImageView dest) {
        if (dest != null) {
            // The TextValue object is passed to Glide as the model, with placeHolder shown until
            // it resolves.
            Glide.with(context.getApplicationContext()).load(image).centerCrop().dontAnimate().placeholder(placeHolder).diskCacheStrategy(DiskCacheStrategy.ALL).into(dest);
        }
    }

    /**
     * The width and height take the place of the centerCrop() call used by loadUrl.
     */
    public static void loadSizedUrl(Context context, String url, int width, int height, ImageView dest) {
        if (!TextUtils.isEmpty(url) && dest != null) {
            // override fixes the decoded size, for example 200 by 100 pixels, and no crop is
            // applied.
            Glide.with(context.getApplicationContext()).load(url).override(width, height).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(dest);
        }
    }

    public static void loadUrl(Context context, String url, ImageView dest) {
        if (!TextUtils.isEmpty(url) && dest != null) {
            Glide.with(context.getApplicationContext()).load(url).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(dest);
        }
    }

    /**
     * Applies the same two-step transform as loadUrlWithCorner, but adds the placeholder and has
     * no centerCrop() call. The transforms go to transform in this order: CenterCrop first, then
     * RoundedCorners(radius).
     */
    public static void loadUrlTransformed(Context context, String url, int placeholder, ImageView dest, int radius) {
        if (!TextUtils.isEmpty(url) && dest != null) {
            // RoundedCorners takes its radius in pixels and rounds the bitmap that CenterCrop has
            // already fitted to the view.
            Glide.with(context.getApplicationContext()).load(url).apply(
                    new RequestOptions()
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCorners(radius)
                            )
            ).dontAnimate().placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(dest);
        }
    }

    public static void loadUrlWithCorner(Context context, String url, ImageView dest, int radius) {
        if (!TextUtils.isEmpty(url) && dest != null) {
            // The applied options crop and then round, so the result matches loadUrlTransformed,
            // only without a placeholder.
            Glide.with(context.getApplicationContext()).load(url).centerCrop()
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(radius)
                    )).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(dest);
        }
    }
}
