/*
 * Page listener for the two-page brief and catalogue pager. It colours the tab of the selected
 * page blue and the other grey; scroll events are ignored.
 */
package com.quanotia.media;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;

/**
 * 简介/目录翻页: marks the tab of the page shown.
 */
final class PagerChangeListener implements ViewPager.OnPageChangeListener {

	final MPlayerActivity owner;

	PagerChangeListener(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void onPageSelected(int index) {
		// Colours are fetched on every change. An index other than 0 or 1 would leave both tabs
		// grey.
		int blue = owner.getResources().getColor(R.color.blue);
		int grey = owner.getResources().getColor(R.color.grey);
		((TextView) owner.findViewById(ResourceIds.brief)).setTextColor(index == 0 ? blue : grey);
		((TextView) owner.findViewById(ResourceIds.catalogue)).setTextColor(index == 1 ? blue : grey);
	}

	@Override
	public final void onPageScrolled(int index, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
