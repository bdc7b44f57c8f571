package com.google.android.gms.ads.initialization;

/** Stand-in for the ad service's start-up callback (ads are not rebuilt here). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
