// Stand-in for the session tracking library: it only logs each session's resume and pause.
package com.tracking.session;

import android.content.Context;
import android.util.Log;

public class SessionTracker {
	public static void onResume(Context context) {
		Log.i("SessionTracker", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("SessionTracker", "pause " + context.getClass().getSimpleName());
	}
}
