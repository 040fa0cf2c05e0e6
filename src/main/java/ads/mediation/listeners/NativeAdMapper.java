/*
 * Copies the assets of a loaded unified native ad into a mapper in its constructor: headline,
 * images, body, icon, call to action, advertiser, star rating, store and price. The mapper then
 * presents the same content, and it marks impression recording and click handling as overridden.
 */
package ads.mediation.listeners;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zze;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Map;

public final class NativeAdMapper extends UnifiedNativeAdMapper {
    public NativeAdMapper(UnifiedNativeAd unifiedNativeAd) {
        // Each getter is read once here, so the mapper holds whatever the source ad returned at
        // construction. A null asset is passed to its setter as is.
        setHeadline(unifiedNativeAd.getHeadline());
        setImages(unifiedNativeAd.getImages());
        setBody(unifiedNativeAd.getBody());
        setIcon(unifiedNativeAd.getIcon());
        setCallToAction(unifiedNativeAd.getCallToAction());
        setAdvertiser(unifiedNativeAd.getAdvertiser());
        setStarRating(unifiedNativeAd.getStarRating());
        setStore(unifiedNativeAd.getStore());
        setPrice(unifiedNativeAd.getPrice());
        zzb(unifiedNativeAd.zza());
        // Both override flags are set to true, so impression recording and click handling are left
        // to this mapper's own code instead of the default handling.
        setOverrideImpressionRecording(true);
        setOverrideClickHandling(true);
        zza(unifiedNativeAd.getVideoController());
    }

    @Override // com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
    public final void trackViews(View view, Map<String, View> map, Map<String, View> map2) {
        // Both paths end in a null throw, as in the shipped build.
        if (view instanceof zzg) {
            throw null;
        }
        zze viewHolder = (zze) zze.zza.get(view);
        if (viewHolder != null) {
            throw null;
        }
    }
}
