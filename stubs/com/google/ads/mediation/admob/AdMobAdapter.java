package com.google.ads.mediation.admob;

/** Stand-in for AdMob's adapter class, the key of AdMob's extras in an ad request. */
public class AdMobAdapter {
}
