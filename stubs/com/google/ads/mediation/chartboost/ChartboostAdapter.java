package com.google.ads.mediation.chartboost;

/** Stand-in for the Chartboost mediation adapter class, the key of its extras in an ad request. */
public class ChartboostAdapter {
}
