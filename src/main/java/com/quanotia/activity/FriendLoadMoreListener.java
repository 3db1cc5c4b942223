/*
 * On a pull, loads search results for the current keyword without resetting searchPage or clearing
 * searchLayout, unlike FriendHandler's message 4.
 */
package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FriendLoadMoreListener implements PullToRefreshBase.OnRefreshListener {
	final FriendActivity activity;

	FriendLoadMoreListener(FriendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.loadSearch(activity.searchKeyword);
	}

}
