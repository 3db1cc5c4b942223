/*
 * Each time the Timer fires, this posts the activity's controlHelper to the main thread, because
 * views may only be changed there.
 */
package com.quanotia.media;

import java.util.TimerTask;

/**
 * 每秒刷新播放进度: runs on the Timer's thread and hands the work to the main thread.
 */
final class ProgressTask extends TimerTask {

	final MPlayerActivity owner;

	ProgressTask(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		owner.runOnUiThread(owner.controlHelper);
	}
}
