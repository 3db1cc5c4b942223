/*
 * Confirm listener that only dismisses the owner's finishDialog.
 */
package com.quanotia.media;

import android.view.View;

/**
 * 阶段完成提示的确认
 */
final class FinishDialogListener implements View.OnClickListener {

	final MPlayerActivity owner;

	FinishDialogListener(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View view) {
		owner.finishDialog.dismiss();
	}
}
