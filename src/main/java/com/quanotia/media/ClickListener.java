/*
 * Shared click listener of the player screen. The historyplay button toggles playback through
 * ControlHelper, and any other view it is set on shows or hides the control bars.
 */
package com.quanotia.media;

import android.view.View;

import com.app.ids.ResourceIds;

/**
 * 播放按钮: play/pause; the black cover over the video shows or hides the controls.
 */
final class ClickListener implements View.OnClickListener {

	final MPlayerActivity owner;

	ClickListener(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == ResourceIds.historyplay) {
			owner.controlHelper.togglePlay();
		} else {
			owner.show_hide_bar(view);
		}
	}
}
