/*
 * ExerciseActivity variant that rewrites its own launch intent before the base onCreate runs. A
 * server paper in "internal" adds "score" and "count" extras. A started paper in "res" adds its
 * testpaperId as "ware"; the activity then treats the intent's extras as a test-paper result and
 * requests that paper's questions. Malformed JSON is only logged, and the matching extras are left
 * unset.
 */
package com.quanotia.activity.exam;

import android.os.Bundle;

import com.quanotia.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载试卷: the paper the server gave (getTestPaperInfo, in the "internal" extra) is started with
 * its score and count; a paper the player's plan started ("res") asks for its own questions;
 * without either this is the category's practice.
 */
public class LoadTestActivity extends ExerciseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String internal = getIntent().getStringExtra("internal");
		if (internal != null) {
			try {
				JSONObject paper = new JSONObject(internal);
				getIntent().putExtra("score", paper.getString("score"));
				getIntent().putExtra("count", paper.getString("count"));
			} catch (JSONException e) {
				Logger.log(e.getMessage());
			}
		}
		String started = getIntent().getStringExtra("res");
		if (started != null) {
			try {
				getIntent().putExtra("ware", new JSONObject(started).getString("testpaperId"));
			} catch (JSONException e) {
				Logger.log(e.getMessage());
			}
		}
		// This comes after the extras are put, so they are already present when the base onCreate
		// runs.
		super.onCreate(savedInstanceState);
		if (started != null) {
			onTestPaperResult(this, getIntent().getExtras());
			requester.loadExam(getIntent().getStringExtra("ware"));
		}
	}
}
