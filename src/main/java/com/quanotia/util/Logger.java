/*
 * Sends debug text to the Android log at info level under one fixed tag.
 */
package com.quanotia.util;

import android.util.Log;

/**
 * 调试日志
 */
public final class Logger {

	public static void log(String msg) {
		Log.i("jsjp", msg);
	}
}
