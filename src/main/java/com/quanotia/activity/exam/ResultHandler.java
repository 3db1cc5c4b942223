/*
 * Main-thread dispatcher from ExamService request codes to ExerciseActivity's static result
 * methods, passing each message's Bundle on unchanged.
 */
package com.quanotia.activity.exam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 服务器返回: each request code of ExamService goes to its result method. Unknown codes are
 * ignored.
 */
final class ResultHandler extends Handler {

	final ExerciseActivity owner;

	ResultHandler(ExerciseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every result method receives this data Bundle; a code without a case does nothing.
		Bundle data = msg.getData();
		switch (msg.what) {
		case 9: // 开始考试
			ExerciseActivity.onTestPaperResult(owner, data);
			break;
		case 13: // 课件的试题
			ExerciseActivity.onExamResult(owner, data);
			break;
		case 15: // 发表评论或回复
			ExerciseActivity.onCommentResult(owner, data);
			break;
		case 16: // 评论列表
			ExerciseActivity.onCommentListResult(owner, data);
			break;
		case 2110: // 保存试卷
			ExerciseActivity.onSaveResult(owner, data);
			break;
		}
	}
}
