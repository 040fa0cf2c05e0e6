/*
 * Grabs the activity window as a bitmap into the shared BitmapCache, works out an orientation code
 * from configuration and rotation, and launches CaptureWindow with the window's visible frame in
 * the intent extras. captureScreen and startCaptureWindow share no state directly; only
 * getScreenOrientation feeds the launch.
 */
package app.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;

import com.calnevia.browser.screenshot.CaptureWindow;

/**
 * 截图工具类
 * 用于捕获窗口截图并启动截图Activity
 */
public class ScreenshotUtils {

    /**
     * 捕获屏幕截图
     */
    public static void captureScreen(Activity activity, int bottomBarHeight) {
        Bitmap bmp = null;
        try {
            View decorView = activity.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();

            // This is the view's own drawing cache bitmap; the cropped copy is taken from it, and
            // then it is recycled in the finally block.
            bmp = decorView.getDrawingCache();
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);

            int statusBarHeight = frame.top;
            int width = displayMetrics.widthPixels;
            // The crop starts below the status bar and stops above the caller's bottom bar; for a
            // frame with top 63 and bottom 1920 and a 144-pixel bar, rows 63 to 1775 are kept, a
            // height of 1713.
            int height = frame.bottom - frame.top - bottomBarHeight;
            // If the crop rectangle falls outside bmp or bmp is null, this throws; the catch below
            // runs and the cache keeps its previous screenshot.
            Bitmap screenshot = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height);

            decorView.destroyDrawingCache();
            // The old screenshot is freed only after the new crop succeeds, so a failed capture
            // leaves the earlier one in place.
            BitmapCache.getInstance().clearScreenshot();
            BitmapCache.getInstance().screenshot = screenshot;
        } catch (OutOfMemoryError e) {
            // Errors are swallowed after recycling; the isRecycled check in finally keeps the same
            // bitmap from being recycled twice.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        } catch (Exception e) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        } finally {
            // 回收绘制缓存
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * 获取屏幕方向
     */
    public static int getScreenOrientation(Activity activity) {
        int orientation;
        int configOrientation = activity.getResources().getConfiguration().orientation;
        // Pre-Froyo landscape always gives 0, and the rotation is not read there.
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                orientation = 0;
            } else {
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // In landscape, rotation 0 or 90 gives 0 and any other rotation gives 8; for
                // example, landscape at rotation 270 returns 8.
                orientation = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) ? 0 : 8);
            }
        } else if (configOrientation == Configuration.ORIENTATION_PORTRAIT
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // In portrait, rotation 90 or 180 gives 9 and otherwise 1; for example, portrait at
            // rotation 0 returns 1.
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
                orientation = 9;
            } else {
                orientation = 1;
            }
        } else {
            // An undefined or square configuration, or portrait before Froyo, falls back to 1.
            orientation = 1;
        }
        return orientation;
    }

    /**
     * 启动截图Activity
     */
    public static void startCaptureWindow(Activity activity) {
        Intent currentIntent = new Intent(activity, CaptureWindow.class);
        //通过DecorView获取窗口可见区域
        Rect rect = new Rect();
        View view = activity.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // The extras carry frame edges, not sizes: BottomHeight is rect.bottom and LeftWidth and
        // RightWidth are rect.left and rect.right; for a frame of (0, 63, 1080, 1920), these are
        // 63, 1920, 0 and 1080.
        currentIntent.putExtra("Orientation", getScreenOrientation(activity));
        currentIntent.putExtra("TopHeight", statusBarHeight);
        currentIntent.putExtra("BottomHeight", rect.bottom);
        currentIntent.putExtra("LeftWidth", rect.left);
        currentIntent.putExtra("RightWidth", rect.right);
        activity.startActivity(currentIntent);
    }
}
