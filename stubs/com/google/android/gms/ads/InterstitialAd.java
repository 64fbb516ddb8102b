/*
 * Stand-in for the Google Mobile Ads SDK full-screen ad: no ad ever loads, so show does nothing.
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
	/**
	 * Does nothing, while in the SDK this opens a loaded ad full screen.
	 */
	public void show() {
	}
}
