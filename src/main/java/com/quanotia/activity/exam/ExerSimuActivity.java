/*
 * Subject picker for practice and simulated exams. do_start reads the category and mode from the
 * launching intent and maps the checked radio button to subject 4 or 1. For type 5 it asks
 * HomeService for that subject's test paper. Otherwise it opens ExerciseActivity with catypeId,
 * type and subId.
 */
package com.quanotia.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.activity.BaseActivity;
import com.quanotia.request.HomeService;

/**
 * 练习与模拟考试: the learner picks the subject; practice opens its question bank, the simulation
 * asks the server for the subject's paper (HomeHandler code 34 opens it).
 */
public class ExerSimuActivity extends BaseActivity {

	RadioGroup subjectGroup;

	HomeService homeService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exer_simu);
		subjectGroup = (RadioGroup) findViewById(ResourceIds.rg_kemu);
		// The Handler is created in onCreate on the main thread, so HomeService's results are
		// delivered there.
		homeService = new HomeService(this, new Handler());
	}

	public void do_start(View view) {
		int catypeId = getIntent().getIntExtra("catypeId", 0);
		int type = getIntent().getIntExtra("type", 1);
		// 科目一 or 科目四
		int subId = subjectGroup.getCheckedRadioButtonId() == ResourceIds.rb_kemu4 ? 4 : 1;
		// Type 5 is the simulation. Every other type, including the default of 1, opens practice.
		if (type == 5) {
			homeService.loadTestPaperBySubject(catypeId, subId);
		} else {
			Intent intent = new Intent(this, ExerciseActivity.class);
			intent.putExtra("catypeId", catypeId);
			intent.putExtra("type", type);
			intent.putExtra("subId", subId);
			startActivity(intent);
		}
	}

	public void do_back(View view) {
		finish();
	}
}
