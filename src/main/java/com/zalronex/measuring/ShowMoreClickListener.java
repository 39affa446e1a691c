/*
 * Attached to the activity's more button; each click asks the xtad helper to show its more view,
 * passing false.
 */
package com.zalronex.measuring;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener
{
	final RecordingActivity activity;
	
	ShowMoreClickListener(RecordingActivity act)
	{
		activity = act;		
	}
	
	@Override
	public void onClick(View v)
	{
		activity.xtad.showMore(false);
	}
}
