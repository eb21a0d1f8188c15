// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): nothing is fetched or shown.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
