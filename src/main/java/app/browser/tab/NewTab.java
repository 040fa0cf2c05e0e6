/*
 * A tab whose title, view, favicon and icon are held in static fields, so every instance shares
 * them and setTitle or setView changes what all instances return. Only url is kept per instance.
 * The constructor ignores its arguments.
 */
package app.browser.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class NewTab extends NullTab {
    public String url = "v://newtab/";
    public static String title;
    public static View view;
    public static Bitmap favicon;
    public static Bitmap icon;

    public NewTab(Context context, boolean isPrivate) {
    }

    public static void clearCachedViews(){
        // Each bitmap is recycled only if it is not already recycled, then nulled so later calls
        // skip it; the shared view is only dropped, not destroyed.
        if (favicon != null && !favicon.isRecycled()){
            favicon.recycle();
            favicon = null;
        }
        if (icon != null && !icon.isRecycled()){
            icon.recycle();
            icon = null;
        }
        view = null;
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public View getView() {
        return view;
    }
    
    public static void setView(View view){
        NewTab.view = view;
    }

    public static void setTitle(String title)  {
        NewTab.title = title;
    }
}
