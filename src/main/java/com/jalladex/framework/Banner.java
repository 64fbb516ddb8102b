/*
 * Creates Google Mobile Ads units and starts loading each with a default request. One is a banner
 * view added to the given layout; the other is a full-screen interstitial returned for the caller
 * to show once it has loaded.
 */
package com.jalladex.framework;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Banner {
	public static AdView setReklamaBanner(Context context,String ad_unit_id,AdSize size,boolean active,LinearLayout linearLayout)
	{
		
		AdView adView = new AdView(context);
		adView.setAdUnitId(ad_unit_id);
		adView.setAdSize(size);
		adView.setAddStatesFromChildren(true);
		// The banner is attached before loadAd, so it shows in the layout as soon as an ad
		// arrives.
		linearLayout.addView(adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		return adView;
	}
	public static InterstitialAd setReklamaBannerFullScreen(Context context,String ad_unit_id) {
		InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(ad_unit_id);
		AdRequest adRequest=new AdRequest.Builder().build();
		// Begin loading your interstitial
		interstitial.loadAd(adRequest);
		 return interstitial;
		
		
	}
}
