/*
 * Click listener for IndexActivity's exit dialog. It dismisses the dialog before the activities
 * close, so no dialog window is left on a finishing activity.
 */
package com.quanotia.activity;

import android.view.View;

/**
 * The exit dialog's confirm button: leaves the app, closing the screens of its task.
 */
final class IndexExitListener implements View.OnClickListener {
	final IndexActivity activity;

	IndexExitListener(IndexActivity indexActivity)
	{
		activity = indexActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.exitDialog.dismiss();
		// finishAffinity also ends the activities below this one in the task that share its
		// affinity.
		activity.finishAffinity();
	}
}
