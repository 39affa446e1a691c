/*
 * Listener set on RecordingActivity.interstitialAd by loadInterstitialAd. As soon as that ad loads
 * it is shown; if the ad reports it is not loaded, a debug line is logged instead. A failed load
 * does nothing.
 */
package com.zalronex.measuring;

import android.util.Log;

class InterstitialAdListener extends com.google.android.gms.ads.AdListener  
{
	final RecordingActivity activity;
	
	InterstitialAdListener(RecordingActivity act)
	{
		activity = act;		
	}
	
    @Override  
    public void onAdLoaded() {  
		if (activity.interstitialAd.isLoaded())
		{
			activity.interstitialAd.show();  
		}  
		else
		{
			Log.d("aa", "Interstitial ad was not ready to be shown.");
		} 
    }
    
    @Override  
    public void onAdFailedToLoad(final int code) {  
      // Code to be executed when an ad request fails.  
    } 
    
    
}
