/*
 * Stand-in for the ad SDK, which cannot be had here: no ad service is rebuilt and no ad ever
 * fills, so every screen goes on as it does offline.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner view of the layouts; it stays empty. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
