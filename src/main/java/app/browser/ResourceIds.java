/*
 * Re-exports R.raw identifiers under the app.browser package, each field taking its value straight
 * from the generated R class. Code elsewhere can refer to these raw resources through this one
 * holder, but a raw resource added to the build gets no field here until a line is written for it.
 */
package app.browser;

import com.calnevia.mini.browser.R;

public final class ResourceIds {
    public static final int adclearcssrules = R.raw.adclearcssrules;
    public static final int adthirdapprules = R.raw.adthirdapprules;
    public static final int adwhitedomainrules = R.raw.adwhitedomainrules;
    public static final int easylistchina_easylist = R.raw.easylistchina_easylist;
    public static final int errorpage = R.raw.errorpage;
    public static final int force_zoom_in = R.raw.force_zoom_in;
    public static final int get_video = R.raw.get_video;
    public static final int markad = R.raw.markad;
    public static final int nightmode = R.raw.nightmode;
    public static final int omsdk_v_1_0 = R.raw.omsdk_v_1_0;
    public static final int readmode = R.raw.readmode;
    public static final int removemarkad = R.raw.removemarkad;
    public static final int video_sniffer = R.raw.video_sniffer;
}
