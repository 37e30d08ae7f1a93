// Stand-in for the ad SDK's listener: an ad service is not rebuilt here, so nothing calls it.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
