package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network SDK's banner size (an ad service, not rebuilt).
 */
public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(50);

    /** The banner's height in dp; it takes the width it is given. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
