/*
 * Stand-in for the Google Mobile Ads SDK, which is not built here: the banner size constant.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
