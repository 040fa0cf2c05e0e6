package app.extras.feature.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewCapture {

    /**
     * The view's visible area as drawn now; null before it has been laid out. A bitmap too large
     * for memory throws OutOfMemoryError to the caller.
     */
    public static Bitmap captureView(Context context, View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A scrolled view draws at its scroll offset, so the canvas is moved back to show what is
        // on screen.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
