package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not served here): it loads as
 * MobileAds answers; showing a loaded ad opens and then closes it, and uses it up.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loading, loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answerLoad(context, adUnitId, errorCode -> {
            loading = false;
            loaded = errorCode < 0;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(errorCode);
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // The ad opens and closes at once; the SDK's ad stays open until the user closes it.
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
