/*
 * Reads the app's version name from the package manager. A failed lookup of the app's own package
 * gives null instead of an exception.
 */
package com.quanotia.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {

	/** The app's version name from its manifest, or null when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
