/*
 * Home screen activity. onCreate starts a DRMServer and stores its port in ApplicationContext. It
 * then builds a HomeService that reports through dataHandler and requests the home page and exam
 * version. handleHomeData turns a reply bundle ("res" JSON plus "nFlag" status) into course and
 * category views through CourseListAdapter. The click methods read the CatypeInfo or CourseInfo
 * that the adapter attached as view tags and open the matching screen. The AppState flags
 * needsRefresh and userInfoChanged are shared with other screens and tell onResume what to reload.
 * Videos that need face checking are kept in pendingIntent so onActivityResult can launch them
 * again.
 */
package com.quanotia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.baidu.mobstat.StatService;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.quanotia.AppState;
import com.quanotia.activity.exam.ExerSimuActivity;
import com.quanotia.activity.exam.ExerciseActivity;
import com.quanotia.activity.exam.LoadTestActivity;
import com.quanotia.adapter.AdPagerAdapter;
import com.quanotia.adapter.CourseListAdapter;
import com.quanotia.application.ApplicationContext;
import com.quanotia.bean.CatypeInfo;
import com.quanotia.bean.CourseInfo;
import com.quanotia.custom.CustomDialog;
import com.quanotia.media.MPlayerActivity;
import com.quanotia.request.HomeService;
import com.quanotia.util.ApiClient;
import com.quanotia.util.AppSettings;
import com.quanotia.util.Logger;
import com.quanotia.util.PrefsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Started in onCreate and stopped in onDestroy; only its port is passed on, through
	 * ApplicationContext.
	 */
	private DRMServer drmServer;
	/**
	 * Created in onCreate before loadHomePage, so a reply always finds an adapter to fill.
	 */
	CourseListAdapter courseAdapter;
	LinearLayout myCourseLayout;
	LinearLayout exerciseCourseLayout;
	HomeService homePresenter;
	CustomDialog callDialog;
	private ApplicationContext appContext;
	ViewPager adPager;
	CustomDialog exitDialog;
	/**
	 * The adapter holds this same list instance, so views added to adImages are what the pager
	 * shows.
	 */
	List<View> adImages = new ArrayList<View>();
	AdPagerAdapter adPagerAdapter = new AdPagerAdapter(adImages);

	Handler handler = new IndexHandler(this);

	private Handler dataHandler = new IndexDataHandler(this);

	/**
	 * Set only by show_video when the course needs face checking; reused by onActivityResult.
	 */
	Intent pendingIntent;

	// 处理首页接口返回的数据
	void handleHomeData(Bundle bundle) {
		// Status in nFlag: 0 means res is JSON with "plan" and "cattype" arrays, 2 means logout,
		// and any other value only logs res. A JSONException from a missing key is written to the
		// log and leaves the lists unchanged.
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					JSONObject object = new JSONObject(res);
					JSONArray plans = object.getJSONArray("plan");
					JSONArray catTypes = object.getJSONArray("cattype");
					Log.i("------首页接口", object.toString());
					courseAdapter.showCourses(plans);
					courseAdapter.showCatypes(catTypes);
				} else if (flag == 2) {
					LoginActivity.logout(this);
				} else {
					Log.i("2.1.4\t获取首页数据response:", res);
				}
			} catch (Exception ex) {
				writeLog("IndexActivity-getHomeData-Exception:" + ex.getMessage());
				writeLog(Log.getStackTraceString(ex));
			}
		}
	}

	public void do_call(View view) {
		callDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK acts, on any request code: the intent saved by show_video is started
		// again for result. Any other result code does nothing.
		switch (resultCode) {
		case RESULT_OK:
			Logger.log("----人脸验证完成后返回-----");
			startActivityForResult(pendingIntent, 0);
			break;
		}

	}

	/**
	 * Back never closes the screen directly; exitDialog and its IndexExitListener decide what to
	 * do.
	 */
	public void onBackPressed() {
		exitDialog.show();

	}

	@Override
	public void onClick(View v) {

		// sure_btn is the confirm button of callDialog, which received this activity as its
		// listener in onCreate.
		if (v.getId() == R.id.sure_btn) {
			startActivity(new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:4000000000")));
			callDialog.dismiss();
		} else {
			// Any other clicked view with a tag has the tag's string opened as a URI with
			// ACTION_VIEW; untagged views are ignored.
			if (v.getTag() != null) {
				Uri uri = Uri.parse(v.getTag().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_index);

		// Cleared here because onCreate loads the home page itself, so the first onResume does not
		// request it a second time.
		AppState.needsRefresh = false;
		// 启动服务
		drmServer = new DRMServer();
		drmServer.start();

		// 设置DRM服务的端口号到ApplicationContext中。
		appContext = (ApplicationContext) getApplication();
		appContext.setDrmPort(drmServer.getPort());
		
		homePresenter = new HomeService(this, dataHandler);
		
		exitDialog = new CustomDialog(this, "是否退出驾培助手", "退出", "取消", new IndexExitListener(this));

		// 初始化数据
		AppState.lastTitle = "";
		// Set so the first onResume fills in the user name and avatar.
		AppState.userInfoChanged = true;
		myCourseLayout = (LinearLayout) findViewById(R.id.mycourse_layout);
		exerciseCourseLayout = (LinearLayout) findViewById(R.id.exercise_course);
		courseAdapter = new CourseListAdapter(myCourseLayout,
				exerciseCourseLayout, this);

		// 创建警告窗口
		callDialog = new CustomDialog(this, R.style.mydialog, "客服电话：400-0000-000", this, "呼叫");

		// 加载首页数据
		homePresenter.loadHomePage();
		homePresenter.loadExamVersion();

		// 广告栏
		adPager = (ViewPager) findViewById(R.id.ad_images);
		adPager.setAdapter(adPagerAdapter);
		// Posts message 1 to IndexHandler once the pager has its adapter.
		handler.sendEmptyMessage(1);

	}

	protected void onDestroy() {
		// 只需要把实例停掉
		if (drmServer != null) {
			// The null check covers onDestroy running after onCreate failed before the server was
			// created.
			drmServer.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "主窗口");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Other screens set this flag to ask for a reload; it is cleared after the request so it
		// fires once per change.
		if (AppState.needsRefresh) {
			Log.i("frush_classinfo", "frush_classinfo");

			homePresenter.loadHomePage();
			AppState.needsRefresh = false;
		}

		if (AppState.userInfoChanged) {
			String name = PrefsUtil.getString("userName", this);
			TextView userNameText = (TextView) findViewById(R.id.username);
			userNameText.setText(name);

			// The avatar URL is BASE_URL plus the stored relative path "userIcon".
			ImageLoader.getInstance().displayImage(
					ApiClient.BASE_URL
							+ PrefsUtil.getString("userIcon", IndexActivity.this),
					(ImageView) findViewById(R.id.index_head),
					ApplicationContext.displayOptions);
			AppState.userInfoChanged = false;
		}

		// Pairs with onPageEnd in onPause under the same page name.
		StatService.onPageStart(this, "主窗口");
	}

	public void show_class_more(View v) {
	}

	public void show_exercise(View v) {
		Intent intent = new Intent();
		// The exam type picks the target screen: "cx" opens ExerSimuActivity and "cy" opens
		// LoadTestActivity.
		if (AppSettings.examType.equals("cx")) {
			intent = new Intent(this, ExerSimuActivity.class);
		} else if (AppSettings.examType.equals("cy")) {
			intent = new Intent(this, LoadTestActivity.class);
		}

		// The view tag must be a CatypeInfo; a ClassCastException or NullPointerException follows
		// otherwise.
		intent.putExtra("catypeId",
				((CatypeInfo) v.getTag()).getId());
		// shunxu sends type 4 and suiji sends type 3; any other view id sends no type.
		if (v.getId() == R.id.shunxu) { // 顺序
			intent.putExtra("type", 4);
		} else if (v.getId() == R.id.suiji) {
			intent.putExtra("type", 3);
		}
		startActivity(intent);
	}

	public void show_exercise_course(View v) {

		Intent intent = new Intent(this, ExerciseActivity.class);
		intent.putExtra("catypeId",
				((CatypeInfo) v.getTag()).getId());
		startActivity(intent);
	}

	public void show_hide_exercises(View v) {
		// Toggles between VISIBLE and GONE; a layout that is INVISIBLE also becomes VISIBLE.
		exerciseCourseLayout
				.setVisibility(exerciseCourseLayout.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);
	}

	public void show_more_question(View v) {
		Intent intent = new Intent(this, QuestionActivity.class);
		startActivity(intent);
	}

	public void show_person(View v) {
		Intent intent = new Intent(this, PersonalActivity.class);
		startActivity(intent);
	}

	public void show_question(View v) {
		Intent intent;
		// The tag's string must parse as an integer. 0 opens QuestionActivity, 1 opens
		// TipsActivity, and 2 and 3 open ExchangeActivity with typeId "1" or "2". Cases 1 to 3
		// cast the view to Button to pass its text as the title; other numbers do nothing.
		switch (Integer.valueOf(v.getTag().toString())) {
		case 0:
			intent = new Intent(this, QuestionActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(this, TipsActivity.class);
			intent.putExtra("title", ((Button) v).getText());
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(this, ExchangeActivity.class);
			intent.putExtra("title", ((Button) v).getText());
			intent.putExtra("typeId", "1");
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(this, ExchangeActivity.class);
			intent.putExtra("title", ((Button) v).getText());
			intent.putExtra("typeId", "2");
			startActivity(intent);
			break;
		}

	}

	public void show_setting(View v) {
		startActivity(new Intent(this, SettingActivity.class));
	}

	public void show_simulation(View v) {
		int catypeId = ((CatypeInfo) v.getTag()).getId();
		// For "cx", type 5 marks a simulated exam. For "cy" no screen opens here; the paper is
		// requested from HomeService instead.
		if (AppSettings.examType.equals("cx")) {
			// 模拟考试，标注为5
			Intent intent = new Intent(this, ExerSimuActivity.class);
			intent.putExtra("catypeId", catypeId);
			intent.putExtra("type", 5);
			startActivity(intent);
		} else if (AppSettings.examType.equals("cy")) {
			// 从服务器获取试卷
			homePresenter.loadTestPaperByCategory(catypeId);
		}
	}

	public void show_video(View v) {
		Intent intent = new Intent(this, MPlayerActivity.class);
		CourseInfo course = (CourseInfo) v.getTag();
		intent.putExtra("videoTitle", course.getLastChapterName());
		intent.putExtra("courseName", course.getLastCourseName());
		intent.putExtra("personPlanId", course.getPersonPlanId());
		intent.putExtra("notes", course.getNotes());
		intent.putExtra("planName", course.getPlanName());
		intent.putExtra("chapterId", course.getLastChapterId());
		Logger.log("show_video-人脸:" + course.getIsFace());
		intent.putExtra("isFace", course.getIsFace());
		intent.putExtra("lastPlanCode", course.getLastPlanCode());
		intent.putExtra("faceTime", course.getFaceTime());
		// True only when the current and target study times are equal by equals, e.g. both "120";
		// getNowStudyTime must not return null.
		boolean bIsFinish = course.getNowStudyTime().equals(course.getTargetStudyTime());
		intent.putExtra("IsFinish",
				bIsFinish);

		// isFace 0 starts the player directly. Any other value keeps the intent and starts it with
		// request code 0, so onActivityResult can start it again.
		if (course.getIsFace() == 0) {
            startActivity(intent);
		}else {
			Logger.log("------有人脸验证-----");
            pendingIntent = intent;
			startActivityForResult(intent,
					0);
		}

	}

}
