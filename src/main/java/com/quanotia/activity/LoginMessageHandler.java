package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 登录: 1 the fresh key is stored (KeyAuthenticator), so the login is sent; 2 the login result.
 */
final class LoginMessageHandler extends Handler {

	final LoginActivity activity;

	LoginMessageHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.sendLoginRequest();
			break;
		case 2:
			LoginActivity.handleLoginResult(activity, message.getData());
			break;
		}
	}
}
