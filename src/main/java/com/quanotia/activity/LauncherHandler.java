/*
 * Handles the splash screen's delayed message and opens LoginActivity on message 0.
 */
package com.quanotia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 启动窗口的延时处理: message 0, sent after the splash delay, opens the login screen.
 */
final class LauncherHandler extends Handler {

	final LauncherActivity activity;

	LauncherHandler(LauncherActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.startActivity(new Intent(activity, LoginActivity.class));
			// Finishing removes the splash screen from the back stack, so Back on the login screen
			// does not return to it.
			activity.finish();
			break;
		}
	}
}
