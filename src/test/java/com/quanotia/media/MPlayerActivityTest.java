/*
 * Robolectric tests drive MPlayerActivity against the fake server's data from AppTestCase. setUp
 * logs in user 1001, clears the AppState statics the player reads, makes every media source report
 * a 60 s length, and reports Wi-Fi. `plan` is the course's first plan held inside server.data, so
 * tests edit it before open() to set where the player starts, and later read it to see what the
 * app saved. Each test opens the player with open(), waits in playing() until the expected ware is
 * prepared, then clicks views, fires media listeners or cycles the lifecycle, and uses waitFor
 * because saves land asynchronously.
 */
package com.quanotia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.quanotia.AppState;
import com.quanotia.AppTestCase;
import com.quanotia.activity.CompleteAllActivity;
import com.quanotia.activity.IndexActivity;
import com.quanotia.activity.QuestionActivity;
import com.quanotia.activity.exam.ExerciseActivityTest;
import com.quanotia.activity.exam.LoadTestActivity;
import com.quanotia.activity.exam.MPlayerLoadTestActivity;
import com.quanotia.util.ScreenUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MPlayerActivityTest extends AppTestCase {

	/**
	 * The same JSONObject the fake server serves, so edits made before open() change what the
	 * player loads, and the server's writes (studyTime, studied, details) show up here.
	 */
	JSONObject plan;
	/**
	 * Always the controller of the most recently opened player; pause().resume() and
	 * configurationChange calls in the tests act on that one.
	 */
	ActivityController<MPlayerActivity> controller;
	/**
	 * Every controller built in a test, including players opened twice in one test, so
	 * closePlayers can shut down all of them and not just the last.
	 */
	List<ActivityController<MPlayerActivity>> opened = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		loggedIn("1001");
		// AppState fields are static and outlive a test; a test that fakes a passed test or exam
		// by setting these would otherwise change what the next test's onResume sees.
		AppState.lastActivity = "";
		AppState.testCorrectRate = 0;
		plan = server.data.getJSONObject("course").getJSONArray("plans").getJSONObject(0);
		// Every source is 60000 ms long, so seek-bar progress 50 lands at 30 s, as theControls
		// test checks.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Wi-Fi by default keeps the mobile-data notice away; withoutWifiTheNoticeComesFirst calls
		// wifi again with TYPE_MOBILE before opening.
		wifi(ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void closePlayers() {
		// Runs in lifecycle order so each player releases its media player and stops its work
		// before the next test starts.
		for (ActivityController<MPlayerActivity> player : opened)
			player.pause().stop().destroy();
	}

	void wifi(int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the active network with a connected one of the given ConnectivityManager type,
		// which is what the player inspects when it opens.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	/** The player as the home screen's show_video opens it for plan 2001. */
	MPlayerActivity open() {
		// faceTime 0, so no face countdown is asked for.
		return open(0);
	}

	/**
	 * faceTime is the only varying extra; oneFaceCountdownRunsFromTheReminderOrWithoutIt passes 1.
	 * The ware that plays comes from the plan's data, not from these extras: with the default plan
	 * CC3102 plays although chapterId is 3101.
	 */
	MPlayerActivity open(int faceTime) {
		Intent intent = new Intent(context, MPlayerActivity.class).putExtra("videoTitle", "道路通行规定")
				.putExtra("courseName", "法律法规").putExtra("personPlanId", "2001").putExtra("notes", "道路交通安全法律")
				.putExtra("planName", "科目一理论培训").putExtra("chapterId", 3101).putExtra("isFace", 0)
				.putExtra("lastPlanCode", 1).putExtra("faceTime", faceTime).putExtra("IsFinish", false);
		// setup() takes the activity through create, start and resume, so playback has started by
		// the time this returns.
		controller = Robolectric.buildActivity(MPlayerActivity.class, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	void playing(MPlayerActivity player, String file) throws Exception {
		// Both conditions are needed: the path switches to the new ware before it is prepared, and
		// clicking or firing listeners on an unprepared player would race the loading.
		waitFor(() -> player.videoPath.endsWith(file) && player.prepared);
	}

	void studied(int... ids) throws Exception {
		// Replaces the plan's studied list outright rather than appending, so callers list every
		// studied chapter id.
		plan.put("studied", new JSONArray(ids));
	}

	String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The view under root showing this text. */
	static View find(View root, String text) {
		// Compares trimmed text, so labels padded with spaces still match.
		if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text))
			return root;
		// Depth-first in child order: the first matching view wins, and null comes back when none
		// matches, which callers dereference, so a missing label fails as a NullPointerException.
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The catalogue row's button (reply_btn, play_btn ...) of the entry with this name. */
	static View button(View root, String name, int id) {
		// Looks only in the label's direct parent, so it relies on the label and its buttons
		// sitting in the same row layout.
		return ((View) find(root, name).getParent()).findViewById(id);
	}

	@Test
	public void playingAChapterToTheEndSavesItAndUnlocksTheNext() throws Exception {
		MPlayerActivity player = open();
		playing(player, "CC3102");
		assertEquals("驾驶证申领和使用规定", text(player.findViewById(ResourceIds.title)));
		assertEquals("第一章 道路交通安全法律法规", text(player.findViewById(ResourceIds.courseName)));
		View catalogue = player.findViewById(ResourceIds.catalauge_layout);
		assertEquals(View.VISIBLE, button(catalogue, "道路通行规定", ResourceIds.reply_btn).getVisibility());
		assertEquals(View.VISIBLE, button(catalogue, "驾驶证申领和使用", ResourceIds.play_btn).getVisibility());
		// The newest chapter cannot be dragged; an earlier one enables the seek bar, as
		// theOrderRule test shows.
		assertFalse(player.progressSeekBar.isEnabled());

		// Fires the end of the ware as if the 60 s had played out.
		shadowOf(player.mediaPlayer).invokeCompletionListener();
		assertEquals(View.VISIBLE, player.findViewById(ResourceIds.pre_next_layout).getVisibility());
		// The default plan starts at 4 hours; one finished chapter adds 2, giving 6.
		waitFor(() -> plan.getInt("studyTime") == 6);
		player.findViewById(ResourceIds.next_btn).performClick();
		playing(player, "CC3103");
		assertEquals("道路交通事故处理规定", text(player.findViewById(ResourceIds.title)));
		// Rises from 3, the value theOrderRule test sees before any chapter is finished.
		assertEquals(4, AppState.maxStudiedSn);
	}

	@Test
	public void aChapterEndIsSavedWhileAnEarlierChapterIsAskedFor() throws Exception {
		MPlayerActivity player = open();
		playing(player, "CC3102");
		// Cleared after loading so the wait below only passes on the refresh caused by this
		// chapter's save.
		AppState.needsRefresh = false;
		shadowOf(player.mediaPlayer).invokeCompletionListener();
		// Clicked at once, before the save has returned, to check that moving back does not drop
		// it.
		player.findViewById(ResourceIds.pre_btn).performClick();
		playing(player, "CC3101");
		waitFor(() -> AppState.needsRefresh);
	}

	@Test
	public void theOrderRuleRefusesALaterChapter() throws Exception {
		MPlayerActivity player = open();
		playing(player, "CC3102");
		// the server refuses the next chapter while this one is not studied
		player.findViewById(ResourceIds.next_btn).performClick();
		// continuous turns false once the server's refusal has been handled, which is the moment
		// the toast and chapter can be checked.
		waitFor(() -> !player.continuous);
		assertEquals("当前课程没有学完，请按顺序学习!", ShadowToast.getTextOfLatestToast());
		assertEquals("3102", player.currentChapterId);
		assertEquals(3, AppState.maxStudiedSn);

		// in full screen the float catalogue lists a chapter's parts; a later one is refused
		player.findViewById(ResourceIds.full_screen_bt).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		Configuration landscape = new Configuration(player.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// screenMode is 2 in landscape and 1 in portrait.
		assertEquals(2, player.screenMode);
		player.findViewById(ResourceIds.catalogue_btn).performClick();
		// The mini catalogue lists chapters; clicking one opens the big catalogue with that
		// chapter's parts.
		find(player.findViewById(ResourceIds.mini_catalogue), "第一章 道路交通安全法律法规").performClick();
		View big = player.findViewById(ResourceIds.big_catalogue);
		assertEquals(View.VISIBLE, player.findViewById(ResourceIds.float_big_layout).getVisibility());
		// The earlier refusal left the same text, so without a reset the next assert would pass
		// even if nothing were refused.
		ShadowToast.reset();
		find(big, "道路交通事故处理").performClick();
		assertEquals("当前课程没有学完，请按顺序学习!", ShadowToast.getTextOfLatestToast());
		assertEquals("3102", player.currentChapterId);
		// an earlier one plays again, and may be dragged and forwarded
		find(big, "道路通行规定").performClick();
		playing(player, "CC3101");
		assertTrue(player.progressSeekBar.isEnabled());
		assertEquals(3, AppState.maxStudiedSn);
		// back in portrait the video fits the screen's width again
		Configuration portrait = new Configuration(player.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(portrait);
		assertEquals(1, player.screenMode);
		assertTrue(player.findViewById(ResourceIds.historysurface).getLayoutParams().width <= ScreenUtil.getScreenWidth());
	}

	/**
	 * The player must hold playback and the study record behind the mobile-data notice until the
	 * user continues.
	 */
	@Test
	public void withoutWifiTheNoticeComesFirst() throws Exception {
		wifi(ConnectivityManager.TYPE_MOBILE);
		MPlayerActivity player = open();
		View notice = player.findViewById(ResourceIds.orange_dialog);
		assertEquals(View.VISIBLE, notice.getVisibility());
		// Gives any background request time to reach the server, so the missing record is not just
		// a request still in flight.
		Thread.sleep(200);
		assertFalse(server.data.getJSONObject("course").getJSONObject("studying").has("1001"));
		find(notice, "继续播放").performClick();
		assertEquals(View.GONE, notice.getVisibility());
		playing(player, "CC3102");
		assertEquals(2, player.viewPager.getAdapter().getCount());
	}

	@Test
	public void theControlsPlayPauseSeekAndForwardOnlyWhereAllowed() throws Exception {
		MPlayerActivity player = open();
		playing(player, "CC3102");
		// Dismissing the reminder panel starts playback.
		find(player.findViewById(ResourceIds.remindPannel), "我知道了").performClick();
		assertTrue(player.mediaPlayer.isPlaying());
		player.playButton.performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		player.playButton.performClick();
		assertTrue(player.mediaPlayer.isPlaying());
		// the newest chapter is watched through: no forward
		View forward = player.findViewById(ResourceIds.forward);
		// A touch-down at 0,0 is enough to trigger the button; the position staying under 10 s
		// shows forwarding was refused.
		forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(player.mediaPlayer.getCurrentPosition() < 10000);
		// an earlier one may be forwarded and dragged; the time shows
		player.progressSeekBar.setEnabled(true);
		forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		waitFor(() -> player.mediaPlayer.getCurrentPosition() >= 10000);
		player.progressSeekBar.setProgress(50);
		// The listener is called directly because setProgress does not run the stop-tracking
		// callback; 50 of the 60 s ware is 30000 ms, shown as 00:00:30.
		player.seekListener.onStopTrackingTouch(player.progressSeekBar);
		waitFor(() -> text(player.currentDistanceView).equals("00:00:30"));
		player.findViewById(ResourceIds.rewind).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Rewinding from 30 s must come back below 25 s.
		waitFor(() -> player.mediaPlayer.getCurrentPosition() < 25000);
	}

	@Test
	public void aStageEndIsConfirmedAndThePlanGoesOn() throws Exception {
		// With 3101–3103 studied the player starts at CC3104, the first ware after chapter one,
		// and announces that chapter's end.
		studied(3101, 3102, 3103);
		MPlayerActivity player = open();
		playing(player, "CC3104");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您完成第一章的学习！") != null);
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.sure_btn).performClick();
		JSONObject detail = plan.getJSONArray("details").getJSONObject(0);
		// Confirming marks the plan's first detail completed on the server.
		waitFor(() -> detail.getBoolean("completed"));

		// the whole plan done: the completion page, and back from it every chapter may be reviewed
		studied(3101, 3102, 3103, 3104, 3105, 3106);
		// nodeIndex 5 and 12 hours describe a finished plan, so the player hands over to the
		// completion page instead of playing.
		plan.put("nodeIndex", 5).put("studyTime", 12);
		MPlayerActivity done = open();
		waitFor(() -> shadowOf(done).peekNextStartedActivity() != null);
		Intent page = shadowOf(done).getNextStartedActivity();
		assertEquals(server.url() + "/app/completeAll.do?personPlanId=2001", page.getStringExtra("url"));
		Robolectric.buildActivity(CompleteAllActivity.class, page).setup();
		// Returning from the completion page, the player shows its review message and lifts the
		// order rule by setting maxStudiedSn to Integer.MAX_VALUE.
		controller.pause().resume();
		waitFor(() -> text(done.loadingText).equals("您已学习完所有课件，可以回看所有课程"));
		assertEquals(Integer.MAX_VALUE, AppState.maxStudiedSn);
	}

	@Test
	public void aTestWareOpensTheTestAndItsRateIsShownAndSaved() throws Exception {
		// With 3101–3105 studied and 11 hours, the next ware is test3106, a test ware, so the
		// player starts MPlayerLoadTestActivity with type 2 instead of playing.
		studied(3101, 3102, 3103, 3104, 3105);
		plan.put("studyTime", 11);
		MPlayerActivity player = open();
		waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
		Intent test = shadowOf(player).getNextStartedActivity();
		assertEquals(MPlayerLoadTestActivity.class.getName(), test.getComponent().getClassName());
		assertEquals("test3106", test.getStringExtra("ware"));
		assertEquals(2, test.getIntExtra("type", 0));
		// backing out of the test does not pass it
		controller.pause().resume();
		assertEquals("道路交通信号测试", text(player.resultText));

		// Fakes a return from a passed test at 90%; the player reads both statics on resume.
		AppState.lastActivity = "TestActivity:true";
		AppState.testCorrectRate = 90;
		controller.pause().resume();
		assertEquals("恭喜，您答题的正确率为：90%通过测试！", text(player.resultText));
		// all hours done: told once, and the plan is checked (stage end, then the plan's exam)
		waitFor(() -> "恭喜您完成所有学时".equals(ShadowToast.getTextOfLatestToast()));
		// The passed test ware adds 1 hour: 11 becomes 12, all hours for this plan.
		assertEquals(12, plan.getInt("studyTime"));
		waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
		assertEquals(LoadTestActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		ShadowToast.reset();
		// A second passed return: it must refresh the home screen but not repeat the all-hours
		// toast.
		AppState.lastActivity = "TestActivity:true";
		AppState.needsRefresh = false;
		controller.pause().resume();
		waitFor(() -> AppState.needsRefresh);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void theDetailedCatalogueReplaysAPartInThePlayer() throws Exception {
		MPlayerActivity player = open();
		playing(player, "CC3102");
		// The chapter row's reply button opens the detailed catalogue for node 31, which lists
		// that chapter's three parts.
		button(player.findViewById(ResourceIds.catalauge_layout), "第一章 道路交通安全法律法规", ResourceIds.reply_btn).performClick();
		Intent more = shadowOf(player).getNextStartedActivity();
		assertEquals(31, more.getIntExtra("id", 0));
		CatalogueMoreActivity list = Robolectric.buildActivity(CatalogueMoreActivity.class, more).setup().get();
		View rows = list.findViewById(ResourceIds.catalogue_more_layout);
		assertEquals(3, ((ViewGroup) rows).getChildCount());
		assertEquals(View.VISIBLE, button(rows, "驾驶证申领和使用", ResourceIds.play_btn).getVisibility());
		// A part after the newest one gets no replay button.
		assertEquals(View.GONE, button(rows, "道路交通事故处理", ResourceIds.third_catalogue_btn).getVisibility());
		button(rows, "道路通行规定", ResourceIds.third_catalogue_btn).performClick();
		assertTrue(list.isFinishing());
		// The list finishes itself; on resume the player plays the part chosen there.
		controller.pause().resume();
		playing(player, "CC3101");
	}

	@Test
	public void overTheDayLimitTheHoursAreNotRecorded() throws Exception {
		// Today's date in ISO form with 8 hours already recorded marks the day's limit as reached.
		plan.put("dayStudyTime", 8).put("day", java.time.LocalDate.now().toString());
		MPlayerActivity player = open();
		playing(player, "CC3102");
		assertEquals("您今天的学时已满,继续学习新课程的学时将不予记录！", ShadowToast.getTextOfLatestToast());
		AppState.needsRefresh = false;
		shadowOf(player.mediaPlayer).invokeCompletionListener();
		waitFor(() -> AppState.needsRefresh);
		// Only the one preset entry: the finished chapter is not added.
		assertEquals(1, plan.getJSONArray("studied").length());
		assertEquals(4, plan.getInt("studyTime"));
	}

	@Test
	public void aPlaybackErrorSavesNoHours() throws Exception {
		MPlayerActivity player = open();
		playing(player, "CC3102");
		shadowOf(player.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// The sleep and the idle give any save started by the error time to reach the server and
		// post back before studyTime is read.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, plan.getInt("studyTime"));
	}

	@Test
	public void severalRootChaptersKeepTheirOrder() throws Exception {
		// Entries 1 and 5 of the tree become roots besides the first, so the catalogue gets three
		// root rows in tree order, entry 5's row last.
		plan.getJSONArray("tree").getJSONObject(1).put("pId", 0);
		plan.getJSONArray("tree").getJSONObject(5).put("pId", 0);
		MPlayerActivity player = open();
		playing(player, "CC3102");
		ViewGroup catalogue = player.findViewById(ResourceIds.catalauge_layout);
		assertEquals(3, catalogue.getChildCount());
		assertEquals("5:第二章 道路交通信号", text(catalogue.getChildAt(2).findViewById(ResourceIds.name)));
	}

	@Test
	public void askingLeavesForTheQuestions() throws Exception {
		MPlayerActivity player = open();
		// Called directly with a null view, as the layout's click handler would call it.
		player.show_question(null);
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.sure_btn).performClick();
		assertEquals(QuestionActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		assertTrue(player.isFinishing());
	}

	/** The plan's exam as the player opens it, answered right or wrong question by question. */
	void takeExam(MPlayerActivity player, boolean... right) throws Exception {
		// Waits for the player to start the plan's exam and builds that activity from its intent.
		waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
		Intent intent = shadowOf(player).getNextStartedActivity();
		assertEquals(LoadTestActivity.class.getName(), intent.getComponent().getClassName());
		LoadTestActivity exam = Robolectric.buildActivity(LoadTestActivity.class, intent).setup().get();
		// "1/2" shows the two questions have loaded; the idle lets the question screen finish its
		// start-up before answering.
		waitFor(() -> text(exam.findViewById(ResourceIds.counts)).equals("1/2"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// One answer per flag, in question order, each followed by moving on, using
		// ExerciseActivityTest's helpers.
		for (boolean answer : right) {
			ExerciseActivityTest.answer(exam, answer);
			ExerciseActivityTest.next(exam);
		}
		// The exam's outcome is recorded in lastActivity as "ExamActivity:true" or
		// "ExamActivity:false".
		waitFor(() -> AppState.lastActivity.startsWith("ExamActivity:"));
	}

	@Test
	public void thePlansExamGoesOnOnlyOncePassed() throws Exception {
		studied(3101, 3102, 3103, 3104, 3105, 3106);
		// Every chapter studied, 12 hours and nodeIndex 4 put the plan at its exam, so opening the
		// player starts LoadTestActivity.
		plan.put("nodeIndex", 4).put("studyTime", 12);
		MPlayerActivity failed = open();
		takeExam(failed, true, false);
		assertEquals("ExamActivity:false", AppState.lastActivity);
		// Resuming after a failed exam shows the retry message and closes the player.
		controller.pause().resume();
		assertEquals("未通过考试，请学习后再次考试！", ShadowToast.getTextOfLatestToast());
		assertTrue(failed.isFinishing());

		// the plan still waits at its exam; passed, it goes on to the completion page
		MPlayerActivity passed = open();
		takeExam(passed, true, true);
		assertEquals("ExamActivity:true", AppState.lastActivity);
		// The passed exam's paper is saved on the server under the plan.
		JSONObject paper = server.data.getJSONObject("exam").getJSONArray("testPapers").getJSONObject(0);
		assertEquals("2001", paper.getString("personPlanId"));
		controller.pause().resume();
		waitFor(() -> shadowOf(passed).peekNextStartedActivity() != null);
		assertEquals(CompleteAllActivity.class.getName(), shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void oneFaceCountdownRunsFromTheReminderOrWithoutIt() throws Exception {
		MPlayerActivity player = open(1);
		playing(player, "CC3102");
		// The countdown waits for the reminder panel, so after 10 s it still shows its full 60.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(60, (long) player.playerHelper.remainingTime);
		find(player.findViewById(ResourceIds.remindPannel), "我知道了").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Running from the dismissal, 10 s take it from 60 to 50.
		assertEquals(50, (long) player.playerHelper.remainingTime);

		// 不再提醒: no panel, so the countdown starts with the ware
		context.getSharedPreferences("jsjp_info", 0).edit().putBoolean("1001hide", true).commit();
		MPlayerActivity quiet = open(1);
		playing(quiet, "CC3102");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(50, (long) quiet.playerHelper.remainingTime);
	}

	@Test
	public void theHomeScreenShowsTheNewHoursAfterStudying() throws Exception {
		// A real home screen; its course list loads from the server, then its first course's
		// button starts the player.
		ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
		LinearLayout courses = (LinearLayout) home.get().findViewById(ResourceIds.mycourse_layout);
		waitFor(() -> courses.getChildCount() == 2);
		courses.getChildAt(0).findViewById(ResourceIds.class_btn).performClick();
		// Paused and stopped as when the player covers it, so restart().resume() later runs its
		// refresh path.
		home.pause().stop();
		controller = Robolectric.buildActivity(MPlayerActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
		opened.add(controller);
		MPlayerActivity player = controller.get();
		playing(player, "CC3102");
		shadowOf(player.mediaPlayer).invokeCompletionListener();
		waitFor(() -> AppState.needsRefresh);
		// Goes back through the player's own back handler, which hands control to the home screen.
		player.do_back(null);
		home.restart().resume();
		// The course row shows the 6 hours saved by the finished chapter: 4 plus 2.
		waitFor(() -> text(courses.getChildAt(0).findViewById(ResourceIds.studyHour)).equals("当前学时：6学时"));
	}
}
