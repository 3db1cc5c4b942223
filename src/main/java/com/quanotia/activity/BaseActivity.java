/*
 * Base activity that gives each screen a log file and a shared way to open a user's page. onCreate
 * fills a map from fully qualified class names to page names. It then opens a LogWriter before
 * calling super.onCreate, and onDestroy closes it. writeLog writes the class name and then the
 * message. show_friend opens FriendActivity or PersonalActivity, depending on the tapped view's
 * tag.
 */
package com.quanotia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanotia.util.LogWriter;
import com.quanotia.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 *	基础activity
 *
 */
public class BaseActivity extends Activity  {
	
	// 日志
	private LogWriter logWriter;
	/**
	 * 写客户端日志
	 * @param msg
	 */
	public final void writeLog(String msg){
		// Write errors are swallowed, and nothing is written when opening the writer failed, so
		// callers never see a logging failure.
		try{
			if(logWriter!=null){
				logWriter.write(getLocalClassName());
				logWriter.write(msg);
			}
		}catch(IOException e){
			
		}
	}
	
	// 页面名称
    private Map pageTitles = new HashMap();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// The map is rebuilt on every onCreate of every subclass instance.
    	pageTitles.put("com.quanotia.activity.LoginActivity", "登录");
    	pageTitles.put("com.quanotia.activity.IndexActivity", "首页");
    	pageTitles.put("com.quanotia.activity.PersonalActivity", "个人中心");
    	pageTitles.put("com.quanotia.activity.SettingActivity", "设置");
    	pageTitles.put("com.quanotia.activity.ModifyPassActivity", "修改密码");
    	pageTitles.put("com.quanotia.activity.FeedbackActivity", "意见反馈");
    	pageTitles.put("com.quanotia.activity.AboutUsActivity", "关于");  
    	pageTitles.put("com.quanotia.activity.VersionActivity", "版本介绍");
    	pageTitles.put("com.quanotia.media.MPlayerActivity", "我要学习");
    	pageTitles.put("com.quanotia.activity.ExerciseActivity", "随机练习");
    	pageTitles.put("com.quanotia.activity.SimulationActivity", "模拟试题");
    	pageTitles.put("com.quanotia.activity.TipsActivity", "小贴士");
    	pageTitles.put("com.quanotia.activity.ExchangeActivity", "课程交流");
    	pageTitles.put("com.quanotia.activity.ProblemActivity", "发表问题");
    
		// If the writer cannot be opened, logWriter stays null and writeLog does nothing.
		try{
			logWriter = new LogWriter();
		}catch(IOException e){
		} 
    	
		super.onCreate(savedInstanceState); 
		
		Logger.log("页面:"+getLocalClassName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where opening failed in onCreate.
		try{
			if(logWriter!=null)
				logWriter.close();
		}catch(IOException e){
		}
	}

	/** A head's user: the exercise comments' and the question replies' (the tag is the userId). */
	public void show_friend(View view) {
		Intent intent = null;
		// The view must carry a tag. It is compared with the userId stored in "jsjp_info"; if none
		// is stored, equals is false, so the tap always opens FriendActivity.
		if (!view.getTag().toString().equals(
				getSharedPreferences("jsjp_info", MODE_PRIVATE).getString(
						"userId", null))) {
			intent = new Intent(BaseActivity.this,
					FriendActivity.class);
			intent.putExtra("userId", view.getTag().toString());

		} else {
			intent = new Intent();
			intent.setClass(BaseActivity.this,
					PersonalActivity.class);
		}
		startActivity(intent);

	}
}
