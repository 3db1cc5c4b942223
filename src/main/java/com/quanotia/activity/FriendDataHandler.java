/*
 * Passes the replies of FriendActivity's two requests back to the activity, using the code each
 * post gave its reply. Other codes are ignored.
 */
package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Replies of FriendActivity's requests by code: 5 a page of the user's list, 6 a page of the
 * search.
 */
final class FriendDataHandler extends Handler {
	final FriendActivity activity;

	FriendDataHandler(FriendActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 5:
				// The bundle carries nFlag and res, which PersonalActivity.reply reads.
				activity.showFriends(msg.getData());
				break;
			case 6:
				activity.showSearch(msg.getData());
				break;
		}
	}
}
