/*
 * Hit-tests presses against the two arrow icons in the header strip. A press on the left arrow
 * sends message 0 to the activity, toggling the overlay; a press on the right arrow sends message
 * 1, toggling the sensitivity dialog. Each press sets a pressed flag that onDraw reads, and a
 * single tap up clears both flags.
 */
package com.zalronex.measuring;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MyViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final MyView myView;
	
	MyViewGestureListener(MyView view)
	{
		myView = view;			
	}
	@Override
	public boolean onDown(MotionEvent e)
	{		
		// The left box runs in x from the screen edge to width/20 plus the icon width, and in y
		// from 10/86 of the height down one icon height.
		if (e.getX() < MyView.screenWidth / 20 + myView.leftPressedIcon.getWidth())
		{
			if (e.getY() > MyView.screenHeight * 10 / 86 && 
				(e.getY() < MyView.screenHeight * 10 / 86 + myView.leftPressedIcon.getHeight()))
			{			
				System.out.println("setting !!!");
				// 显示overLay
				myView.activity.messageHandler.sendEmptyMessage(0);
				MyView.leftPressed = true;
				
			}	
		}
		
		if (e.getX() > MyView.screenWidth * 19 / 20 - myView.rightPressedIcon.getWidth())
		{
			if (e.getY() > MyView.screenHeight * 10 / 86 && 
				(e.getY() < MyView.screenHeight * 10 / 86 + myView.rightPressedIcon.getHeight()))
			{
				System.out.println("pinlv!!!");
				// 显示单选框
				myView.activity.messageHandler.sendEmptyMessage(1);
				MyView.rightPressed = true;
			}
		}		
		
		return super.onDown(e);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		MyView.leftPressed = false;
		MyView.rightPressed = false;
		return super.onSingleTapUp(e);
	}	
}
