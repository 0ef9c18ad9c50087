/*
 * Stand-in for the Google Mobile Ads SDK, which is not built here: an interstitial that loads and
 * shows nothing, with no network and no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void show() {
	}
}
