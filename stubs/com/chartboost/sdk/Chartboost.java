package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Chartboost SDK (an ad service, not served here): it shows no ad, so the
 * lifecycle calls have nothing to do and Back is never taken; the data restriction is kept in the
 * shared preferences "chartboost".
 */
public class Chartboost {
    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static void restrictDataCollection(Context context, boolean restrict) {
        context.getSharedPreferences("chartboost", Context.MODE_PRIVATE).edit()
                .putBoolean("restrictDataCollection", restrict).commit();
    }
}
