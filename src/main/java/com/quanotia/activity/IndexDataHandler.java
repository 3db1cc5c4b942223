/*
 * Passes the home page's data message to IndexActivity.handleHomeData on the looper of the thread
 * that created this handler, and ignores every other message code.
 */
package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 
 *         首页数据
 *         <p>
 *         Code 4 is the home data forwarded by HomeService. Other codes are ignored.
 *         </p>
 */
final class IndexDataHandler extends Handler {

	/** 首页Activity */
	IndexActivity owner;

	/**
	 * @param activity
	 *            首页Activity
	 */
	IndexDataHandler(IndexActivity activity) {

		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 4) {
			owner.handleHomeData(msg.getData());
		}
	}

}
