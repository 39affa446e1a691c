/*
 * Builds a vertical, centered layout with a row holding a close icon above an image of the given
 * bitmap. It also computes offsets from the screen and bitmap sizes, which callers read through
 * the two getters.
 */
package com.xt.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RoteContentView extends LinearLayout {
	public ImageView iv_content;
	public ImageView iv_close;
	Bitmap bitmap;
	Context context;
	int margeTo ;
	int margeRight ;
	public int screenWidth;
	public int screenHeight;

	
	/**
	 * The bitmap must be non-null, since init reads its width and height.
	 */
	public RoteContentView(Context context,Bitmap result, int screenWidth,int screenHeight) {
		super(context);
		this.context = context;
		bitmap = result;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		init();
	}
	
	public int getCloseIconMargeRight(){
		return this.margeRight;
	}
	
	public int getCloseIconMargeTop(){
		return margeTo;
	}
	
	public void init(){

		iv_content = new ImageView(context);
		iv_close = new ImageView(context);
		
		
		setGravity(Gravity.CENTER);
		
		setOrientation(VERTICAL);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iv_content.setImageBitmap(bitmap);
		iv_content.setScaleType(ImageView.ScaleType.FIT_XY);
		
		LinearLayout.LayoutParams closeRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
		iv_close.setImageResource(R.drawable.icon_photo_banner_close2);
		// Example: a 1080x1920 screen and a 600x800 bitmap give (1920-800)/2-60 = 500 for the top
		// and (1080-600)/2 = 240 for the right. Neither value is applied to this layout.
		this.margeTo = (screenHeight - bitmap.getHeight())/2-60;
		this.margeRight = (screenWidth - bitmap.getWidth())/2;
		closeRowParams.gravity = Gravity.RIGHT;
		LinearLayout closeRow = new LinearLayout(context);
		// The close row is added before the image so that it sits above the image in the vertical
		// order.
		addView(closeRow, closeRowParams);
		LinearLayout.LayoutParams closeIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeIconParams.rightMargin = 50;
		closeRow.addView(iv_close, closeIconParams);
		closeRow.setGravity(Gravity.RIGHT);
		addView(iv_content, contentParams);

		
	}

}
