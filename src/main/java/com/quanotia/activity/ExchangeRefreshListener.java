package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExchangeRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final ExchangeActivity activity;

	ExchangeRefreshListener(ExchangeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A pull from the start restarts the list at page 1 and drops the cached questions. A pull
		// from the end requests the next page.
		if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.pageNum = 1;
			activity.questions.clear();
		}
		activity.requestQuestions();
	}

}
