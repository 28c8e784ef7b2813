package com.google.ads.consent;

/** Stand-in for the consent SDK's update listener (an ad service, not served here). */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
