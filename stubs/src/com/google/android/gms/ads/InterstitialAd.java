// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loadAd marks the ad loaded and then calls
// the listener's onAdLoaded() on the main thread; show() only logs and clears loaded. No ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i("Ads", "interstitial loaded: " + adUnitId);
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onAdLoaded();
				}
			});
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * No onAdClosed callback follows, unlike the SDK.
	 */
	public void show() {
		Log.i("Ads", "interstitial shown: " + adUnitId);
		loaded = false;
	}
}
