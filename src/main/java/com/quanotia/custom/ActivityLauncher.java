/*
 * Holds an activity, a target screen class and a request code, so launch can start the target for
 * a result later. The result returns to that activity's onActivityResult with the same code.
 */
package com.quanotia.custom;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen from an activity with a request code, the caller staying beneath it.
 */
public final class ActivityLauncher {

	final Activity activity;

	final Class target;

	final int requestCode;

	public ActivityLauncher(Activity activity, Class target, int requestCode) {
		this.activity = activity;
		this.target = target;
		this.requestCode = requestCode;
	}

	public void launch() {
		activity.startActivityForResult(new Intent(activity, target), requestCode);
	}
}
