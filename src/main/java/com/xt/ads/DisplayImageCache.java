/*
 * Serves as the Volley ImageLoader cache with two tiers, an optional memory cache and a disk
 * cache, each switched by a flag on the shared XTAD. Lookups try memory first and then disk, and a
 * disk hit is copied into memory when memory caching is on.
 */
package com.xt.ads;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class DisplayImageCache implements ImageCache {
	final XTAD xtad;

	DisplayImageCache(XTAD xtad) {
		this.xtad = xtad;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// Removing the #W0#H0 marker keys an unsized request by its bare URL, the same key
		// PrefetchHandler uses when it writes icons to disk.
		url = url.replace("#W0#H0", "").trim();
		Log.i("XTAD", "-putBitmap-url=" + url);
		// 缓存到内存
		if (xtad.isCacheMemory) {
			xtad.cache.cacheBitmapToMemory(url, bitmap);
		}

		// 缓存到sd
		if (!xtad.isCacheDisplay) {
			return;
		}
		if (!xtad.displayCache.checkFileExist(url)) {
			xtad.displayCache.cacheBitmapToDisk(url, bitmap);
		}

	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		url = url.replace("#W0#H0", "").trim();
		if (xtad.isCacheMemory) {
			// 从内存取
			synchronized (xtad.cache) {
				bitmap = xtad.cache.getBitmapFromMemory(url);
				if (bitmap != null) {
					return bitmap;
				}
			}
		}

		if (xtad.isCacheDisplay) {
			// 从外部取
			synchronized (xtad.displayCache) {
				bitmap = xtad.displayCache.getBitmapFromDisk(url);
				if (xtad.isCacheMemory && (bitmap != null)) {
					xtad.cache.cacheBitmapToMemory(url, bitmap);
				}
			}
		}

		return bitmap;
	}
}
