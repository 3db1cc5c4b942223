/*
 * Click listener that passes the set button to ExerciseActivity.showConditionPanel, so it can
 * serve as the panel's drop-down anchor.
 */
package com.quanotia.activity.exam;

import android.view.View;

/**
 * The set button of sequential practice opens the condition panel.
 */
final class SetButtonClickListener implements View.OnClickListener {

	final ExerciseActivity owner;

	SetButtonClickListener(ExerciseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.showConditionPanel(v);
	}
}
