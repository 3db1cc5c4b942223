/*
 * Lets the user seek by dragging the progress bar. While the user drags, the target time is only
 * previewed; the player seeks once, on release. Both steps wait until the player exists and is
 * prepared.
 */
package com.quanotia.media;

import android.widget.SeekBar;

import com.quanotia.util.TimeUtil;

/**
 * 拖动播放进度: the bar runs from 0 to its max over the video's duration.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MPlayerActivity owner;

	SeekBarListener(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// 拖动时显示目标时间
		if (fromUser && owner.mediaPlayer != null && owner.prepared) {
			owner.currentDistanceView.setText(TimeUtil.formatTime(toPosition(seekBar, progress)));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (owner.mediaPlayer != null && owner.prepared) {
			owner.mediaPlayer.seekTo(toPosition(seekBar, seekBar.getProgress()));
		}
	}

	private int toPosition(SeekBar seekBar, int progress) {
		// The multiplication is done in long, so duration times progress cannot overflow int. For
		// example, a 600000 ms video at progress 250 of max 1000 gives 150000 ms.
		return (int) ((long) owner.mediaPlayer.getDuration() * progress / seekBar.getMax());
	}
}
