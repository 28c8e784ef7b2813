package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view (an ad service, not served here): a plain grey
 * block of the ad's size that loads as MobileAds answers.
 */
public class AdView extends View {
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored; only the unit id and the network decide the answer.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(getContext(), adUnitId, errorCode -> {
            if (errorCode < 0) listener.onAdLoaded();
            else listener.onAdFailedToLoad(errorCode);
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
