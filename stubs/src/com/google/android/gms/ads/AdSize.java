// Stand-in for the Google Mobile Ads SDK's AdSize: a is the 320 x 50 dp banner.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize a = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
