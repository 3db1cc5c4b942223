package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class FriendRefreshListener implements h {
	final FriendActivity activity;

	FriendRefreshListener(FriendActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		// Reloads with the current friendType without resetting listPage or clearing
		// friendsLayout, unlike message 3 in FriendHandler.
		activity.loadFriends(activity.friendType);
	}

}
