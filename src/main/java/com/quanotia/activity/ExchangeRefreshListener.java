package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class ExchangeRefreshListener implements h {
	final ExchangeActivity activity;

	ExchangeRefreshListener(ExchangeActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		// When listView.g() is true, the list restarts at page 1 and the cached questions are
		// dropped. Otherwise the next page is requested.
		if (activity.listView.g()) {
			activity.pageNum = 1;
			activity.questions.clear();
		}
		activity.requestQuestions();
	}

}
