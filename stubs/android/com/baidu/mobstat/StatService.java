/*
 * Stand-in for the page-statistics part of the analytics SDK, which is not served: it records
 * nothing remote, it only keeps the pages the app has open, so the screens' calls run.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StatService {

	static final List<String> openPages = new ArrayList<String>();

	static String channel = "";

	public static void onPageStart(Context context, String page) {
		openPages.add(page);
		Log.i("StatService", "start " + page);
	}

	public static void onPageEnd(Context context, String page) {
		openPages.remove(page);
		Log.i("StatService", "end " + page);
	}

	/** Sets the channel the statistics are reported under. */
	public static void setAppChannel(Context context, String channelName) {
		// Only stored; this stub reports nothing under it, unlike the real SDK.
		channel = channelName;
	}
}
