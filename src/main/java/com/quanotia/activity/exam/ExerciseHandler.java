/*
 * Main-thread handler that ExerciseActivity's question loading signals with code 0; all other
 * codes are ignored.
 */
package com.quanotia.activity.exam;

import android.os.Handler;
import android.os.Message;

/**
 * 试题加载: told once the questions are read (code 0), it closes the loading dialog and sets up
 * the pages.
 */
final class ExerciseHandler extends Handler {

	final ExerciseActivity owner;

	ExerciseHandler(ExerciseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// The loading dialog is dismissed first, then the activity builds its pages from the
			// questions it has read.
			owner.progressDialog.dismiss();
			ExerciseActivity.onQuestionsLoaded(owner);
		}
	}
}
