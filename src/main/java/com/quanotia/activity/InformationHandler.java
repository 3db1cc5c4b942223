/*
 * Starts the loads of InformationActivity: message 1 runs the first load and message 2 the reload
 * after a save. Other codes are ignored.
 */
package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 
 *         个人信息处理器
 *         <p>
 *         1 加载个人信息, 2 保存后重新获取个人信息
 *         </p>
 */
final class InformationHandler extends Handler {

	/** 个人信息Activity */
	final InformationActivity activity;

	InformationHandler(InformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadUserInfo();
			break;
		case 2:
			activity.refreshUserInfo();
			break;
		}
	}
}
