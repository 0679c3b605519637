// Stand-in for the StartApp ad SDK, which is not rebuilt here: an interstitial with no network.
// loadAd() makes an ad ready; showAd() on a ready ad reports it displayed, then hidden, and uses
// it up; with none ready it reports it not displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    /**
     * Ready at once, unlike the SDK's network load.
     */
    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            listener.adNotDisplayed(this);
            return false;
        }
        ready = false;
        listener.adDisplayed(this);
        listener.adHidden(this);
        return true;
    }
}
