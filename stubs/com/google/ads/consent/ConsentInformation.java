package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the consent SDK's consent information (an ad service, not served here). The status
 * is kept in the shared preferences "consent", UNKNOWN until one is stored; the location counts
 * as in the EEA when the default locale's country is an EEA member or is not given.
 */
public class ConsentInformation {
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // Each call returns a new object, unlike the SDK's single instance; the status is shared
        // only through the preferences.
        return new ConsentInformation(context);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(store.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        store.edit().putString("status", status.name()).commit();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() || EEA.contains(country);
    }

    /** Answers later on the main looper with the stored status, or fails for an empty id. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        boolean valid = publisherIds.length > 0 && Arrays.stream(publisherIds).noneMatch(TextUtils::isEmpty);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) listener.onConsentInfoUpdated(getConsentStatus());
            else listener.onFailedToUpdateConsentInfo("Empty publisher id");
        });
    }
}
