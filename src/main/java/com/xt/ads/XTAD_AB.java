/*
 * Abstract ad controller with a start, showDialog and stop lifecycle. The URL fields are static,
 * so every subclass shares them, while the context and Volley loader belong to each instance.
 */
package com.xt.ads;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public abstract  class  XTAD_AB{
	
	public  abstract void  start();
	
	public  abstract void showDialog();
	
	public abstract void stop();
	
	public static  String  URL_EXIT;
	
	public static  String  URL_NEW;
	
	public static  String  URL_ALL;
	
	public static  String  URL_ADS;
	
	public Context mContext;
	
	protected ImageLoader imageLoader;
	
	protected RequestQueue  mRequestQueue; 
}
