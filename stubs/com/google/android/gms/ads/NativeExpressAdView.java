// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a native ad view that
// loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches no ad, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }
}
