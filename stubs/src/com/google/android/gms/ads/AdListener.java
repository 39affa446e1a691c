// Stand-in for the Google Mobile Ads SDK's AdListener: not the SDK, only the callbacks the app
// overrides. a() is the "ad loaded" callback.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}

	public void onAdFailedToLoad(int code) {
	}
}
