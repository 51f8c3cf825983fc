/*
 * Thin wrappers over android.util.Log that tag every message "FUI", so all of the app's logs can
 * be filtered by one tag.
 */
package com.quaneno.football.util;

import android.util.Log;

/**
 * Logger
 */
public class Logger {

	private static final String TAG = "FUI";

	public static void i(String message) {
		Log.i(TAG, message);
	}
	
	public static void d(String message) {
		Log.d(TAG, message);
	}
	
	public static void w(String message) {
		Log.w(TAG, message);
	}
	
	public static void e(String message, Throwable th) {
		Log.e(TAG, message, th);
	}
}
