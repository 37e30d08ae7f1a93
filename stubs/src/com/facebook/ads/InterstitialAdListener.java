// Stand-in for the ad SDK's interstitial listener: an ad service is not rebuilt here, so nothing
// calls it.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
