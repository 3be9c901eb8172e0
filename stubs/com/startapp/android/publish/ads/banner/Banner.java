/*
 * Stand-in for StartApp's Banner (the ad service is not rebuilt): a plain view that shows no ad
 * and hides itself on hideBanner.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
