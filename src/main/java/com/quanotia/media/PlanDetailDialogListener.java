/*
 * Confirm listener that asks planPresenter to complete the detail personPlanDetailId, then closes
 * finishDialog.
 */
package com.quanotia.media;

import android.view.View;

/**
 * 阶段完成: confirming completes the plan detail (sub course) on the server.
 */
final class PlanDetailDialogListener implements View.OnClickListener {

	final MPlayerActivity owner;

	PlanDetailDialogListener(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View view) {
		owner.planPresenter.completeSubCourse(owner.personPlanDetailId);
		owner.finishDialog.dismiss();
	}
}
