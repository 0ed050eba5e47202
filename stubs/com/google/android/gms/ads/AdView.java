// Stand-in for the ad service's banner view: it fetches and shows no ads, only a plain strip
// where the banner goes.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(0xFF9E9E9E);
    }

    /**
     * Does nothing in this stub, unlike the Google Mobile Ads AdView, which requests and shows an
     * ad.
     */
    public void loadAd(final AdRequest request) {
    }
}
