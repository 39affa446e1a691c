package com.xt.ads;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads an icon into a folder, named by the jifen_MD5 of its url, once.
 */
public class ContactService {

	/**
	 * Returns the file's Uri; throws when the download fails, which AsyncImageTask catches.
	 */
	public Uri getImageURI(String path, File cache) throws Exception {
		File file = new File(cache, jifen_MD5.getMD5(path));
		// An existing file is reused as it is, so each url is fetched at most once per folder.
		if (!file.exists()) {
			byte[] data = new jifen_MyHttp(path).httpGet();
			// Null means no 200 answer or no connection. Nothing is written then, so the next call
			// tries again.
			if (data == null) {
				throw new IOException("no image at " + path);
			}
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		}
		return Uri.fromFile(file);
	}
}
