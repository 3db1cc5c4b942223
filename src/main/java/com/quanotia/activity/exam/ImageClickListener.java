/*
 * Click listener that forwards the clicked picture view to ExerciseActivity.show_photo_more.
 */
package com.quanotia.activity.exam;

import android.view.View;

/**
 * A question's picture opens the picture viewer.
 */
final class ImageClickListener implements View.OnClickListener {

	final ExerciseActivity owner;

	ImageClickListener(ExerciseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.show_photo_more(v);
	}
}
