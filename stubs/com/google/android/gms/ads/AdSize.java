/*
 * Stand-in for the Google Mobile Ads SDK banner size: only the two sizes the app names.
 */
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Carries no width or height, unlike the SDK, where BANNER is 320x50.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();
}
