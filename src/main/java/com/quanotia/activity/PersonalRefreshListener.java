/*
 * Pull-to-refresh callback that loads the first list of PersonalActivity using its firstState.
 */
package com.quanotia.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 *         个人主页刷新监听器
 *         <p>
 *         下拉释放刷新时执行数据加载
 *         </p>
 */
final class PersonalRefreshListener implements PullToRefreshBase.OnRefreshListener {

    /** 个人主页 */
    PersonalActivity activity;

    /**
     * @param activity
     *            个人主页
     */
    PersonalRefreshListener(PersonalActivity activity) {

        this.activity = activity;
    }

    /**
     * refreshView is ignored; the same load runs whichever view triggered it.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // 加载第一个列表的数据
        PersonalActivity.loadFirstPage(activity, activity.firstState);
    }
}
