/*
 * Shows a toast, either for the fixed short time or for the duration the caller passes, such as
 * Toast.LENGTH_LONG.
 */
package com.quanotia.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showWithDuration(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
