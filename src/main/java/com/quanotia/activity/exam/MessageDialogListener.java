/*
 * Click listener that only dismisses the owner's confirmDialog.
 */
package com.quanotia.activity.exam;

import android.view.View;

/**
 * Closes the owner's message dialog.
 */
final class MessageDialogListener implements View.OnClickListener {

	final ExerciseActivity owner;

	MessageDialogListener(ExerciseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.confirmDialog.dismiss();
	}
}
