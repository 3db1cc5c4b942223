package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class FriendLoadMoreListener implements h {
	final FriendActivity activity;

	FriendLoadMoreListener(FriendActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		// Continues the search with the current keyword. searchPage is not reset here, unlike
		// message 4 in FriendHandler.
		activity.loadSearch(activity.searchKeyword);
	}

}
