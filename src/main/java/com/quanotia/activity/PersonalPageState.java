/*
 * Paging state for one PersonalActivity list: page starts at 0 and items stays null until
 * assigned.
 */
package com.quanotia.activity;

import org.json.JSONArray;

/**
 * 
 *         个人主页的页面状态表示
 */
final class PersonalPageState {

    /** 拥有者 */
    PersonalActivity activity;

    /** 页数 */
    int            page;

    /** 该页的内容项 */
    JSONArray      items;

    /**
     * 个人主页拥有者
     */
    PersonalPageState(PersonalActivity owner) {
        this.activity = owner;
        page = 0;
    }
}
