package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetLoader {

    /**
     * A raw resource read as UTF-8 text; "" when it cannot be read.
     */
    public static String readRawText(Context context, int resId) {
        try {
            return readText(context.getResources().openRawResource(resId));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * An asset, such as "search/searchengines.json", read as UTF-8 text; "" when it cannot be
     * read.
     */
    public static String readAssetText(Context context, String path) {
        try {
            return readText(context.getAssets().open(path));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes a raw resource to the file at path, replacing it. False, with no complete file,
     * when that fails.
     */
    public static boolean copyRawResource(Context context, int resId, String path) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getResources().openRawResource(resId);
            out = new FileOutputStream(path);
            copy(in, out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Null when the asset is missing or is no image.
     */
    public static Bitmap loadBitmapFromAsset(Context context, String path) {
        return loadBitmap(context, path, null);
    }

    public static Drawable loadDrawableFromAsset(Context context, String path) {
        return loadDrawableWithOptions(context, path, null);
    }

    /**
     * options may ask for a smaller decode (inSampleSize, inPreferredConfig); null decodes in
     * full.
     */
    public static Drawable loadDrawableWithOptions(Context context, String path, BitmapFactory.Options options) {
        return toDrawable(context, loadBitmap(context, path, options));
    }

    /**
     * A content: or file: image, as the theme screens store them.
     */
    public static Drawable loadUriDrawable(Context context, Uri uri) {
        return loadDrawableFromUri(context, uri, null);
    }

    public static Drawable loadDrawableFromUri(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return toDrawable(context, BitmapFactory.decodeStream(in, null, options));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static Bitmap loadBitmap(Context context, String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
