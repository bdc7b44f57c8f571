package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's full-screen ad (ads are not rebuilt here): none ever loads. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> listener);
    }

    /** Only reached after a load succeeds, which never happens here. */
    public void show() {
    }
}
