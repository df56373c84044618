package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request, a service that is not rebuilt here: it asks for
 * nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            // Device id is ignored here.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
