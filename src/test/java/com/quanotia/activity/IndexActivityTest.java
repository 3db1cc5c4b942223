/*
 * Tests the home screen against the StubServer. It checks the learner's data, course rows,
 * categories and exam version after login. It checks that each button opens its screen, that a
 * checked course waits for the face check, and that the call and exit dialogs work. It also checks
 * logout when the home call finds no user. Static state that the screen writes is reset before
 * each test, because it outlives a test.
 */
package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.quanotia.AppState;
import com.quanotia.AppTestCase;
import com.quanotia.activity.exam.ExerSimuActivity;
import com.quanotia.activity.exam.ExerciseActivity;
import com.quanotia.activity.exam.LoadTestActivity;
import com.quanotia.media.MPlayerActivity;
import com.quanotia.util.AppSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest extends AppTestCase {

	@Before
	public void resetState() {
		// AppState and LoginActivity fields are static, so one test's values would otherwise carry
		// into the next.
		AppState.examVersion = "";
		AppState.faceRegistered = false;
		LoginActivity.sessionExpired = false;
		// One test changes examType, so both types go back to cx.
		AppSettings.examType = "cx";
		AppSettings.appType = "cx";
	}

	/** The home screen as the login screen opens it, once the home data is shown. */
	private IndexActivity home() throws Exception {
		// Built without extras, as the screen is after login.
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		LinearLayout courses = (LinearLayout) home.findViewById(ResourceIds.mycourse_layout);
		LinearLayout catypes = (LinearLayout) home.findViewById(ResourceIds.exercise_course);
		// The screen is ready once two course rows, two category rows and a non-empty exam version
		// are in. The exam version comes with its own reply.
		waitFor(() -> courses.getChildCount() == 2 && catypes.getChildCount() == 2
				&& AppState.examVersion.length() > 0);
		return home;
	}

	private static View row(IndexActivity home, int layout, int index, int view) {
		// Finds a view inside the child row at index in a container.
		return ((LinearLayout) home.findViewById(layout)).getChildAt(index).findViewById(view);
	}

	private static Intent opened(Activity activity, Class<?> target) {
		// Takes the next started intent off the queue, so each call checks the screen opened after
		// the last one.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void showsTheLearnersCoursesAndCategories() throws Exception {
		loggedIn("1001");
		IndexActivity home = home();

		assertEquals("张三", ((TextView) home.findViewById(ResourceIds.username)).getText().toString());
		assertEquals("2024.03", AppState.examVersion);
		int courses = ResourceIds.mycourse_layout;
		assertEquals("科目一理论培训", ((TextView) row(home, courses, 0, ResourceIds.className)).getText().toString());
		assertEquals("当前学时：4学时", ((TextView) row(home, courses, 0, ResourceIds.studyHour)).getText().toString());
		assertEquals("目标学时：10学时", ((TextView) row(home, courses, 1, ResourceIds.targetHour)).getText().toString());
		assertEquals("货车", ((TextView) row(home, ResourceIds.exercise_course, 1, ResourceIds.catype_name)).getText().toString());
		// the second plan is face-checked and the user has a face on file
		assertTrue(AppState.faceRegistered);

		// Row 0's class button opens the player, passing that plan's id, chapter, course name and
		// video title, with IsFinish false.
		row(home, courses, 0, ResourceIds.class_btn).performClick();
		Intent video = opened(home, MPlayerActivity.class);
		assertEquals("2001", video.getStringExtra("personPlanId"));
		assertEquals(3101, video.getIntExtra("chapterId", 0));
		assertEquals("第一章 道路交通安全法律法规", video.getStringExtra("courseName"));
		assertEquals("道路通行规定", video.getStringExtra("videoTitle"));
		assertFalse(video.getBooleanExtra("IsFinish", true));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		loggedIn("1001");
		IndexActivity home = home();
		int catypes = ResourceIds.exercise_course;

		// The category buttons all open ExerSimuActivity with the category's id and differ only by
		// type: 4 for shunxu, 3 for suiji, 5 for moni.
		row(home, catypes, 1, ResourceIds.shunxu).performClick();
		Intent exercise = opened(home, ExerSimuActivity.class);
		assertEquals(2, exercise.getIntExtra("catypeId", 0));
		assertEquals(4, exercise.getIntExtra("type", 0));
		row(home, catypes, 0, ResourceIds.suiji).performClick();
		assertEquals(3, opened(home, ExerSimuActivity.class).getIntExtra("type", 0));
		row(home, catypes, 0, ResourceIds.moni).performClick();
		assertEquals(5, opened(home, ExerSimuActivity.class).getIntExtra("type", 0));
		// The category name opens ExerciseActivity instead.
		row(home, catypes, 1, ResourceIds.catype_name).performClick();
		assertEquals(2, opened(home, ExerciseActivity.class).getIntExtra("catypeId", 0));

		View root = home.getWindow().getDecorView();
		// The home shortcuts are found by their tags 0, 1 and 3.
		root.findViewWithTag("0").performClick();
		opened(home, QuestionActivity.class);
		root.findViewWithTag("1").performClick();
		assertEquals("小贴士", opened(home, TipsActivity.class).getStringExtra("title"));
		root.findViewWithTag("3").performClick();
		Intent exchange = opened(home, ExchangeActivity.class);
		assertEquals("其他问题", exchange.getStringExtra("title"));
		assertEquals("2", exchange.getStringExtra("typeId"));
		home.findViewById(ResourceIds.index_head).performClick();
		opened(home, PersonalActivity.class);
		// The settings click method is called with null as the clicked view.
		home.show_setting(null);
		opened(home, SettingActivity.class);

		// a face-checked course waits for the check, then opens the same course
		row(home, ResourceIds.mycourse_layout, 1, ResourceIds.class_btn).performClick();
		// The face-checked course starts a screen for result, with faceTime 20, instead of opening
		// the player.
		ShadowActivity.IntentForResult check = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(20, check.intent.getIntExtra("faceTime", 0));
		// The queue is cleared, so opened() reads only what the result starts.
		shadowOf(home).clearNextStartedActivities();
		// A RESULT_OK reply then opens the player for plan 2002.
		shadowOf(home).receiveResult(check.intent, Activity.RESULT_OK, null);
		assertEquals("2002", opened(home, MPlayerActivity.class).getStringExtra("personPlanId"));

		// the "cy" exam type asks the server for the category's paper and opens it, whatever the app type
		AppSettings.examType = "cy";
		row(home, catypes, 1, ResourceIds.moni).performClick();
		// The paper arrives in a reply, so the test waits until a screen is started.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent paper = opened(home, LoadTestActivity.class);
		assertEquals(2, paper.getIntExtra("catypeId", 0));
		assertEquals(5, paper.getIntExtra("type", 0));
		// The reply's internal JSON is passed on as a string extra.
		assertEquals("货车模拟考试", new JSONObject(paper.getStringExtra("internal")).getString("name"));
	}

	@Test
	public void callDialogDialsAndBackAsksBeforeLeaving() throws Exception {
		loggedIn("1001");
		IndexActivity home = home();

		home.do_call(null);
		// do_call shows a confirmation dialog, and confirming it dials and closes it.
		assertTrue(home.callDialog.isShowing());
		home.callDialog.findViewById(ResourceIds.sure_btn).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		assertFalse(home.callDialog.isShowing());

		// Back asks first instead of finishing, and confirming closes the dialog and finishes the
		// screen.
		home.onBackPressed();
		assertTrue(home.exitDialog.isShowing());
		assertFalse(home.isFinishing());
		home.exitDialog.findViewById(ResourceIds.sure_btn).performClick();
		assertFalse(home.exitDialog.isShowing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeCallWithoutALoggedInUserLogsOut() throws Exception {
		// a live session whose user is gone: the home call answers 1002, the exam version still comes
		StubServer.Session session = server.openSession(null);
		// The preferences hold a cookie, key and user id as after login, while the server holds no
		// user for the session.
		context.getSharedPreferences("jsjp_info", 0).edit().putString("Set-Cookie", session.cookie())
				.putString("key", session.key).putString("userId", "1001").commit();
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// Both must arrive: the expired flag from the home reply and the exam version from its own
		// reply.
		waitFor(() -> LoginActivity.sessionExpired && AppState.examVersion.length() > 0);

		Intent login = opened(home, LoginActivity.class);
		// Login is opened with CLEAR_TOP, so the screens above it close.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Nothing else is started after login.
		assertNull(shadowOf(home).getNextStartedActivity());
		// The stored cookie is cleared, so later requests carry none.
		assertEquals("", context.getSharedPreferences("jsjp_info", 0).getString("Set-Cookie", ""));
		// No course rows are added from the failed reply.
		assertEquals(0, ((LinearLayout) home.findViewById(ResourceIds.mycourse_layout)).getChildCount());
	}
}
