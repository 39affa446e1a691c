// Stand-in for the Google Mobile Ads SDK's banner AdView: a plain grey strip of the ad's height,
// showing no ad. loadAd only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF808080);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize size) {
		setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/**
	 * No checks here; the SDK's loadAd throws IllegalStateException without an ad size and unit
	 * ID.
	 */
	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner loaded: " + adUnitId);
	}
}
