// Stand-in for the ad service's banner view, which no registry here serves: a plain view that
// takes a request and shows no ad, so that CategoryDetail can run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body, so no ad listener is ever called, unlike the real view.
     */
    public void loadAd(AdRequest request) {
    }
}
