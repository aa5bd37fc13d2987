package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the Facebook Audience Network SDK's banner (an ad service, not rebuilt): an
 * empty view of the banner's height that loads nothing.
 */
public class AdView extends View {
    private final AdSize adSize;

    /**
     * The placementId is dropped, unlike the SDK's AdView, which requests ads for that placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }
}
