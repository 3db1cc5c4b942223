/*
 * Carries out the login steps on the main thread as messages from KeyAuthenticator and the login
 * request arrive. The order is key first (1), then the login request, then its result (2).
 */
package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

import com.quanotia.util.ApiClient;
import com.quanotia.util.ToastUtil;

/**
 * 登录: 0 no fresh key came (KeyAuthenticator), so the button comes back; 1 the fresh key is
 * stored, so the login is sent; 2 the login result.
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
		case 0:
			// The login button becomes usable again before the toast, so the user can retry at
			// once.
			activity.resetLoginButton();
			ToastUtil.show(activity, ApiClient.networkError);
			break;
		case 1:
			activity.sendLoginRequest();
			break;
		case 2:
			LoginActivity.handleLoginResult(activity, message.getData());
			break;
		}
	}
}
