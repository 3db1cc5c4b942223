/*
 * Click listener for LoginActivity's session-expired dialog, which only dismisses that dialog.
 */
package com.quanotia.activity;

import android.view.View;

/**
 * 会话过期对话框的确定按钮: closes the dialog, leaving the login screen for a new login.
 */
final class ExitClickListener implements View.OnClickListener {

	final LoginActivity activity;

	ExitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sessionDialog.dismiss();
	}
}
