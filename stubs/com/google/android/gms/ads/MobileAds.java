/*
 * Stand-in for the Google Mobile Ads SDK entry point: an ad service is not rebuilt here, so
 * initialising it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	/**
	 * Does nothing, while the SDK starts its ad service here.
	 */
	public static void initialize(Context context, String appId) {
	}
}
