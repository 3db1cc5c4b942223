package com.quanotia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 
 *         修改密码处理器
 *         <p>
 *         处理UI线程的消息
 *         </p>
 */
final class ModifyPassHandler extends Handler {

	/** 修改密码Activity */
	ModifyPassActivity owner;

	/**
	 * @param activity
	 *            修改密码Activity
	 */
	ModifyPassHandler(ModifyPassActivity activity) {

		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.getData();
		switch (msg.what) {
		// Only code 25 is acted on, and its Bundle is handed to handleModifyResult. Every other code
		// is dropped.
		case 25:
			ModifyPassActivity.handleModifyResult(owner, data);
			break;
		}
	}

}
