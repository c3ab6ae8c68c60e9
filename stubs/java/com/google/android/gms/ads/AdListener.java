// Stand-in for Google Mobile Ads' AdListener: the stand-in ad service never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
