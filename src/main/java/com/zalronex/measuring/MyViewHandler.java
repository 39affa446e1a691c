/*
 * Handler tied to the view; it overrides no message handling, so messages sent to it have no
 * effect here.
 */
package com.zalronex.measuring;

import android.os.Handler;

class MyViewHandler extends Handler
{
	final MyView myView;
	
	MyViewHandler(MyView view)
	{
		myView = view;
	}
}
