package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener, a service that is not rebuilt here: since no ad
 * ever loads, onAdClosed() is never called.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
