package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.function.IntConsumer;

/**
 * Stand-in for Google Mobile Ads' entry point (an ad service, not served here). Every ad's load
 * is answered here, later on the main looper: ERROR_CODE_INVALID_REQUEST for an empty ad unit id,
 * ERROR_CODE_NETWORK_ERROR with no connected network, else -1 for loaded.
 */
public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call returns a new ad, where the SDK hands back one shared instance.
        return new RewardedVideoAd(context);
    }

    public static void answerLoad(Context context, String adUnitId, IntConsumer answer) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int errorCode = TextUtils.isEmpty(adUnitId) ? AdRequest.ERROR_CODE_INVALID_REQUEST
                : network == null || !network.isConnected() ? AdRequest.ERROR_CODE_NETWORK_ERROR : -1;
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(errorCode));
    }
}
