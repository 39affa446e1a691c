package com.xt.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed, so the lists can hide it.
 */
public class PackageUtil {

	public static boolean checkPackageExit(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra data. Only NameNotFoundException counts as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
