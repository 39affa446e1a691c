/*
 * Carries out the toggles that MyViewGestureListener requests: message 0 shows or hides the
 * overlay image, and message 1 opens or closes the sensitivity dialog. Each branch keeps
 * overlayVisible or dialogVisible matching the screen, which onBackPressed relies on.
 */
package com.zalronex.measuring;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecordingMessageHandler extends Handler
{
	final RecordingActivity activity;
	
	RecordingMessageHandler(RecordingActivity mainActivity)
	{
		activity = mainActivity;		
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
				
		if (msg.what == 0)
		{	
			System.out.println("触发消息1");
			if (!activity.overlayVisible)
			{
				activity.overlayVisible = true;
				activity.overlayView.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.overlayVisible = false;
				activity.overlayView.setVisibility(View.INVISIBLE);
			}
		}
		
		if (msg.what == 1)
		{
			System.out.println("触发消息2");
			if (!activity.dialogVisible)
			{
				activity.dialogVisible = true;
				
				int chosenDefault = activity.prefs.getInt("pinlv", 2);
				
				// One SensitivityClickListener class handles both item clicks and dismissal, so
				// dialogVisible is cleared however the dialog closes. The saved index, 2 by
				// default, is preselected.
				activity.sensitivityDialog = new AlertDialog.Builder(activity).
					setTitle("Sensitivity").setIcon(android.R.drawable.ic_dialog_info).
					setSingleChoiceItems(new String[] {"Low", "Medium", "High"}, chosenDefault,
					new SensitivityClickListener(this)).setNegativeButton("Ok",null).setOnDismissListener(new SensitivityClickListener(this)).show();				
			}
			else
			{
				activity.dialogVisible = false;
				activity.sensitivityDialog.dismiss();
			}
		}
	}	
}
