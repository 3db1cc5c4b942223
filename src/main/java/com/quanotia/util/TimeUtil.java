package com.quanotia.util;

public final class TimeUtil {

	/** Milliseconds as "mm:ss", or "hh:mm:ss" from an hour up. */
	public static String formatTime(int millis) {
		int seconds = millis / 1000;
		if (seconds >= 3600)
			return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
