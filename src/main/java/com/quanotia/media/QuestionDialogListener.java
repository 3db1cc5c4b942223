/*
 * Handles the question dialog's button. It closes the dialog, opens QuestionActivity and finishes
 * the player, so the course is left rather than paused behind the new screen.
 */
package com.quanotia.media;

import android.content.Intent;
import android.view.View;

import com.quanotia.activity.QuestionActivity;

/**
 * 提问: leaves the course for the Q&A; the course is played again from its entry on the home page.
 */
final class QuestionDialogListener implements View.OnClickListener {

	final MPlayerActivity owner;

	QuestionDialogListener(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View view) {
		owner.questionDialog.dismiss();
		owner.startActivity(new Intent(owner, QuestionActivity.class));
		owner.finish();
	}
}
