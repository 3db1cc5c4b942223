/*
 * Supplies PersonalActivity's ViewPager with pages from a list of prepared Views. A page's View is
 * added to the container when it is shown and removed when the pager destroys it.
 */
package com.quanotia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class PersonalPagerAdapter extends android.support.v4.view.PagerAdapter {

    /** 个人主页 */
    PersonalActivity activity;

    /** 翻页内容 */
    public List      items;

    public PersonalPagerAdapter(PersonalActivity owner, List viewList) {
        activity = owner;
        items = viewList;
    }

    // 页数
    @Override
    public int getCount() {
        return items.size();
    }

    // 添加页面视图
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) items.get(position), 0);
        // The View itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return items.get(position);
    }

    // 判断视图与对象是否对应
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 移除页面视图
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) items.get(position));
    }
}
