/*
 * Click listener for the save-success dialog. It dismisses the dialog before finishing, so no
 * window is left on the closing screen.
 */
package com.quanotia.activity;

import android.view.View;

/**
 * The button of the "信息保存成功" dialog: closes it and the information screen.
 */
final class InformationSuccessListener implements View.OnClickListener {
	final InformationActivity activity;

	InformationSuccessListener(InformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.successDialog.dismiss();
		activity.finish();
	}
}
