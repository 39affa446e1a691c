/*
 * Persists three values in the app-private SharedPreferences file named by NAME: a full JSON
 * string, a newer JSON string and an int display position. Each store method opens the file,
 * writes one key through an editor and commits it. Each getter reads the same key back and returns
 * a default when the key was never written. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.xt.ads.game.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStore {

	private static final String NAME = "json";
	private static final String ALL = "all";
	private static final String NEW = "new";
	private static final String POSITION = "position";
	
	/**
	 * 保存全部
	 * @param context
	 * @param jsonStr
	 */
	public static void storeAllJsonString(Context context, String jsonStr) {
		SharedPreferences settings = context.getSharedPreferences(
				NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ALL, jsonStr);
		// commit() writes to disk synchronously on the calling thread, so the value is on disk
		// before the method returns.
		editor.commit();
	}
	
	/**
	 * 读取全部
	 * @param context
	 * @return
	 */
	public static String getAllJsonString(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				NAME, Context.MODE_PRIVATE);
		// Returns the empty string when nothing was stored, and the same value if an empty string
		// was stored.
		return settings.getString(ALL, "");
	}
	
	/**
	 * 存储新的
	 * @param context
	 * @param jsonStr
	 */
	public static void storeNewJsonString(Context context, String jsonStr) {
		SharedPreferences settings = context.getSharedPreferences(
				NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(NEW, jsonStr);
		editor.commit();
	}
	
	/**
	 * 读取新的
	 * @param context
	 * @return
	 */
	public static String getNewJsonString(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				NAME, Context.MODE_PRIVATE);
		return settings.getString(NEW, "");
	}
	
	/**
	 * 存储显示位置
	 * @param context
	 * @param position
	 */
	public static void storeShowPosition(Context context, int position) {
		SharedPreferences settings = context.getSharedPreferences(
				NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(POSITION, position);
		editor.commit();
	}
	
	/**
	 * 读取显示位置
	 * @param context
	 * @return
	 */
	public static int getShowPosition(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				NAME, Context.MODE_PRIVATE);
		// An unset position reads as 0, so it cannot be told apart from a stored 0.
		return settings.getInt(POSITION, 0);
	}
	
}
