/*
 * Reloads a list from page 1 on a message: what 3 clears and reloads the friends of the current
 * friendType, what 4 clears and reruns the current search, and other codes are ignored.
 */
package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

final class FriendHandler extends Handler {
	final FriendActivity activity;

	FriendHandler(FriendActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3:
				activity.listPage = 1;
				activity.friendsLayout.removeAllViews();
				activity.loadFriends(activity.friendType);
				break;
			case 4:
				activity.searchPage = 1;
				activity.searchLayout.removeAllViews();
				activity.loadSearch(activity.searchKeyword);
				break;
		}
	}
}
