/*
 * Stand-in for the analytics SDK's short-named page calls (a: page shown, b: page left), which
 * the screens use beside StatService; it hands on to StatService.
 */
package com.baidu.mobstat;

import android.content.Context;

public class d {

	public static void a(Context context, String page) {
		StatService.onPageStart(context, page);
	}

	public static void b(Context context, String page) {
		StatService.onPageEnd(context, page);
	}
}
