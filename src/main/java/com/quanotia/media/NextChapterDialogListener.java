/*
 * Confirm listener of the next-chapter dialog. A nextWareId of "over" means there is no further
 * ware and shows a toast. Otherwise it flags switching, resets the play icon and time label, then
 * plays nextChapterId with nextWareId.
 */
package com.quanotia.media;

import android.view.View;
import android.widget.Toast;

import com.app.R;

/**
 * 进行下个章节: the same move as the "下一页" button.
 */
final class NextChapterDialogListener implements View.OnClickListener {

	final MPlayerActivity owner;

	NextChapterDialogListener(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View view) {
		// The dialog closes first in both branches.
		owner.nextChapterDialog.dismiss();
		if (owner.nextWareId.equals("over")) {
			Toast.makeText(owner, "已经是最后一个课件", 3000).show();
		} else {
			owner.switching = true;
			owner.playButton.setImageResource(R.drawable.pic_play);
			owner.currentDistanceView.setText("00:00:00");
			owner.playChapter(owner.nextChapterId, owner.nextWareId);
		}
	}
}
