package com.Talrolin.HappyOink;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part: launches AdsActivity and calls it as Unity's C# code does, then prints the
 * version and every message that Unity got. Run it with: mvn -q test -Dtest=UnityManagerExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityManagerExample {
    @Test
    public void playTheGame() {
        AdsActivity ads = Robolectric.setupActivity(AdsActivity.class);
        ads.Init("pub-3940256099942544", "ca-app-pub-3940256099942544/6300978111",
                "ca-app-pub-3940256099942544/1033173712", "ca-app-pub-3940256099942544/5224354917",
                "https://policies.google.com/privacy");
        // Runs Init's posted consent answer before any ad call is made.
        shadowOf(Looper.getMainLooper()).idle();
        for (Runnable call : new Runnable[] {ads::showBanner, ads::loadInterstitial,
                ads::showInterstitial, ads::loadVideo, ads::showVideo}) {
            call.run();
            // Each call's posted answers run before the next call, so every show sees its load
            // already finished.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("version: " + ads.getVersion());
        for (ShadowLog.LogItem message : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity got " + message.msg);
        }
    }
}
