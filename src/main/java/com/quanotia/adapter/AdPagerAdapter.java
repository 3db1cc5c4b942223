/*
 * PagerAdapter over a banner list it shares with the caller, so list changes show up once
 * notifyDataSetChanged is called.
 */
package com.quanotia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告栏: one page per banner view of the list; the caller fills the list and calls
 * notifyDataSetChanged.
 */
public final class AdPagerAdapter extends PagerAdapter {

	/**
	 * This is a raw List; every element must be a View, or the casts below throw
	 * ClassCastException.
	 */
	List views;

	public AdPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is inserted at child index 0, and the view itself is returned as the page key
		// that isViewFromObject compares.
		container.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// Pages are rebuilt after a change of the list, so a replaced banner leaves the pager.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
