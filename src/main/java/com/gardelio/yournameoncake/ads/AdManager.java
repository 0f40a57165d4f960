/*
 * Wraps Google Mobile Ads. createInterstitial optionally starts a banner load, builds an
 * interstitial with the unit ID from string resources, stores it in a static field and requests
 * its first ad. showInterstitial shows an ad only after it reports loaded, so it must come after
 * createInterstitial and after time for the load.
 */
package com.gardelio.yournameoncake.ads;

import android.app.Activity;

import com.gardelio.yournameoncake.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    public static InterstitialAd interstitial;

    public static InterstitialAd createInterstitial(final Activity activity, AdView adView) {

        // The banner is optional; a null view just skips its request.
        if (adView!=null)
        {
        adView.loadAd(new AdRequest.Builder().build());
        }


        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.interstitial));
        interstitial.setAdListener(new AdListener() {

            @Override
            public void b() {
            }

            @Override
            public void a() {
            }

        });

        // The first ad is requested right away, so isLoaded can turn true before the first show
        // attempt.
        requestInterstitial(interstitial);
        return interstitial;

    }

    public static void showInterstitial(Activity activity,
                                        InterstitialAd interstitial) {
        // A null activity or ad, or an ad that has not finished loading, makes this call do
        // nothing.
        if (activity != null && interstitial != null) {
            if (interstitial.isLoaded())
                interstitial.show();
        }
    }

    public static void loadBanner(AdRequest request, AdView adView) {
        adView.loadAd(request);
    }

    /**
     * Requests an ad with a default request that has no extra targeting.
     */
    public static void requestInterstitial(InterstitialAd interstitial) {
        interstitial
                .loadAd(new AdRequest.Builder()
                        .build());
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }


}
