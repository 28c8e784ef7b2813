package com.google.utils;

import android.app.Activity;

/** Stand-in for an outside ad and analytics SDK's lifecycle hooks: here they have nothing to do. */
public class XmApi {
    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
