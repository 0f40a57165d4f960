package com.gardelio.yournameoncake.ads;

import android.app.Activity;

/**
 * Starts loading the interstitial as soon as the app opens, so it can be shown later through
 * AdManager.interstitial.
 */
public class AdLoader {

    public AdLoader(Activity activity) {
        // Creating the loader is enough to start loading. The instance keeps no state.
        AdManager.createInterstitial(activity, null);
    }
}
