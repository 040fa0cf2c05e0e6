/*
 * Keeps one process-wide holder for the latest screenshot bitmap and screen size, with helpers
 * that free bitmap memory by recycling.
 */
package app.screenshot;

import android.graphics.Bitmap;

/**
 * 全局Bitmap缓存，用于截图功能
 */
public class BitmapCache {
    public static BitmapCache instance;

    public Bitmap screenshot;

    public int screenWidth;
    public int screenHeight;

    /**
     * Creates the holder on first call and returns the same object afterwards.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * 清除缓存的截图
     */
    public void clearScreenshot() {
        // Recycles only a live bitmap, so repeated calls are harmless.
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
            screenshot = null;
        }
    }

    /**
     * 回收Bitmap
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
