// Stand-in for the ad SDK's error type: an ad service is not rebuilt here.
package com.facebook.ads;

public class AdError {
}
