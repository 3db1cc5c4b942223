/*
 * Formats a duration for time labels.
 */
package com.quanotia.util;

public final class TimeUtil {

	/** Milliseconds as "hh:mm:ss". */
	public static String formatTime(int millis) {
		int seconds = millis / 1000;
		// For example, 3725000 ms is 3725 s, shown as 01:02:05.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
