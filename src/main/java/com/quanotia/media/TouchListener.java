/*
 * Moves the video by a fixed step when the forward or backward button is pressed.
 */
package com.quanotia.media;

import android.view.MotionEvent;
import android.view.View;

import com.app.ids.ResourceIds;

/**
 * 快进、快退按钮: each press moves the video by ControlHelper.STEP.
 */
final class TouchListener implements View.OnTouchListener {

	final MPlayerActivity owner;

	TouchListener(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN seeks, so one touch moves the video once. Any view other than forward
		// seeks backward.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (view.getId() == ResourceIds.forward) {
				owner.controlHelper.seekBy(ControlHelper.STEP);
			} else {
				owner.controlHelper.seekBy(-ControlHelper.STEP);
			}
		}
		// Returning true consumes the whole gesture, so the button's later events go no further.
		return true;
	}
}
