/*
 * Pull-to-refresh callback that asks the owning ExerciseActivity for more comments.
 */
package com.quanotia.activity.exam;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling a page from its end loads the current question's next page of comments.
 */
final class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final ExerciseActivity owner;

	CommentRefreshListener(ExerciseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// currentIndex is read when the pull happens, so the comments load for the page shown at
		// that moment.
		owner.loadComments(owner.currentIndex);
	}
}
