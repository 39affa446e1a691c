/*
 * Prefetches app icons to disk: a message whose obj is a list of App queues one Volley
 * ImageRequest for each icon not yet on disk, and each decoded bitmap is written to the disk cache
 * if display caching is on.
 */
package com.xt.ads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ImageRequest;

import java.util.ArrayList;

class PrefetchHandler extends Handler {
	final XTAD xtad;

	PrefetchHandler(XTAD xtad) {
		this.xtad = xtad;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final ArrayList<App> list = (ArrayList<App>) msg.obj;
		if (list == null || list.size() == 0)
			return;
		for (final App app : list) {
			if (!xtad.displayCache.checkFileExist(app.getImg())) {
				Listener<Bitmap> listener = new Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						Log.i("XTAD", response + "--onResponse---"
								+ app.getImg());
						if (xtad.isCacheDisplay) {
							xtad.displayCache.cacheBitmapToDisk(app.getImg(),
									response);
						}
					}
				};
				// Max width and height of 0 ask for the bitmap unscaled; with no error listener, a
				// failed download leaves nothing on disk.
				ImageRequest imageRequest = new ImageRequest(app.getImg(),
						listener, 0, 0, null, null);
				xtad.mRequestQueue.add(imageRequest);
				xtad.mRequestQueue.start();
			}
		}
	}
}
