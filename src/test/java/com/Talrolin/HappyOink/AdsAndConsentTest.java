/*
 * Robolectric tests for AdsActivity's ad side: Init and the consent flow, how consent shapes ad
 * requests, and the banner, interstitial and rewarded video. The consent and ad classes post their
 * answers to the main looper. The test therefore calls an activity method and then `unity()`. That
 * runs the pending answers and returns only the Unity messages logged since the last call. The
 * "de-rDE" qualifier puts the default locale's country in the EEA list, which turns on the consent
 * form path. Outside it, consent is applied without a form.
 */
package com.Talrolin.HappyOink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Init, consent, ad requests, banner, interstitial and rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    private final AdsActivity activity = Robolectric.setupActivity(AdsActivity.class);

    /** Runs what the activity posted, then takes the messages that Unity got since the last call. */
    private List<String> unity() {
        // Without idling, the posted consent and ad-load answers never run, and no callback fires.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        // Clearing the log makes the next call return only messages produced after this one.
        ShadowLog.clear();
        return messages;
    }

    private List<String> init(String publisherId, String interstitialId, String privacyUrl) {
        // The banner and reward ids stay fixed; the tests vary only the publisher id, the
        // interstitial id and the privacy URL.
        activity.Init(publisherId, "banner-id", interstitialId, "reward-id", privacyUrl);
        return unity();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void assertRequestIsNonPersonalized(boolean npa) {
        // A request without AdMob extras is read as having no "npa" value, that is, personalized.
        Bundle admob = activity.AdBuilder().build().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals(npa ? "1" : null, admob == null ? null : admob.getString("npa"));
        // Unity Ads gets the opposite of npa, stored as text; for npa true the expected value is
        // "false".
        assertEquals(String.valueOf(!npa), prefs("unityads-metadata").getString("gdpr.consent", null));
        // The default `!npa` can never equal `npa`, so this also fails when the Chartboost flag
        // was never written.
        assertEquals(npa, prefs("chartboost").getBoolean("restrictDataCollection", !npa));
    }

    @Test
    public void initOutsideEeaTellsUnityAndStoresNothing() {
        // The default test locale is outside the EEA list, so Unity hears of the consent state
        // once, with no form.
        assertEquals(List.of("Manager.changedConsentState()"), init("pub-1", "is-id", "https://example.com/privacy"));
        assertFalse(prefs(AdsActivity.PREF_ADS).contains(AdsActivity.KEY_ADS));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertRequestIsNonPersonalized(false);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void unknownConsentInEeaOpensFormAndTheChoiceAppliesToRequests() {
        // In the EEA, an UNKNOWN status opens the form, and Unity hears nothing until the user
        // chooses.
        assertEquals(List.of(), init("pub-1", "is-id", "https://example.com/privacy"));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertFalse(activity.GetNonPersonalizedAds());

        // The negative button is the non-personalized option. Choosing it stores NON_PERSONALIZED
        // and reports the form closed, which produces the single message.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(List.of("Manager.changedConsentState()"), unity());
        assertTrue(activity.GetNonPersonalizedAds());
        assertRequestIsNonPersonalized(true);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void storedPersonalizedConsentIsKeptWithoutForm() {
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        // Sets the flag opposite to the stored PERSONALIZED status, to show that Init replaces it
        // with the stored choice.
        activity.SetNonPersonlalizedAds(true);
        assertEquals(List.of("Manager.changedConsentState()"), init("pub-1", "is-id", "https://example.com/privacy"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.GetNonPersonalizedAds());
        assertRequestIsNonPersonalized(false);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void formErrorAndFailedConsentRequestStillTellUnity() {
        // A privacy URL that isn't a URL leads to no dialog, but Unity is still told once.
        assertEquals(List.of("Manager.changedConsentState()"), init("pub-1", "is-id", "not a url"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An empty publisher id makes the consent update fail, and that failure also reaches Unity
        // once.
        assertEquals(List.of("Manager.changedConsentState()"), init("", "is-id", "https://example.com/privacy"));
    }

    @Test
    public void bannerIsBuiltOnceThenShowsHidesAndShowsAgain() {
        init("pub-1", "is-id", "https://example.com/privacy");
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Keeps the default connected network so it can be restored after the offline calls.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.showBanner();
        unity();
        // The root layout exists even when offline, and a second `showBanner` must reuse the same
        // instance.
        View root = AdsActivity.adRootLayout;
        activity.showBanner();
        unity();
        assertSame(root, AdsActivity.adRootLayout);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.showBanner();
        unity();
        // Only after going back online is an AdView placed as the first child.
        assertTrue(AdsActivity.adsLayout.getChildAt(0) instanceof AdView);
        assertEquals(activity.findViewById(android.R.id.content), AdsActivity.adRootLayout.getParent());
        activity.removeBanner();
        unity();
        // `removeBanner` hides the root as GONE rather than detaching it.
        assertEquals(View.GONE, AdsActivity.adRootLayout.getVisibility());
        activity.showBanner();
        unity();
        assertEquals(View.VISIBLE, AdsActivity.adRootLayout.getVisibility());
        // Showing again makes the root visible without adding a second AdView.
        assertEquals(1, AdsActivity.adsLayout.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndFails() {
        init("pub-1", "is-id", "https://example.com/privacy");
        activity.loadInterstitial();
        assertEquals(List.of("Manager.interstitialAdLoaded()"), unity());
        // Loading again reports loaded once more.
        activity.loadInterstitial();
        assertEquals(List.of("Manager.interstitialAdLoaded()"), unity());
        activity.showInterstitial();
        assertEquals(List.of("Manager.interstitialAdShowed()"), unity());
        // The first show used up the loaded ad, so showing again fails.
        activity.showInterstitial();
        assertEquals(List.of("Manager.interstitialAdFailedToShow()"), unity());

        // Re-initializing with an empty interstitial id makes the load answer an invalid request,
        // which is reported as a failed load.
        init("pub-1", "", "https://example.com/privacy");
        activity.loadInterstitial();
        assertEquals(List.of("Manager.interstitialAdFailedToLoad()"), unity());
    }

    @Test
    public void rewardedVideoPlaysOnlyWithTheReward() {
        init("pub-1", "is-id", "https://example.com/privacy");
        activity.loadVideo();
        assertEquals(List.of("Manager.videoAdLoaded()"), unity());
        // A loaded video runs opened, started, rewarded and closed in turn, yet Unity gets only
        // the one played message.
        activity.showVideo();
        assertEquals(List.of("Manager.videoAdPlayed()"), unity());
        activity.showVideo();
        assertEquals(List.of("Manager.videoAdFailedToPlay()"), unity());
        // A close that comes with no reward counts as a failed play.
        activity.onRewardedVideoAdClosed();
        assertEquals(List.of("Manager.videoAdFailedToPlay()"), unity());

        // With no network, the load answers a network error, which is reported as a failed load.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.loadVideo();
        assertEquals(List.of("Manager.videoAdFailedToLoad()"), unity());
    }
}
