package com.xt.ads;

import android.util.Log;

/**
 * One debug log line under the tag "jifen".
 */
public class jifen_DebugUtil {

	public static void debug(String msg) {
		// All messages go out at debug level; filter logcat by the tag "jifen".
		Log.d("jifen", msg);
	}
}
