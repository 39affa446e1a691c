// Stand-in for the Google Mobile Ads SDK's AdSize: only BANNER, 50 dp high.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Height only; the SDK's BANNER is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
