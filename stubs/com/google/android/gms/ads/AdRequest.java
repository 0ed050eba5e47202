// Stand-in for the ad service's request: it carries nothing, as the stand-in AdView loads nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The device id is ignored in this stub, while the Google Mobile Ads builder registers it
         * to receive test ads.
         */
        public Builder addTestDevice(final String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
