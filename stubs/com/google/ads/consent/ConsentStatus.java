package com.google.ads.consent;

/** Stand-in for the consent SDK's status (an ad service, not served here). */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
