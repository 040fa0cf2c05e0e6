/*
 * Drives one ad slot through a configured list of unit ids. loadNext asks AdFactory for a provider
 * for each id in turn, and that provider reports back through the AdListener2 callbacks. A load
 * error moves on to the next id, and once no further provider can be created the AdCallback gets
 * onFailed(-1). showIfLoaded marks the slot as showing and sets the shared AdManager bypass flag,
 * which dismissal, click and release clear again. loadNext has to be called once before anything
 * can load.
 */
package app.ads.listener;

import ads.base.Ad2;
import ads.base.AdConfig;
import ads.base.AdFactory;
import ads.base.AdListener2;
import app.ads.manager.AdManager;

import android.content.Context;
import android.view.View;

public class AdSlotController implements AdListener2{

    public final AdConfig config;
    public final AdCallback listener;
    public final int slotType;
    public final Context context;

    public Ad2 provider;
    /**
     * Position of the next id to try in config's list; nothing resets it, so each id is tried at
     * most once per controller.
     */
    public int nextIndex = 0;
    public boolean loaded;
    public boolean showing;

    public AdSlotController(Context context, int adType, AdConfig config, AdCallback listener) {
        this.context = context;
        this.slotType = adType;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onAdError(int code, String error) {
        // Keep the failing provider so the check below can tell whether loadNext created a
        // different one.
        Ad2 previous = provider;
        loadNext();
        // The slot gives up when there are no ids or when no new provider was made, because the
        // remaining ids are used up or none maps to a network.
        if (config == null || !config.hasIds() || provider == previous) {
            if (listener != null) {
                listener.onFailed(-1);
            }
            loaded = false;
        }
    }

    public void release() {
        if (provider != null) {
            showing = false;
            AdManager.getInstance().setAdBypass(false);
            provider.destroy();
        }
    }

    /**
     * Returns true only when AdFactory maps the id to a network other than -1; the new provider
     * then replaces the provider field.
     */
    public final boolean tryLoad(String adUnitId) {
        int network = AdFactory.getNetworkId(slotType, adUnitId);
        if (network != -1) {
            provider = AdFactory.createAd(context, network, slotType, this);
            return true;
        }
        return false;
    }

    public View getView() {
        return provider != null ? provider.getView() : null;
    }

    @Override
    public void onAdLoadSuccess() {
        loaded = true;
        if (listener != null) {
            listener.onLoadSuccess();
        }
    }

    public int getType() {
        return provider != null ? provider.getAdType() : 0;
    }

    @Override
    public void onAdClicked() {
        showing = false;
        AdManager.getInstance().setAdBypass(false);
    }

    @Override
    public void onAdDismissed() {
        showing = false;
        AdManager.getInstance().setAdBypass(false);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void showIfLoaded() {
        // Nothing is shown before onAdLoadSuccess or while ads are disabled globally; the bypass
        // flag makes AdManager.isAdReady report true while the ad is up.
        if (loaded && provider != null && !AdManager.getInstance().isDisabled()) {
            showing = true;
            AdManager.getInstance().setAdBypass(true);
            provider.show();
        }
    }

    // Walks the remaining ids until one of them yields an ad provider.
    public void loadNext() {
        if (config != null && config.hasIds()) {
            String[] ids = config.getIds();
            // With ids [a, b, c] and nextIndex 0, if a has no network and b does, b is loaded and
            // nextIndex ends at 2, so a later load error resumes at c.
            while (nextIndex < ids.length) {
                boolean loaded = tryLoad(ids[nextIndex]);
                nextIndex++;
                if (loaded) {
                    break;
                }
            }
        } else if (listener != null) {
            listener.onFailed(-1);
        }
    }
}
