/*
 * Adapter for a fixed list of prebuilt pages. It adds a page to the pager when the page is needed
 * and removes it again when released.
 */
package com.quanotia.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 播放页的简介/目录两页: the pages are views built in advance; this only attaches and detaches them.
 */
public final class CataloguePagerAdapter extends PagerAdapter {

	List<View> pages;

	public CataloguePagerAdapter(List<View> views) {
		pages = views;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// The page itself is the key, compared by identity in isViewFromObject.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
}
