/*
 * Settings menu: each click handler opens one screen, and onResume and onPause report this page
 * under title to Baidu's StatService.
 */
package com.quanotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.baidu.mobstat.StatService;

/**
 * 设置: opens the personal information, change password, feedback and about screens.
 */
public class SettingActivity extends BaseActivity {

	/**
	 * The same string goes to onPageStart and onPageEnd, so both calls name one page.
	 */
	String title = "设置";

	public void do_back(View view) {
		finish();
	}

	public void show_information(View view) {
		startActivity(new Intent(this, InformationActivity.class));
	}

	public void show_modify_pass(View view) {
		startActivity(new Intent(this, ModifyPassActivity.class));
	}

	public void show_feed_back(View view) {
		startActivity(new Intent(this, FeedbackActivity.class));
	}

	public void show_about_us(View view) {
		startActivity(new Intent(this, AboutUsActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, title);
	}
}
