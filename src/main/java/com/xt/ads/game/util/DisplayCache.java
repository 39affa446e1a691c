/*
 * Caches bitmaps as PNG files in a Temp directory under external storage, keyed by a name derived
 * from a URL or other string. cacheBitmapToDisk writes a file, and checkFileExist and
 * getBitmapFromDisk find it again through the same getFilePath mapping, so one key always reaches
 * one file. Reading takes two decodes: a bounds-only pass for the image size, then a full decode
 * of the stream into the requested config. destory shuts the executor down and nulls the directory
 * reference, so it must come after every other call.
 */
package com.xt.ads.game.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DisplayCache {

	/**
	 * mkdir creates only the last path level, so this relies on the external storage root already
	 * existing.
	 */
	private File file = new File(Environment.getExternalStorageDirectory() + "/" + "Temp" + "/");

	/**
	 * 写入文件的线程池
	 */
	protected ExecutorService writeThread;

	public DisplayCache() {
		if (!file.exists())
			file.mkdir();
		writeThread = Executors.newSingleThreadExecutor();
	}

	/**
	 * 得到本地文件的绝对路径
	 * 
	 * @param data
	 * @return
	 */
	private String getFilePath(String data) {
		String filePath = "";
		if (data == null) {
			data = "";
		}
		filePath = data.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		File file1 = new File(file, filePath);
		Log.i("XTAD", "------getFilePath:--" + file1.getAbsolutePath());

		return file1.getAbsolutePath();
	}

	/**
	 * 把图片写入硬盘
	 * 
	 * @param filename
	 * @param bitmap
	 */
	public void cacheBitmapToDisk(final String filename, final Bitmap bitmap) {
		BufferedOutputStream buffOutputStream = null;
		try {
			if (!file.exists())
				file.mkdir();
			// If the file cannot be opened, the exception is logged and the finally block skips
			// the close because the stream is still null.
			buffOutputStream = new BufferedOutputStream(new FileOutputStream(new File(getFilePath(filename))), 1024);
			Log.i("XTAD", "--putToDisplayMemory---");
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffOutputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (buffOutputStream != null) {
				try {
					// The nested try makes close run even when flush throws, and an IOException
					// from either call is only logged.
					try {
						buffOutputStream.flush();
					} finally {
						buffOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 检查当前文件是否存在
	 * 
	 * @param fileName
	 *            文件名
	 * @return 是否存在当前文件
	 */
	public boolean checkFileExist(String fileName) {
		String filePath = getFilePath(fileName);
		File f = new File(filePath);
		return f.exists();
	}

	/**
	 * 清除硬盘内的缓冲数据
	 */
	public void clearDisplayCache() {
		try {
			if (file != null && file.exists()) {
				// listFiles returns null if the path is not a readable directory. The
				// NullPointerException the loop then throws is swallowed by the catch below, and
				// only direct children are deleted.
				File[] files = file.listFiles();
				for (File file : files) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destory() {
		if (writeThread != null && !writeThread.isShutdown()) {
			writeThread.shutdown();
			writeThread = null;
		}
		if (file != null) {
			file = null;
		}
	}

	public Bitmap getBitmapFromDisk(String url) {
		Bitmap bitmap = null;
		String path = getFilePath(url);
		File file1 = new File(path);
		if (file1.exists()) {
			// Returns null when the file is missing or cannot be decoded.
			bitmap = getImageFromSDsFile(path, 1, Bitmap.Config.RGB_565);
			Log.i("XTAD", "getBitmapFromDisk--success--");
		}else{
			Log.i("XTAD", "etBitmapFromDisk--faile--");
		}
		return bitmap;
	}

	private Bitmap getImageFromSDsFile(String fileString, int type, Bitmap.Config config) {
		File file = new File(fileString);
		if (file.exists()) {
			InputStream is;
			try {
				is = new FileInputStream(file);
				BufferedInputStream bif = new BufferedInputStream(is);

				// This is a separate bounds-only decode, which fills outWidth and outHeight
				// without allocating pixels.
				BitmapFactory.Options options = getOptionFromFileName(fileString);

				int w = options.outWidth;
				int h = options.outHeight;
				// decodeStream treats this Rect as an output for padding, so the bounds written
				// here do not limit what is decoded.
				Rect tempRect = new Rect(0, 0, w, h);

				options.inDensity = DisplayMetrics.DENSITY_HIGH;
				// 这个isJustDecodeBounds设为false表示把图片读进内存中，同时注意若此处不设为false则无法读入Bitmap
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inPreferredConfig = config;
				Bitmap bitmap = BitmapFactory.decodeStream(bif, tempRect, options);
				// Closing the buffered stream also closes the FileInputStream it wraps.
				bif.close();
				return bitmap;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 通过文件路径，取得bitmap里的options
	 * 
	 * @param url
	 *            文件路径
	 * @return
	 */
	private BitmapFactory.Options getOptionFromFileName(String url) {
		BitmapFactory.Options temppOptions = new BitmapFactory.Options();
		temppOptions.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile normally returns null, so the recycle below only
		// acts if a bitmap comes back.
		Bitmap bitmap = BitmapFactory.decodeFile(url, temppOptions);
		ourBitmapRecycle(bitmap);
		return temppOptions;
	}

	/**
	 * <b>功能描述:</b>回收bitmap
	 * 
	 * @param bitmap
	 */
	private void ourBitmapRecycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

}
