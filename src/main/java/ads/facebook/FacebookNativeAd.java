/*
 * Wraps a Facebook native ad. The constructor picks a placement from the ad type and starts
 * loading. When the SDK reports success, inflateAdView builds a 270dp-tall layout, fills it with
 * the ad's text and registers its clickable parts, and only then calls onAdLoadSuccess. Callers
 * should fetch getView after that callback, because adView is null until then. show does nothing,
 * since the view appears once a caller adds it to a layout, and destroy unregisters and releases
 * the SDK object.
 */
package ads.facebook;

import com.calnevia.mini.browser.R;
import ads.base.Ad2;
import ads.base.AdListener2;
import app.util.DensityUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAd implements Ad2 {

    public final Context context;
    public final AdListener2 listener;
    public String placementId;
    public int adHeight;
    public ViewGroup adView;
    public NativeAd nativeAd;

    /**
     * Type 1 uses the primary native id and type 5 the secondary; other types leave placementId
     * null, and nothing loads.
     */
    public FacebookNativeAd(Context context, AdListener2 listener, int adType) {
        this.context = context;
        this.listener = listener;
        if (!FacebookAdIds.isInitialized()) {
            FacebookAdIds.init(context);
        }
        if (adType == 1) {
            placementId = FacebookAdIds.nativeAdIdPrimary;
        } else if (adType == 5) {
            placementId = FacebookAdIds.nativeAdIdSecondary;
        }
        loadAd();
    }

    /**
     * Does nothing on a null or empty placement. A successful load is not reported here; it is
     * forwarded only after the view is built.
     */
    public final void loadAd() {
        if (!TextUtils.isEmpty(placementId)) {
            nativeAd = new NativeAd(context, placementId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Any exception while the view is built is swallowed, so neither
                    // onAdLoadSuccess nor onAdError reaches the listener, and getView stays null.
                    try {
                        inflateAdView(ad);
                    } catch (Exception unused) {
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (listener != null) {
                        listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    /**
     * The height is converted from 270dp to pixels for the current density. The layout is inflated
     * without a parent, so its params are set here: width -1 is MATCH_PARENT and the height is
     * adHeight.
     */
    public final void inflateAdView(Ad ad) {
        adHeight = DensityUtils.dpToPx(context, 270.0f);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.ad_facebook_native, null);
        nativeAdLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, adHeight));

        MediaView adIconView = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView adTitleView = nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView adDescView = nativeAdLayout.findViewById(R.id.native_ad_body);
        MediaView adMediaView = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView adSponsorView = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        LinearLayout linearLayout = nativeAdLayout.findViewById(R.id.ad_choices_container);
        TextView adSocialContextView = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        Button adCallToActionView = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
        // All media playback callbacks are ignored.
        adMediaView.setListener(new MediaViewListener() {
            @Override
            public void onComplete(MediaView mediaView) {
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
            }

            @Override
            public void onPause(MediaView mediaView) {
            }

            @Override
            public void onPlay(MediaView mediaView) {
            }

            @Override
            public void onVolumeChange(MediaView mediaView, float f) {
            }
        });

        // The AdChoices control goes into its own container inside the ad layout.
        AdOptionsView adChoicesView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        linearLayout.addView(adChoicesView);
        adSocialContextView.setText(nativeAd.getAdSocialContext());
        adCallToActionView.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        adCallToActionView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitleView.setText(nativeAd.getAdvertiserName());
        adDescView.setText(nativeAd.getAdBodyText());
        adSponsorView.setText(nativeAd.getSponsoredTranslation());
        // The call-to-action, icon, media, body and title respond to clicks; the social context
        // and sponsored label do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adCallToActionView);
        clickableViews.add(adIconView);
        clickableViews.add(adMediaView);
        clickableViews.add(adDescView);
        clickableViews.add(adTitleView);
        // Registration ties this layout and its clickable views to the ad; destroy undoes it with
        // unregisterView.
        nativeAd.registerViewForInteraction(nativeAdLayout, adMediaView, adIconView, clickableViews);

        NativeAdBase.NativeComponentTag.tagView(adIconView, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(adTitleView, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(adDescView, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(adSocialContextView, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(adCallToActionView, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        // Stored before the callback, so a listener that calls getView from onAdLoadSuccess
        // receives the built layout.
        adView = nativeAdLayout;

        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }

    @Override
    public void destroy() {
        // Views are unregistered before the ad is destroyed. Setting nativeAd to null makes a
        // second destroy do nothing. adView is kept, so getView still returns the old layout.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void show() {
    }
    @Override
    public int getAdType() {
        // Returns the pixel height computed in inflateAdView, which is zero before a successful
        // load.
        return adHeight;
    }
}
