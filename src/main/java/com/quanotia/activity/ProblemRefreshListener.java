/*
 * Pull-to-refresh callback that delegates to ProblemDetailsActivity.refreshDetails.
 */
package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 *         问题详情页刷新监听器
 *         <p>
 *         下拉刷新时重新加载问题详情
 *         </p>
 */
final class ProblemRefreshListener implements PullToRefreshBase.OnRefreshListener {

    /** 问题详情Activity */
    ProblemDetailsActivity activity;

    /**
     * 
     * @param problemDetailsActivity
     *            问题详情Activity
     */
    ProblemRefreshListener(ProblemDetailsActivity problemDetailsActivity) {

        activity = problemDetailsActivity;
    }

    /**
     * The triggering view is not used; every refresh runs the same method.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.refreshDetails();
    }
}
