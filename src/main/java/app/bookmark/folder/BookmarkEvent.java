/*
 * The constructor decodes non-null favicon bytes into a bitmap; none of its arguments is stored.
 */
package app.bookmark.folder;

import android.graphics.BitmapFactory;

public class BookmarkEvent {

    public BookmarkEvent(long id,String title,String url,byte[] faviconBytes){
        if(faviconBytes!=null){
            BitmapFactory.decodeByteArray(faviconBytes, 0, faviconBytes.length);
        }
    }
}
