/*
 * ViewPager adapter over prebuilt question views. Each page is attached and detached as the pager
 * asks, and every attachment passes the view to ExerciseActivity.initQuestionView.
 */
package com.quanotia.activity.exam;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 试题翻页: one page per question view of the owner's list; a page is filled when first shown.
 */
final class ExercisePagerAdapter extends PagerAdapter {

	final ExerciseActivity owner;

	final List<View> views;

	ExercisePagerAdapter(ExerciseActivity activity, List<View> views) {
		this.owner = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = views.get(position);
		((ViewPager) container).addView(view);
		// This runs on every attachment, not only the first, so a page scrolled away and back is
		// passed again. QuestionHolder.initialized records whether its choices were already added.
		ExerciseActivity.initQuestionView(owner, view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so identity is the match.
		return view == object;
	}
}
