/*
 * Holds bitmaps in memory by key through soft references, so the garbage collector may reclaim any
 * of them when memory runs low. The first put wins, and a later bitmap for the same key is
 * ignored. A lookup that finds a cleared reference removes that entry and returns null. clearCache
 * nulls the map, so no other method may be called after it.
 */
package com.xt.ads.game.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {


	private ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftBitmapCache;

	/**
	 * 此Pool仅仅是作为Cache来使用，加到本pool中图片有可能随时被jvm回收 LRU 的容量
	 */
	protected int LruCacheSize = 14;
	
	public MemoryCache(){
		// 14 / 2 gives an initial capacity of 7, which is not a size limit: the map grows past it.
		mSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(LruCacheSize / 2);
	}

	/**
	 * 把图片写入内存
	 * 
	 * @param url
	 * @param bitmap
	 */
	public void cacheBitmapToMemory(String url, Bitmap bitmap) {
		if (!mSoftBitmapCache.containsKey(url)) {
			Log.i("XTAD", "--putToCacheMemory---");
			mSoftBitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		}
	}

	public void clearCache() {
		if (mSoftBitmapCache != null) {
			mSoftBitmapCache.clear();
			mSoftBitmapCache = null;
		}
	}

	/**
	 * 
	 * <b>功能描述:</b>从缓存去中取出bitmap
	 * @param url
	 * @return
	 */
	public Bitmap getBitmapFromMemory(String url) {
		Bitmap bitmap = null;
		SoftReference<Bitmap> softReference = mSoftBitmapCache.get(url);
		if (softReference != null) {
			bitmap = softReference.get();
			if (null != bitmap) {
				Log.i("XTAD", "-getFromCacheMemory--success-");
			} else {
				// Dropping the cleared entry lets cacheBitmapToMemory store a fresh bitmap under
				// this key.
				mSoftBitmapCache.remove(url);
			}
		}
		return bitmap;
	}

}
