/*
 * Posted once from RecordingActivity.onCreate. It shows the preloaded interstitial if it has
 * loaded, then starts loading a replacement.
 */
package com.zalronex.measuring;

class AdRefreshTask implements Runnable
{
	final RecordingActivity activity;
	
	AdRefreshTask(RecordingActivity act)
	{
		activity = act;
	}
	
	@Override
	public void run()
	{
		activity.showInterstitialIfReady();
		activity.preloadInterstitialAd();
	}	
}
