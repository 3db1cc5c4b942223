/*
 * Dispatches UI-thread messages for PersonalActivity's two lists. Codes 1 and 2 call the reload
 * methods for the first and second list, and codes 3 and 4 restart the matching list from page
 * one. Other codes are ignored.
 */
package com.quanotia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 
 *         个人主页处理器
 */
final class PersonalHandler extends Handler {

    /** 个人主页 */
    PersonalActivity owner;

    /**
     * @param activity
     *            个人主页
     */
    PersonalHandler(PersonalActivity activity) {

        owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 加载第一页数据
                PersonalActivity.reloadFirstPage(owner);
                break;
            case 2:
                // 加载第二页数据
                PersonalActivity.reloadSecondPage(owner);
                break;
            case 3:
                // The page counter is reset to 1 and the list's views removed before loading, so
                // the load with firstState starts on a cleared list; code 4 does the same for the
                // second list.
                owner.firstPageNum = 1;
                owner.firstList.removeAllViews();
                PersonalActivity.loadFirstPage(owner, owner.firstState);
                break;
            case 4:
                owner.secondPageNum = 1;
                owner.secondList.removeAllViews();
                PersonalActivity.loadSecondPage(owner, owner.secondState);
                break;
        }
    }

}
