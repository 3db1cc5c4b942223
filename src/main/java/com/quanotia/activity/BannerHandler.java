/*
 * Drives the login screen's banner carousel with message 1, stepping LoginActivity's adPager
 * through adImages every 5000 ms.
 */
package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 广告栏轮播: message 1 turns to the next banner and comes again after 5 s.
 */
final class BannerHandler extends Handler {

	final LoginActivity activity;

	BannerHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// With no images the turn is skipped but the next one is still queued, so the carousel
			// starts by itself once banners arrive; with 3 images, item 2 wraps to (2 + 1) % 3 =
			// 0.
			if (activity.adImages.size() > 0)
				activity.adPager.setCurrentItem((activity.adPager.getCurrentItem() + 1) % activity.adImages.size());
			// One turn pending at a time, also when initViews runs again after a logout.
			removeMessages(1);
			sendEmptyMessageDelayed(1, 5000);
			break;
		}
	}
}
