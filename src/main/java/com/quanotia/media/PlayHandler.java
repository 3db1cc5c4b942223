/*
 * Routes replies that arrive on the main looper to the player activity. Each known request code
 * calls one of the activity's handle methods with the message's Bundle. Any other code is ignored.
 */
package com.quanotia.media;

import android.os.Handler;
import android.os.Message;

/**
 * 播放页面接口返回处理: the replies CourseService forwards, by request code.
 */
final class PlayHandler extends Handler {

	final MPlayerActivity owner;

	PlayHandler(MPlayerActivity activity) {
		owner = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5: // 计划节点
			owner.handleCheckPlanNode(msg.getData());
			break;
		case 6: // 当前播放数据
			owner.handleCurrPlayData(msg.getData());
			break;
		case 7: // 课件视频
			owner.handleWareIdData(msg.getData());
			break;
		case 9: // 开始考试
			owner.handleTestPaper(msg.getData());
			break;
		}
	}
}
