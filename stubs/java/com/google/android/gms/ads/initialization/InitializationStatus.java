package com.google.android.gms.ads.initialization;

/** Stand-in for the ad service's start-up status (ads are not rebuilt here). */
public interface InitializationStatus {
}
