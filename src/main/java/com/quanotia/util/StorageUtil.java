/*
 * Gives the external storage root path that the log and video folders are built under.
 */
package com.quanotia.util;

import android.os.Environment;

public final class StorageUtil {

	/** SD卡根目录 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
