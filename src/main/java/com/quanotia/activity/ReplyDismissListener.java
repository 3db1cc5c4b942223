/*
 * Click listener that closes the ReplyActivity's replyDialog, whichever view was clicked.
 */
package com.quanotia.activity;

import android.view.View;

final class ReplyDismissListener implements View.OnClickListener {
	final ReplyActivity activity;

	ReplyDismissListener(ReplyActivity replyactivity)
	{
		activity = replyactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.replyDialog.dismiss();
	}
}
