/*
 * One history entry row, of item type 1, built from a stored record. The constructor decodes the
 * favicon bytes into a Bitmap. Null bytes, data that cannot be decoded, or running out of memory
 * all leave favicon null.
 */
package app.history.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HistoryItem implements MultiItemEntity {

    public long id;

    public Bitmap favicon;

    public String url;

    public String title;

    public int index;

    public HistoryItem(long id, String title, String url, byte[] faviconBytes) {
        this.id = id;
        this.title = title;
        this.url = url;
        if (faviconBytes != null) {
            try {
                this.favicon = BitmapFactory.decodeByteArray(
                        faviconBytes, 0, faviconBytes.length);
            } catch (OutOfMemoryError e) {
            }
        }
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
