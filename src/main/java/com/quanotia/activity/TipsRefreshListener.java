/*
 * Starts a new tips load each time the user pulls the tips scroll view; TipsLoadHandler ends the
 * refresh on a failure or an error result.
 */
package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TipsRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final TipsActivity activity;

	TipsRefreshListener(TipsActivity tipsactivity)
	{
		this.activity = tipsactivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		activity.loadTips();
	}
}
