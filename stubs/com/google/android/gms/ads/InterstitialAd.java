// Stand-in for Google Mobile Ads' InterstitialAd: MainActivity only declares a field of this type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
