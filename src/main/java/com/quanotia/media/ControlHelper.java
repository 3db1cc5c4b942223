/*
 * Player control logic that works on MPlayerActivity's fields. Every method returns at once while
 * mediaPlayer is null or not yet prepared. seekBy clamps its target to the media's length and
 * refreshes the display straight away through run. run maps the current position onto the seek bar
 * and the time label.
 */
package com.quanotia.media;

import com.app.R;
import com.quanotia.util.TimeUtil;

/**
 * 播放控制辅助类: play/pause, forward/rewind and the progress display (run once a second on the
 * main thread by ProgressTask).
 */
final class ControlHelper implements Runnable {

	/** 快进快退的步长(毫秒) */
	static final int STEP = 10000;

	final MPlayerActivity owner;

	ControlHelper(MPlayerActivity activity) {
		owner = activity;
	}

	/**
	 * 播放/暂停
	 */
	final void togglePlay() {
		if (owner.mediaPlayer == null || !owner.prepared) {
			return;
		}
		if (owner.mediaPlayer.isPlaying()) {
			owner.mediaPlayer.pause();
			owner.playButton.setImageResource(R.drawable.pic_play);
		} else {
			owner.mediaPlayer.start();
			owner.playButton.setImageResource(R.drawable.pic_media_pause);
		}
	}

	/**
	 * 快进(正数)/快退(负数). Forward obeys the same rule as dragging: only while the progress bar
	 * is enabled.
	 */
	final void seekBy(int offset) {
		if (owner.mediaPlayer == null || !owner.prepared) {
			return;
		}
		// Rewinding stays allowed even while the bar is disabled.
		if (offset > 0 && !owner.progressSeekBar.isEnabled()) {
			return;
		}
		int position = owner.mediaPlayer.getCurrentPosition() + offset;
		int duration = owner.mediaPlayer.getDuration();
		// Clamping example: at 5000 ms a seek of -10000 gives 0, and near the end a forward seek
		// stops at the duration.
		if (position < 0) {
			position = 0;
		} else if (position > duration) {
			position = duration;
		}
		owner.mediaPlayer.seekTo(position);
		run();
	}

	/**
	 * 刷新播放时间与进度条
	 */
	@Override
	public final void run() {
		if (owner.mediaPlayer == null || !owner.prepared) {
			return;
		}
		int position = owner.mediaPlayer.getCurrentPosition();
		int duration = owner.mediaPlayer.getDuration();
		// The bar is skipped while the duration is 0 or unknown, which also avoids dividing by
		// zero.
		if (duration > 0) {
			// The long multiply keeps large values from overflowing int. At 60000 of 120000 ms
			// with a max of 1000, the bar reads 500.
			owner.progressSeekBar.setProgress((int) ((long) position * owner.progressSeekBar.getMax() / duration));
		}
		owner.currentDistanceView.setText(TimeUtil.formatTime(position));
	}
}
