package com.miui.referrer.api;

/**
 * Stand-in for the one type of Xiaomi's install-referrer SDK (not served by any registry) that a
 * JVM host must load: AppsFlyer's referrer callback implements it, and the JVM verifier loads it
 * with AppsFlyer's start-up class (Android's verifier does not). The SDK's client class stays
 * absent, so AppsFlyer's own presence check skips the Xiaomi referrer as on a phone without it.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
