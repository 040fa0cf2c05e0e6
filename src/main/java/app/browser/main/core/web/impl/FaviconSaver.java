/*
 * A Runnable that writes one favicon to storage, so the work can be handed to a background thread.
 * The constructor captures the context, file name and bitmap; run() compresses the bitmap to PNG
 * bytes in memory and passes them to StorageManager.saveIcon under the given file name.
 */
package app.browser.main.core.web.impl;

import app.browser.main.core.storage.StorageManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;

public class FaviconSaver implements Runnable {

    public Bitmap bitmap;
    public Context context;
    public String fileName;

    public FaviconSaver(Context context, String fileName, Bitmap bitmap) {
        this.context = context;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // 保存favicon
        try {
            // A null bitmap is skipped, so nothing is written for a page without an icon.
            if (null != bitmap) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), this.bitmap);
                bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 80, baos);
                StorageManager.getInstance().saveIcon(fileName, baos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
