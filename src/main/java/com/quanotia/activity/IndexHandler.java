/*
 * Turns IndexActivity's banner to its next picture every 5000 ms, using message 1. The handler
 * reads the picture count from adPagerAdapter each time, so pictures added later are included.
 */
package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 
 *         首页广告栏
 *         <p>
 *         Message 1 turns the banner to its next picture and comes back after a pause.
 *         </p>
 */
final class IndexHandler extends Handler {

	/** 首页Activity */
	IndexActivity owner;

	/**
	 * @param activity
	 *            首页Activity
	 */
	IndexHandler(IndexActivity activity) {

		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {
			// After the last picture the banner starts again at the first one.
			int count = owner.adPagerAdapter.getCount();
			// With zero pictures the turn is skipped, which also avoids a modulo by zero.
			if (count > 0) {
				owner.adPager.setCurrentItem((owner.adPager.getCurrentItem() + 1) % count);
			}
			// Queues itself again unconditionally, so the cycle runs until something removes
			// message 1.
			sendEmptyMessageDelayed(1, 5000);
		}
	}

}
