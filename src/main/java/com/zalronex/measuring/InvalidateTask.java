/*
 * MyView.onDraw posts this task 100 ms ahead; invalidating schedules the next onDraw, which posts
 * another task, so the meter keeps redrawing.
 */
package com.zalronex.measuring;

class InvalidateTask implements Runnable
{
	final MyView myView;
	
	InvalidateTask(MyView view)
	{
		myView = view;		
	}
	
	@Override
	public void run()
	{					
		myView.invalidate();				
	}	
}
