/*
 * Wraps one interstitial ad. The constructor sets its unit id from resources and starts loading it
 * with a shared request, and each display call shows the ad and at once requests the next one.
 */
package com.welbezo.hiphop.photo.maker;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAd {
	private InterstitialAd interstitial;

	AdRequest adRequest = new AdRequest.Builder().build();

	public GoogleAd(Context context) {

		interstitial = new InterstitialAd(context);

		interstitial.setAdUnitId(context.getString(R.string.ad_unit_id));

		interstitial.loadAd(adRequest);
	}

	public void loadInterstitial() {

		interstitial.loadAd(adRequest);

	}

	public void displayInterstitial() {

		interstitial.show();

		loadInterstitial();

	}

}
