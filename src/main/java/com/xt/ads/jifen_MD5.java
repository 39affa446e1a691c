package com.xt.ads;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a string, used as the file name of a downloaded image.
 */
public class jifen_MD5 {

	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// & 0xff turns a signed byte into 0..255, so -1 prints "ff". 16 digest bytes give
				// 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
