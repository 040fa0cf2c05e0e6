package app.image.cache;

import app.util.DensityUtils;
import app.util.IoUtils;
import app.util.StoragePaths;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtils {

    // Re-encodes the image behind the uri as JPEG into the cache dir; returns null when that fails.
    public static String saveUriToCache(Context context, Uri uri) {

        FileOutputStream fos = null;
        InputStream in = null;

        String path = null;

        try {
            if (uri != null) {

                // The name is the URI's hashCode appended straight to the dir string, so URIs with
                // equal hashes write to the same file.
                path = StoragePaths.getThemeDir(context) + uri.hashCode();

                File file = new File(path);

                if (file.exists()) {
                    file.delete();
                }

                in = context.getContentResolver().openInputStream(uri);

                // decodeStream gives null for data it cannot decode; compress then throws, and the
                // Exception catch turns that into a null return.
                Bitmap tempBitmap = BitmapFactory.decodeStream(in);
                fos = new FileOutputStream(file);

                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                return path;
            }
        } catch (OutOfMemoryError ignored) {

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This also runs after the return above, so both streams are closed on every path.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(fos);
        }

        return null;
    }

    public static void startCrop(Activity activity, Uri uriPath) {
        try {

            int screenWidth = DensityUtils.getScreenWidth(activity);
            int screenHeight = DensityUtils.getScreenHeight(activity);

            CropImage.ActivityBuilder cropper = CropImage.activity(uriPath);
            // Raw pixel counts serve as the ratio, so 1080 by 1920 gives the same shape as 9:16.
            cropper.setAspectRatio(screenWidth, screenHeight);
            cropper.start(activity);

        } catch (Exception ignored) {

        }

    }

    public static void startPick(Activity activity) {
        try {
            Intent picker = new Intent(Intent.ACTION_PICK);
            picker.setType("image/*");
            activity.startActivityForResult(picker, 0x1);
        } catch (Exception ignored) {

        }
    }
}
