/*
 * Passes every touch event on the view to its GestureDetector and returns whether the detector
 * consumed it.
 */
package com.zalronex.measuring;

import android.view.MotionEvent;
import android.view.View;

class MyViewTouchListener implements View.OnTouchListener
{
	final MyView myView;
	
	MyViewTouchListener(MyView view)
	{
		myView = view;		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return myView.gestureDetector.onTouchEvent(event);
	}
}
