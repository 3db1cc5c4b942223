/*
 * On a pull, loads friends of the current friendType without resetting listPage or clearing
 * friendsLayout, unlike FriendHandler's message 3.
 */
package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FriendRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final FriendActivity activity;

	FriendRefreshListener(FriendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.loadFriends(activity.friendType);
	}

}
