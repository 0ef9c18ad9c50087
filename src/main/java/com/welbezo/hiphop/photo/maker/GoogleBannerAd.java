/*
 * Builds a banner AdView, adds it to the activity's bannerAd LinearLayout and loads it at once.
 * The activity's content view must already contain that layout, since findViewById runs inside
 * this constructor.
 */
package com.welbezo.hiphop.photo.maker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleBannerAd {
	LinearLayout adlayout;

	public AdView adView;

	public GoogleBannerAd(Activity activity) {

		adView = new AdView(activity);

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));

		adlayout = (LinearLayout) activity.findViewById(R.id.bannerAd);
		adlayout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

	}
}
