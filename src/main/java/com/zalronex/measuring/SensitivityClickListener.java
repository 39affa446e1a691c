package com.zalronex.measuring;

import android.content.DialogInterface;

/**
 * Stores the chosen index under "pinlv" and maps it to a sample interval. However the dialog
 * closes, a choice, Ok or Back, the activity notes it as hidden.
 */
class SensitivityClickListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener
{
	final RecordingMessageHandler handler;
	
	SensitivityClickListener(RecordingMessageHandler messageHandler)
	{
		handler = messageHandler;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		handler.activity.prefsEditor.putInt("pinlv", which);
		handler.activity.prefsEditor.commit();
		
		// Higher sensitivity means shorter intervals: Low 400 ms, Medium 200 ms, High 50 ms.
		switch (which)
		{
			case 0:
				RecordingActivity.sampleInterval = 400;
				break;
			case 1:
				RecordingActivity.sampleInterval = 200;
				break;
			case 2:
				RecordingActivity.sampleInterval = 50;
				break;
		}
		
		System.out.println("which" + which);
		dialog.dismiss();						
	}		
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		handler.activity.dialogVisible = false;
	}
}
