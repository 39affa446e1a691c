/*
 * Loads image Drawables from URLs, starting one new thread per request and posting each result
 * through a Handler. When external storage is mounted, the downloaded bytes are also kept on disk,
 * and loaded drawables are held in memory by soft reference per URL. Before loading, a request
 * thread waits on lock while mAllowLoad is false. It then loads if firstLoad is set or its tag
 * lies within mStartLoadLimit..mStopLoadLimit. lock, unlock, restore and setLoadLimit only change
 * the shared volatile fields that these threads read.
 */
package com.xt.ads;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class   jifen_SyncImageLoader
{
	public interface OnImageLoadListener
	{
		/**
		 * Both callbacks run on the Handler's thread, not on the loader thread.
		 */
		void onError(Integer imageViewTag);

		void onImageLoad(Integer imageViewTag, Drawable drawable);
	}
	/**
	 * An entry whose drawable has been collected stays in the map until a later load for that URL
	 * overwrites it.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	public static Drawable loadImageFromUrl(String url) throws IOException
	{
		Drawable drawable = null;
		jifen_DebugUtil.debug(url);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// On mounted external storage the file name is the MD5 of the URL, so the same URL
			// always maps to the same cached file under Temp. A download goes to a ".part" file
			// first and takes that name only once it is complete.
			File file = new File(Environment.getExternalStorageDirectory() + "/" + "Temp" + "/" + jifen_MD5.getMD5(url));
			if (!file.exists())
			{
				URL address = new URL(url);
				InputStream input = (InputStream) address.getContent();

				DataInputStream in = new DataInputStream(input);
				File part = new File(file.getPath() + ".part");
				part.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[1024];
				int len = 0;

				while ((len = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, len);
				}
				in.close();
				out.close();
				part.renameTo(file);

				// 文件已写入，再次调用从本地文件读取
				return loadImageFromUrl(url);
			}
			else
			{
				FileInputStream fistream = new FileInputStream(file);
				// createFromStream returns null if the bytes cannot be decoded, and that null is
				// passed to the caller.
				drawable = Drawable.createFromStream(fistream, "src");
				fistream.close();
			}
		}
		else
		{
			URL address = new URL(url);
			InputStream input = (InputStream) address.getContent();
			// Without mounted storage nothing is written to disk, so every miss in memory goes
			// back to the network.
			drawable = Drawable.createFromStream(input, "src");

		}
		return drawable;
	}

	/**
	 * A Handler made with no arguments binds to the Looper of the constructing thread, so the
	 * loader must be built on a thread that has one.
	 */
	final Handler handler = new Handler();
	Object lock = new Object();
	/**
	 * Read by the loader threads and written by the UI thread, so volatile; a loader checks
	 * mAllowLoad again under lock before it waits, so an unlock() in between is not missed.
	 */
	volatile boolean mAllowLoad = true;// 为false时加载线程在lock上等待，直到unlock()
	volatile boolean firstLoad = true;// 为true时加载不受加载范围限制
	volatile int mStartLoadLimit = 0;
	volatile int mStopLoadLimit = 0;

	/**
	 * lock also clears firstLoad, so after unlock only tags inside the load limit are loaded.
	 */
	public void lock()
	{
		mAllowLoad = false;
		firstLoad = false;
	}
	/**
	 * restore sets the flags back but does not notify, so threads already waiting on lock stay
	 * blocked until unlock is called.
	 */
	public void restore()
	{
		mAllowLoad = true;
		firstLoad = true;
	}
	public void unlock()
	{
		mAllowLoad = true;
		synchronized (lock)
		{
			lock.notifyAll();
		}
	}
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit)
	{
		// An inverted range is ignored and the previous range kept. For example, setLoadLimit(5,
		// 2) changes nothing, while setLoadLimit(2, 5) admits tags 2 to 5.
		if (startLoadLimit > stopLoadLimit)
		{
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}
	private void loadImage(final String url, final Integer tag, final OnImageLoadListener listener)
	{
		if (imageCache.containsKey(url))
		{
			SoftReference<Drawable> softReference = imageCache.get(url);
			final Drawable cached = softReference.get();
			if (cached != null)
			{
				handler.post(new Runnable()
				{
					public void run()
					{
						// mAllowLoad is checked again at delivery, so a result that arrives after
						// lock() is dropped without any callback.
						if (mAllowLoad)
							listener.onImageLoad(tag, cached);
					}
				});
				return;
			}
		}
		try
		{
			// The download and the disk I/O run here, on the request thread.
			final Drawable drawable = loadImageFromUrl(url);
			if (drawable != null)
			{
				// A null drawable is not cached, so the next request for that URL tries again.
				imageCache.put(url, new SoftReference<Drawable>(drawable));
			}
			handler.post(new Runnable()
			{
				public void run()
				{
					if (mAllowLoad)
						listener.onImageLoad(tag, drawable);
				}
			});
		}
		catch (IOException e)
		{
			handler.post(new Runnable()
			{
				public void run()
				{
					// Errors are delivered even while loading is locked, unlike successful loads.
					listener.onError(tag);
				}
			});
			e.printStackTrace();
		}
	}
	public void loadImage(final Integer tag, final String url, final OnImageLoadListener listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				if (!mAllowLoad)
				{
					jifen_DebugUtil.debug("prepare to load");
					synchronized (lock)
					{
						try
						{
							if (!mAllowLoad)
								lock.wait();
						}
						catch (InterruptedException e)
						{
							// An interrupt ends the wait early, and the checks below still decide
							// whether anything loads.
							e.printStackTrace();
						}
					}
				}

				if (mAllowLoad && firstLoad)
				{
					loadImage(url, tag, listener);
				}

				// tag is unboxed here, so a null tag throws once mAllowLoad is true. If this test
				// and the firstLoad test both pass, as for tag 0 with the default 0..0 range on a
				// first load, loadImage runs twice and the listener can receive two results.
				if (mAllowLoad && tag <= mStopLoadLimit && tag >= mStartLoadLimit)
				{
					loadImage(url, tag, listener);
				}
			}
		}).start();
	}
}
