package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's full-screen ad (ads are not rebuilt here): none ever loads. */
public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** As with the service, an ad's unit id is set once; a second call throws. */
    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("ad unit id already set");
        }
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> listener);
    }

    /** Only reached after a load succeeds, which never happens here. */
    public void show() {
    }
}
