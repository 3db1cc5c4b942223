/*
 * ExerciseActivity variant for a course's test. It titles the screen from "test_title" and
 * requests the questions of the "ware" extra. When the test finishes, it scores the answers into
 * AppState for the player.
 */
package com.quanotia.activity.exam;

import android.os.Bundle;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.quanotia.AppState;
import com.quanotia.util.ToastUtil;

/**
 * 课程中的测试: the ware's questions come from the server (loadExam); once the last one is
 * answered the rate of right answers is left for the player.
 */
public class MPlayerLoadTestActivity extends ExerciseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(ResourceIds.tv_nav_title)).setText(getIntent().getStringExtra("test_title"));
		requester.loadExam(getIntent().getStringExtra("ware"));
	}

	@Override
	void onTestFinished() {
		int right = 0;
		for (QuestionHolder holder : questionHolders) {
			// A question counts only when the joined id strings match exactly, e.g. "12,15,"
			// against "12,15,".
			if (holder.correctAnswer.equals(holder.userAnswer))
				right++;
		}
		// Integer percent, rounded down: 7 right out of 9 gives 700 / 9 = 77.
		AppState.testCorrectRate = right * 100 / questionHolders.size();
		AppState.lastActivity = "TestActivity:true";
		ToastUtil.show(this, "测试完成，正确率：" + AppState.testCorrectRate + "%");
	}
}
