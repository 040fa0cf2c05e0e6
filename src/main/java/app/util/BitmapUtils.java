/*
 * Draws a drawable into a new bitmap at its intrinsic size, and writes a bitmap to a path as PNG,
 * replacing any existing file there and reporting success as a boolean rather than throwing.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
	
	public static Bitmap drawableToBitmap(Drawable dr) {
		// Opaque drawables get RGB_565, which has no alpha channel; any other opacity gets
		// ARGB_8888 so transparent pixels survive.
		Bitmap bmp = Bitmap.createBitmap(dr.getIntrinsicWidth(), dr.getIntrinsicHeight(), dr.getOpacity() != PixelFormat.OPAQUE? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
	    Canvas canvas = new Canvas(bmp);
	    // Bounds must be set before draw, or the drawable paints into whatever bounds it had
	    // before.
	    dr.setBounds(0,0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
	    dr.draw(canvas);
	    return bmp;
	}

	public static boolean saveBitmap(Bitmap bitmap, String pathToSave) {
		FileOutputStream out = null;
		boolean result = true;
		try {
			File file = new File(pathToSave);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a failed delete or create, ends with false; the stream is
			// still closed in the finally block.
			result = false;
		} finally {
			IoUtils.closeQuietly(out);
		}
		return result;
	}
	
}
