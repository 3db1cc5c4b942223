/*
 * Plays the videos of a study plan and steps through its chapters and wares. A plan-node check
 * decides what to do next: resume a chapter, show a dialog, run a face check, push study hours,
 * start an exam, or show that the plan is done. playChapter asks the course service for the ware's
 * play data, and handleCurrPlayData asks for its ware id. handleWareIdData then builds a fresh
 * DWMediaPlayer that prepares asynchronously onto the surface, and onPrepared starts it. AppState
 * (catalogueArray, maxStudiedSn, lastActivity, faceMode) is shared with the catalogue, camera,
 * exam and test screens; onResume reads lastActivity to continue after those screens and then
 * clears it. A chapter's sn compared with the highest sn reached decides whether seeking and
 * catalogue jumps are allowed.
 */
package com.quanotia.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.app.ids.ResourceIds;
import com.baidu.mobstat.StatService;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.quanotia.AppState;
import com.quanotia.AreaTipDialog;
import com.quanotia.activity.BaseActivity;
import com.quanotia.activity.CompleteAllActivity;
import com.quanotia.activity.IndexActivity;
import com.quanotia.activity.LoginActivity;
import com.quanotia.activity.exam.LoadTestActivity;
import com.quanotia.activity.exam.MPlayerLoadTestActivity;
import com.quanotia.adapter.CataloguePagerAdapter;
import com.quanotia.application.ApplicationContext;
import com.quanotia.model.CatalogueItem;
import com.quanotia.custom.CustomDialog;
import com.quanotia.request.CourseService;
import com.quanotia.util.AppConfig;
import com.quanotia.util.Logger;
import com.quanotia.util.PrefsUtil;
import com.quanotia.util.ScreenUtil;
import com.quanotia.util.TimeUtil;
import com.quanotia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Player screen that also receives MediaPlayer callbacks (prepared, completion, error, buffering)
 * and surface callbacks, so the player and the surface can be rebuilt independently. The handle
 * methods take the Bundle results of the course service calls, each a "res" JSON string and an
 * "nFlag" status where 0 means success and 2 forces a logout.
 */
public class MPlayerActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback{

	/**
	 * Created in onCreate; refreshCatalogue uses it to build the catalogue once and then only
	 * refresh it.
	 */
	CatalogueBuilder catalogueBuilder; // 目录

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPrepared reads this flag, so a prepare that finishes after the screen is torn down
		// touches no views; onResume sets it back to false.
		destroyed = true;
		// Stops the one-second ProgressTask scheduled in onCreate, and the timer's thread.
		progressTask.cancel();
		timer.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 *  播放控制4个按钮：快进、快退、播放/暂停、全屏
	 */
	private RelativeLayout historyConsole;
	private SurfaceView surfaceView;
	ImageView playButton;
	SeekBar progressSeekBar;
	/**
	 * Created at field initialisation with this activity and attached to progressSeekBar in
	 * onCreate.
	 */
	SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

	// 底部bar
	private LinearLayout surfaceBottom;
	// 视业音量控制条
	private SeekBar voiceSeekBar;
	// 播放进度提示文字
	private TextView allDistanceView;
	TextView currentDistanceView;

	// 中间3个触发按钮
	private ImageView blackCover;
	private ImageView forwardButton;
	private ImageView rewindButton;

	// -----------控制相关end---------------

	private AreaTipDialog areaTipDialog;

	LinearLayout preNextLayout;// 播放完成显示上下章
	Button testPreButton;// 测试卷片头
	Button testNextButton;// 测试卷片尾
	Button replyButton; // 重播

	LinearLayout remindPanel;
	TextView titleView; // 课程名称
	TextView courseNameView; // 课程名称
	CustomDialog nextChapterDialog;
	CustomDialog questionDialog;
	CustomDialog finishDialog;
	TextView resultText; // 测试结果
	LinearLayout testResultPanel;
	TextView testTitle;// 测试标题
	TextView testWareName;// 测试课件名称

	ViewPager viewPager;
	List<View> pageViews = new ArrayList<View>();
	// -----------相关view---------------

	int faceMode; // 面板模式(人脸)
	View loadingView;
	ProgressBar loadingBar;
	TextView loadingText;
	ControlHelper controlHelper; // 控制辅助类
	/**
	 * One timer per activity; onDestroy cancels it, after which it can take no new tasks.
	 */
	private Timer timer = new Timer();
	/**
	 * False from the moment handleWareIdData creates a player until onPrepared; onCompletion shows
	 * the previous/next panel only when it is true.
	 */
	boolean prepared = false;
	private boolean destroyed = false;
	private TimerTask progressTask;
	ApplicationContext appContext;
	
	Context activityContext;
	
	// 下个课程id
	String nextChapterId = "";
	// 下个课件
	String nextWareId = "";
	String lastChapterId = "";
	String videoFileName = "";
	String courseId = "";

	// 剩余未学课程
	String finishedNum = "";
	String totalNum = "";
	String wareDesc = "";
	FaceTimer playerHelper;
	String chapterName = "";
	CourseService planPresenter;
	/**
	 * Last code from the plan-node reply, -1 before any reply; onResume checks for 13 after the
	 * face camera returns.
	 */
	int nodeCode = -1;
	
	/**
	 * True on Wi-Fi or after the user accepts the mobile-data prompt; once true, initViews skips
	 * the network check.
	 */
	boolean networkOk = false;
	String currentChapterId = "";
	boolean firstResume = true;
	RelativeLayout floatMiniLayout;
	RelativeLayout floatBigLayout;
	RelativeLayout floatMini;
	// 视频文件路径
	String videoPath = "";
	
	// 切换章节中
	public boolean switching = false;
	public int videoWidth = 0;
	public int videoHeight = 0;
	DWMediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	// 手动播放视频响应控件
	View replayView;
	long personPlanDetailId;
	// 全屏切换
	public int screenMode = 1;

	// 此为目录结构的数据源，从其中取出数据来显示到视图中
	private List catalogueData = new ArrayList();

	/**
	 * Chapter of the last ware whose play data arrived; a refused play-data request sets
	 * currentChapterId back to it.
	 */
	String savedChapterId = "";
	/**
	 * Set to false after a refused play-data request and back to true on success; passed to the
	 * catalogue refresh.
	 */
	Boolean continuous = true;// 集是否连续,true连续
	String preChapterId="";
	String preWareId = "";
	// 下一个播放几点做备份
	String backupChapterId = "";
	String backupWareId = "";
	String backupCourseId = "";

	String finishMessage = "恭喜您完成本阶段课程！";

	/**
	 * 记录当前播放的最高集
	 */
	int maxStudiedSn = -1;
	/**
	 * 当前选中的集
	 */
	int selectedSn = -1;

	private Handler handler = new PlayHandler(this);

	String studyTag = "我要学习";

	@Override
	public void onBackPressed() {
		// In landscape, requesting portrait rotates the screen back, and requesting sensor right
		// after lets the device choose the orientation again; in portrait, Back leaves the screen.
		if (screenMode == 2) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			finish();
		}
	}

	String testTag = "-----test-------";
	@Override
	protected void onPause() {
		// Any failure while pausing (for example views not yet bound) ends the screen instead of
		// crashing.
		try {
			super.onPause();
			StatService.onPageEnd(this, studyTag);
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
			playButton.setImageResource(R.drawable.pic_play);
		} catch (Exception e) {
			finish();
		}
	}

	String currentVideoFile = "";
	String chapterId = "";

	/**
	 * Looks up the chapter in AppState.catalogueArray by id to get its courseId and sn. If the id
	 * is absent, courseId and selectedSn keep their previous values. The play-data request goes
	 * out with those values; its reply lands in handleCurrPlayData.
	 */
	final void playChapter(String chapterId,String wareId) {
		preNextLayout.setVisibility(View.GONE);
		testResultPanel.setVisibility(View.GONE);
		try {
			for (int k = 0; k < AppState.catalogueArray.length(); k++) {
				if (AppState.catalogueArray.getJSONObject(k).getString("id").equals(chapterId)) {
					courseId = AppState.catalogueArray.getJSONObject(k).getString("courseId");
					selectedSn = AppState.catalogueArray.getJSONObject(k).getInt("sn");
					// Picking a later chapter raises the shared highest sn, unlocking it;
					// handleCurrPlayData undoes this if the server refuses.
					if(selectedSn > AppState.maxStudiedSn ){
						AppState.maxStudiedSn = selectedSn;
						Log.i("-test---选中：",AppState.maxStudiedSn+"");
					}
					break;
				}
			}

			// Seeking is allowed only in chapters strictly below the highest reached. For example,
			// with max 5: sn 3 can seek, sn 5 cannot, and sn 7 raises max to 7 and cannot.
			if(selectedSn < AppState.maxStudiedSn ){
				progressSeekBar.setEnabled(true);
			}else{
				progressSeekBar.setEnabled(false);
			}

			currentChapterId = chapterId;
			refreshCatalogue();
		} catch (Exception e) {
			writeLog("MPlayerActivity-playhandle-Exception:" + e.getMessage());
			writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
		// When face checks are on and the interval has run out, openFaceCamera(1) ends this screen
		// instead of loading the ware.
		if (isFace == 1 && playerHelper.checkFaceTimeout()) {
			openFaceCamera(1);
		} else {
			this.chapterId = chapterId;
			planPresenter.playTreeNode(chapterId, wareId, courseId);
		}
	}

	/**
	 * Saves study progress for the current course with the IsFinish value from the launching
	 * intent; called on completion and after returning from the complete and test screens.
	 */
	private void loadPlayInfo() {
		planPresenter.saveStudyProgress(courseId, isFinish);
	}

	//预先加载播放节点
	final void loadPlanNode(String verify) {
		// Same face-check gate as playChapter but with flag 2; otherwise it asks for the plan
		// node, whose reply goes to handleCheckPlanNode.
		if (isFace == 1 && playerHelper.checkFaceTimeout()) {
			openFaceCamera(2);
		} else {
			planPresenter.checkPlanNode(verify);
		}

	}


	/**
	 * Both stay -1 until play data arrives; a limit of 0 or less means no limit, as the check in
	 * handleCurrPlayData shows.
	 */
	int dayLimitStudyTime = -1;
	int dayStudyTime = -1;

	/**
	 * 根据课程id，获取选中的sn
	 */
	private int getSelectItemSn(String chapterId){
		int currentSn = 0;
		try {
			for (int j = 0; j < AppState.catalogueArray.length(); j++) {
				JSONObject object = AppState.catalogueArray.getJSONObject(j);
				if (object.getString("id").equals(chapterId)) {
					currentSn = object.getInt("sn");
					Logger.log("-test---选中："+ currentSn);
					break;
				}
			}
		} catch (Exception e) {
			writeLog("MPlayerActivity-getSelectItemSn-Exception:" + e.getMessage());
			writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
		return currentSn;
	}

	// 计划节点接口返回结果
	final void handleCheckPlanNode(Bundle bundle) {
		// Used only by the loop in case 20.
		int index = 0;
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					JSONObject object = new JSONObject(res);
					Log.i("测试---2.1.5\t计划节点接口", object.toString());
					nodeCode = object.getInt("code");
					Logger.log("5-计划节点nodeCode:" + nodeCode);
					switch (nodeCode) {
					// Resume at the chapter the server last recorded.
					case 10:
						lastChapterId = object.getString("lastChapterId");
						playChapter(object.getString("lastChapterId"), "");
						break;
					case 11:
						// The server text replaces the default congratulation message; afterwards
						// the next plan node is requested with "1".
						finishMessage = object.getString("text");
						try {
							personPlanDetailId = Long.parseLong(object.getString("personPlanDetailId"));
							finishDialog = new CustomDialog(this, R.style.mydialog, finishMessage, new PlanDetailDialogListener(this));
						} catch (Exception e) {
						}
						finishDialog.show();
						if (!finishMessage.equals("")) {
							finishDialog.show();
							finishDialog.setMessage(finishMessage);
						}
						loadPlanNode("1");
						break;
					case 12: {
						Intent intent = new Intent(activityContext, CompleteAllActivity.class);
						intent.putExtra("url", object.getString("url"));
						startActivity(intent);
						break;
					}
					case 13:
						// Opens the camera only when the face mode taken from the intent is 0;
						// otherwise it moves on to the next node.
						if (faceMode == 0) {
							Log.i("人脸识别节点", "人脸识别节点");
							openFaceCamera(0);
							break;
						}
						loadPlanNode("1");
						break;
					case 14: {
						Log.i("test-推送学时", "--------推送学时-------------");
						String text = "推送学时";
						try {
							text = object.getString("text");
						} catch (Exception e) {
						}
						Logger.log("推送学时:" + text);
						// This exact server text means pushing hours failed. Learning may go on:
						// the highest sn is set to Integer.MAX_VALUE, so every chapter passes the
						// sn checks.
						if (text.equals("获取计划节点数据异常!")) {
							ToastUtil.show(activityContext, "推送学时失败!\t可以继续学习");
							AppState.maxStudiedSn = Integer.MAX_VALUE;
							refreshCatalogue();
							break;
						}
						loadPlanNode("0");
						break;
					}
					case 15:
						// The reply reaches handleTestPaper.
						planPresenter.startTestPaper(object.getString("score"), object.getString("count"),
								object.getString("testPaperId"));
						break;
					case 20:
						loadingBar.setVisibility(View.GONE);
						loadingView.setVisibility(View.VISIBLE);
						// Reads the per-user key userId+"hide" that hide_remind_pannel writes; the
						// reminder shows until the user has chosen to hide it.
						if (!getSharedPreferences("jsjp_info", MODE_PRIVATE).getBoolean(
								getSharedPreferences("jsjp_info", MODE_PRIVATE).getString("userId", "") + "hide", false)) {
							remindPanel.setVisibility(View.VISIBLE);
						}
						loadingText.setText("您已学习完所有课件，可以回看所有课程");
						// Unlocks every chapter when the chapter from the launching intent is in
						// the catalogue; the loop always runs to the end of the array.
						for (; index < AppState.catalogueArray.length(); index++) {
							if (AppState.catalogueArray.getJSONObject(index).getInt("id")
									== getIntent().getExtras().getInt("chapterId")) {
								AppState.maxStudiedSn = Integer.MAX_VALUE;
							}
						}
						refreshCatalogue();
						break;
					default:
						refreshCatalogue();
						break;
					}
				} else if (flag == 2) {
					LoginActivity.logout(this);
				} else {
					Log.i("2.1.5计划节点接口response:", res);
				}
			} catch (Exception e) {
				writeLog("MPlayerActivity-getCheckPlanNode-Exception:" + e.getMessage());
				writeLog(Log.getStackTraceString(e));
				e.printStackTrace();
			}
		}
	}

	// 当前播放数据接口返回结果
	final void handleCurrPlayData(Bundle bundle) {
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			if (flag == 0) {
				try {
					JSONObject object = new JSONObject(res);
					// The daily-limit fields are optional; when they are missing, the rest of the
					// reply is still used.
					try {
						dayLimitStudyTime = object.getInt("dayLimitStudyTime");
						dayStudyTime = object.getInt("dayStudyTime");
						Logger.log("限制每天的学时:" + dayLimitStudyTime + ",已经看了多少学时:" + dayStudyTime);
						if (dayLimitStudyTime > 0 && dayStudyTime >= dayLimitStudyTime) {
							ToastUtil.show(activityContext, "您今天的学时已满,继续学习新课程的学时将不予记录！");
						}
					} catch (Exception e) {
						Logger.log(e.getMessage());
					}
					JSONObject message = object.getJSONObject("message");
					wareDesc = message.getString("wareDesc");
					preChapterId = message.getString("preChapter");
					preWareId = message.getString("preWare");
					nextChapterId = message.getString("nxtChapter");
					nextWareId = message.getString("nxtWare");
					Logger.log("下一个章节id:" + nextChapterId + ",下一个课件id:" + nextWareId);
					chapterName = message.getString("chapterName");
					lastChapterId = chapterId;
					titleView.setText(wareDesc);
					courseNameView.setText(chapterName);
					// A ware name containing "test" is a quiz, not a video. lastActivity is set to
					// "TestActivity:false", so onResume acts only if the test screen changes it to
					// "TestActivity:true".
					if (message.getString("ware").contains("test")) {
						AppState.lastActivity = "TestActivity:false";
						AppState.testCorrectRate = 0;
						loadingView.setVisibility(View.GONE);
						resultText.setText(wareDesc);
						testTitle.setText(wareDesc);
						testResultPanel.setVisibility(View.VISIBLE);
						Intent intent = new Intent(activityContext, MPlayerLoadTestActivity.class);
						intent.putExtra("ware", message.getString("ware"));
						intent.putExtra("test_title", wareDesc);
						intent.putExtra("type", 2);
						activityContext.startActivity(intent);
						return;
					}
					progressSeekBar.setProgress(0);
					loadingBar.setProgress(0);
					loadingView.setVisibility(View.VISIBLE);
					String userId = PrefsUtil.getString("userId", activityContext);
					// If the reminder still shows, its buttons start the countdown later;
					// otherwise the countdown starts here, only once per screen.
					if (!PrefsUtil.getBoolean(userId + "hide", activityContext)) {
						remindPanel.setVisibility(View.VISIBLE);
					} else if (firstRemind) {
						// No reminder to dismiss: the face-check countdown starts with the first ware.
						playerHelper.startCountdown();
						firstRemind = false;
					}
					finishedNum = message.getString("num");
					totalNum = message.getString("sum");
					videoFileName = message.getString("fileNameCc");
					planPresenter.loadWareId(chapterId, finishedNum);
					currentVideoFile = videoFileName;
					savedChapterId = currentChapterId;
					// The local highest sn only grows, so it stays the value a later refusal falls
					// back to.
					if (AppState.maxStudiedSn > maxStudiedSn) {
						maxStudiedSn = AppState.maxStudiedSn;
					}
					continuous = true;
					Log.i("test---1--:", String.valueOf(maxStudiedSn));
					Logger.log("getCurrPlayData:" + chapterId + ",nxtWare=" + nextWareId + ",current_courseId=" + courseId);
					// The backup is taken only after the reply is fully read, so a half-read reply
					// never overwrites it.
					backupChapterId = chapterId;
					backupWareId = nextWareId;
					backupCourseId = courseId;
					return;
				} catch (Exception e) {
				}
			} else if (flag == 2) {
				try {
					LoginActivity.logout(this);
					return;
				} catch (Exception e) {
				}
			} else {
				String info;
				try {
					// Uses the server's "info" text when the reply is JSON, else the raw reply, as
					// the toast message.
					info = new JSONObject(res).getString("info");
				} catch (Exception e) {
					info = res;
				}
				try {
					restoreNextPlayData();
					ToastUtil.show(activityContext, info);
					Logger.log("2-连续点击：" + res);
					currentChapterId = savedChapterId;
					if (maxStudiedSn != -1) {
						AppState.maxStudiedSn = maxStudiedSn;
					}
					Log.i("test---2--:", maxStudiedSn + ",strInfo=" + info);
					continuous = false;
					refreshCatalogue();
					return;
				} catch (Exception e) {
				}
			}
			// Reached only when parsing or the logout call failed in one of the branches above.
			restoreNextPlayData();
			Logger.log("3-连续点击：" + res);
		}
	}

	// 开始考试接口返回结果: the plan's paper opens in the exam screen, whose result onResume reads.
	final void handleTestPaper(Bundle bundle) {
		Intent intent = new Intent(activityContext, LoadTestActivity.class);
		intent.putExtras(bundle);
		// The plan id comes from this screen's own launching intent.
		intent.putExtra("personPlanId", getIntent().getExtras().getString("personPlanId"));
		startActivity(intent);
	}

	// 课件视频接口返回结果
	final void handleWareIdData(Bundle bundle) {
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					if (new JSONObject(res).getString("code").equals("00")) {
						switching = true;
						loadingText.setText("即将播放：" + wareDesc);
						videoPath = AppConfig.videoPathPrefix + currentVideoFile;
						String videoId = currentVideoFile;
						// Cleared before the new player exists, so a completion callback before
						// prepare does not show the previous/next panel.
						prepared = false;
						// A new player per ware: the old one is released first so only one holds
						// the surface and decoder.
						if (mediaPlayer != null) {
							mediaPlayer.release();
							mediaPlayer = null;
						}
						mediaPlayer = new DWMediaPlayer();
						mediaPlayer.reset();
						mediaPlayer.setOnCompletionListener(this);
						mediaPlayer.setOnPreparedListener(this);
						mediaPlayer.setOnErrorListener(this);
						mediaPlayer.setOnBufferingUpdateListener(this);
						// Binds the surface now; surfaceCreated and surfaceChanged bind it again
						// if the surface is rebuilt.
						mediaPlayer.setDisplay(surfaceHolder);
						mediaPlayer.setDRMServerPort(appContext.getDRMServerPort());
						mediaPlayer.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", this);
						// Returns at once; onPrepared starts playback, and onError marks the
						// player as switching.
						mediaPlayer.prepareAsync();
						Log.i("videopath", videoPath);
						return;
					}
					if (Integer.parseInt(totalNum) - Integer.parseInt(finishedNum) > 0) {
						playChapter(nextChapterId, nextWareId);
						return;
					}
					loadPlanNode("1");
					return;
				}
				if (flag == 2) {
					LoginActivity.logout(this);
					return;
				}
				Logger.log("1-连续点击：" + res);
				ToastUtil.show(activityContext, res);
			} catch (Exception e) {
				writeLog("MPlayerActivity-getWareIdData-Exception:" + e.getMessage());
				writeLog(Log.getStackTraceString(e));
				e.printStackTrace();
			}
		}
	}


	String emptyText = "";
	/**
	 * 首次目录y需要初始化。以后仅仅刷新即可。
	 */
	private boolean firstCatalogue = true;

	/**
	 * The first call builds the catalogue from catalogueData and hides the placeholder message.
	 * Later calls only update the selection from screen mode, current chapter, selected sn and
	 * continuity.
	 */
	final void refreshCatalogue() {
		if(firstCatalogue){
			catalogueBuilder.loadCatalogue(catalogueData);
			firstCatalogue = false;
			findViewById(ResourceIds.tv_cat_msg).setVisibility(View.GONE);
		}else {
			catalogueBuilder.refreshCatalogue(screenMode,currentChapterId,selectedSn,continuous);
		}

	}


	/**
	 * Undoes the chapter, ware and course that a refused or broken play-data reply may have left
	 * behind.
	 */
	final void restoreNextPlayData(){
		chapterId = backupChapterId;
		nextWareId = backupWareId;
		courseId = backupCourseId;
		Logger.log("reSetNextPlayData:chapterids=" + chapterId + ",nxtWare=" + nextWareId+",current_courseId=" + courseId);
	}

	public void do_back(View view) {
		finish();
	}

	/**
	 * Rotating triggers onConfigurationChanged, which resizes the surface and sets screenMode.
	 */
	public void do_full_screen(View view) {
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	
	public void hide_big_float(View view){
		floatMini.setVisibility(View.VISIBLE);
		floatBigLayout.setVisibility(View.GONE);
	}

	/**
	 * Accepting mobile data sets networkOk first, so the second initViews skips the Wi-Fi check
	 * and loads the course tree.
	 */
	public void hide_orange_dialog(View view) {
		findViewById(ResourceIds.orange_dialog).setVisibility(View.GONE);
		networkOk = true;
		initViews();
	}

	/**
	 * The "我知道了" button only hides the panel; the other button also saves the per-user hide flag.
	 * With that flag saved, onPrepared no longer pauses new wares and handleCurrPlayData no longer
	 * shows the panel. Either way playback then starts, since onPrepared left it paused.
	 */
	public void hide_remind_pannel(View view) {
		String txt = ((Button) view).getText().toString();
		if (txt.equals("我知道了")) {
			remindPanel.setVisibility(View.GONE);
		} else {
			String userId = PrefsUtil.getString("userId", activityContext);
			SharedPreferences.Editor edit = activityContext.getSharedPreferences("jsjp_info", MODE_PRIVATE).edit();
			edit.putBoolean(userId + "hide", true);
			edit.commit();
			remindPanel.setVisibility(View.GONE);

		}
		try {

			// 第一次显示，启动计时器
			if (firstRemind) {
				playerHelper.startCountdown();
				firstRemind = false;
			}
			// Re-enables the catalogue replay button that show_catalogue_more disabled.
			if(replayView!= null){
				replayView.setClickable(true);
			}
			mediaPlayer.start();
		} catch (Exception e) {
			writeLog("MPlayerActivity-hide_remind_pannel-Exception:" + e.getMessage());
			writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
		// Shows the buffered share on the same bar as the playback progress.
		progressSeekBar.setSecondaryProgress(bufferingProgress);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (prepared) {
			preNextLayout.setVisibility(View.VISIBLE);
		}
		
		String error_text = ((TextView) findViewById(ResourceIds.loadingtext)).getText().toString();
		if (!error_text.contains("失败")) {
			playButton.setVisibility(View.GONE);
			if (!switching) {
				loadPlayInfo();
			}
		}
	}

	private boolean firstRemind = true;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape: full screen with the surface at screen size, and the floating catalogue
		// button shown.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			RelativeLayout layout = (RelativeLayout) findViewById(ResourceIds.media_relative);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(params);
			findViewById(ResourceIds.catalogue_btn).setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			params1.height = ScreenUtil.getScreenHeight();
			params1.width = ScreenUtil.getScreenWidth();
			surfaceView.setLayoutParams(params1);
			screenMode = 2;

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			RelativeLayout layout = (RelativeLayout) findViewById(ResourceIds.media_relative);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					DensityUtil.dp2px(MPlayerActivity.this, 240));
			layout.setLayoutParams(params);
			findViewById(ResourceIds.catalogue_btn).setVisibility(View.GONE);

			if (floatMiniLayout != null) {
				floatMiniLayout.setVisibility(View.GONE);
			}
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			params1.width = ScreenUtil.getScreenWidth();
			params1.height = DensityUtil.dp2px(MPlayerActivity.this, 240);
			surfaceView.setLayoutParams(params1);
			screenMode = 1;
		}

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		switching = true;
		Log.i("mediaerror", what + "--");
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (!destroyed) {
			prepared = true;
			switching = false;
			loadingView.setVisibility(View.GONE);
			preNextLayout.setVisibility(View.GONE);
			playButton.setImageResource(R.drawable.pic_media_pause);
			allDistanceView.setText(TimeUtil.formatTime(mediaPlayer.getDuration()));
			playButton.setVisibility(View.VISIBLE);
			surfaceBottom.setVisibility(View.VISIBLE);
			mediaPlayer.start();
			// 未关闭提醒时先暂停
			String userId = PrefsUtil.getString("userId", activityContext);
			if (!PrefsUtil.getBoolean(userId + "hide", activityContext)) {
				mediaPlayer.pause();
			}
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			Log.d("MediaPlayActivity", "----------------------------------" + videoWidth + "-----" + videoHeight);
		}
	}

	private int isFace = -1;
	private int faceTime = -1;
	private boolean isFinish = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The face interval applies only when the intent passes a positive faceTime.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(R.layout.activity_mediaplay);
		}catch (Exception e){
			finish();
		}
		isFace = getIntent().getIntExtra("isFace", -1);

		faceTime = getIntent().getIntExtra("faceTime", -1);
		Logger.log("faceTime:"+faceTime);
		playerHelper = new FaceTimer();
		if(faceTime > 0){
			playerHelper.setIntervalMinutes(faceTime);
		}

		// Each visit starts with no chapter unlocked until a chapter is played or the plan node
		// unlocks all.
		AppState.maxStudiedSn = -1;
		isFinish = getIntent().getBooleanExtra("IsFinish",false);
		Logger.log("getIntentParma-IsFinish:" + isFinish);
		activityContext = this;
		appContext = (ApplicationContext) this.getApplication();
		// 屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		historyConsole = (RelativeLayout) findViewById(ResourceIds.history_console_rl);
		surfaceView = (SurfaceView) findViewById(ResourceIds.historysurface);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		playButton = (ImageView) findViewById(ResourceIds.historyplay);
		ClickListener listen = new ClickListener(this);
		playButton.setOnClickListener(listen);
		surfaceBottom = (LinearLayout) findViewById(ResourceIds.surface_bottom);
		progressSeekBar = (SeekBar) findViewById(ResourceIds.historyProgress);
		progressSeekBar.setOnSeekBarChangeListener(seekListener);
		currentDistanceView = (TextView) findViewById(ResourceIds.current_distance);
		allDistanceView = (TextView) findViewById(ResourceIds.all_distance);

		// 获取音量控制条与最大音量
		voiceSeekBar = (SeekBar) findViewById(ResourceIds.media_voice_porgress);
		AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		forwardButton = (ImageView) findViewById(ResourceIds.forward);
		forwardButton.setOnTouchListener(new TouchListener(this));
		rewindButton = (ImageView) findViewById(ResourceIds.rewind);
		rewindButton.setOnTouchListener(new TouchListener(this));
		controlHelper = new ControlHelper(this);

		// ProgressTask runs at once and then every 1000 ms until onDestroy cancels it.
		progressTask = new ProgressTask(this);
		timer.schedule(progressTask, 0, 1000);
		blackCover = (ImageView) findViewById(ResourceIds.black);
		ClickListener click = new ClickListener(this);
		blackCover.setOnClickListener(click);

		titleView = (TextView) findViewById(ResourceIds.title);
		titleView.setText(getIntent().getExtras().getString("courseName"));

		courseNameView = (TextView) findViewById(ResourceIds.courseName);
		courseNameView.setText(getIntent().getStringExtra("videoTitle"));

		int maxVoice = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		int currentVoice = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Volume as a percentage of the stream maximum. For example, 7 of 15 gives (7/15)*100 =
		// 46.67, truncated to 46.
		voiceSeekBar.setProgress((int) ((currentVoice / (float) maxVoice) * 100));

		questionDialog = new CustomDialog(this, R.style.mydialog, "提问将跳转至问答吧，课程播放将暂停，重新播放需再次点击课程", new QuestionDialogListener(this));
		areaTipDialog = new AreaTipDialog(this);
		// Created before initViews, which calls loadCourseTree on it when the network is accepted.
		planPresenter = new CourseService(this, handler,catalogueData);
		catalogueBuilder = new CatalogueBuilder(this);
		initViews();
		Log.i("test", "---MPlayerActivity---");
	}

	/**
	 * Binds panels, dialogs and the brief/catalogue pager, then checks the network. It runs from
	 * onCreate and again from hide_orange_dialog, which is why the pages are cleared before they
	 * are added.
	 */
	private void initViews() {
		preNextLayout = (LinearLayout) findViewById(ResourceIds.pre_next_layout);
		replyButton = (Button) findViewById(ResourceIds.reply_btn);
		// 播放页提醒
		remindPanel = (LinearLayout) findViewById(ResourceIds.remindPannel);
		// 测试页展示
		testResultPanel = (LinearLayout) findViewById(ResourceIds.test_result_pannel);
		testPreButton = (Button) findViewById(ResourceIds.test_pre_btn);
		testNextButton = (Button) findViewById(ResourceIds.test_next_btn);

		testTitle = (TextView) findViewById(ResourceIds.test_title);
		testWareName = (TextView) findViewById(ResourceIds.test_wareName);

		// Cleared so a value left over from an earlier visit does not trigger an onResume branch.
		AppState.lastActivity = "";

		/*****************准备loading***********************/
		loadingView = findViewById(ResourceIds.llt_video_loading);
		loadingBar = (ProgressBar) findViewById(ResourceIds.loadingbar);
		loadingText = (TextView) findViewById(ResourceIds.loadingtext);
		/*****************准备loading end***************/
		
		resultText = (TextView) findViewById(ResourceIds.resultText);
		nextChapterDialog = new CustomDialog(this,R.style.mydialog,"本章节学习结束，是否进行下个章节？",new NextChapterDialogListener(this));
		finishDialog = new CustomDialog(this,R.style.mydialog,finishMessage,new FinishDialogListener(this));
		// 准备ViewPager
		viewPager = (ViewPager) findViewById(ResourceIds.vpager);
		View view0 = getLayoutInflater().inflate(R.layout.view_brief, null);
		TextView notes = (TextView)view0.findViewById(ResourceIds.brief_text);
		notes.setText(getIntent().getExtras().getString("notes"));
		TextView briefTitle= (TextView)view0.findViewById(ResourceIds.brief_title);
		briefTitle.setText(getIntent().getExtras().getString("planName"));
		// initViews runs again when a non-Wi-Fi network is accepted, so the pages are built anew.
		pageViews.clear();
		pageViews.add(view0);
		pageViews.add(getLayoutInflater().inflate(R.layout.view_catalogue, null));
		viewPager.setAdapter(new CataloguePagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PagerChangeListener(this));
		// Opens on the catalogue page (index 1) rather than the brief page.
		viewPager.setCurrentItem(1);

		// Defaults to 0 here, while isFace defaults to -1; the two are read separately.
		faceMode = getIntent().getIntExtra("isFace", 0);
		AppState.faceMode = (faceMode == 1);
		if (!networkOk) {
			ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
					networkOk = true;
				} else {
					networkOk = false;
				}
			}
		}

		// Without an accepted network only the prompt is shown; the course tree loads after the
		// user accepts it.
		if (!networkOk) {
			findViewById(ResourceIds.orange_dialog).setVisibility(View.VISIBLE);
		} else {

			String planId = getIntent().getExtras().getString("personPlanId");
			planPresenter.loadCourseTree(planId, isFace);
			floatMiniLayout = (RelativeLayout) findViewById(ResourceIds.float_mini_layout);
			floatMini = (RelativeLayout) findViewById(ResourceIds.float_mini);
			floatBigLayout = (RelativeLayout) findViewById(ResourceIds.float_big_layout);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, studyTag);
		destroyed = false;
		// 如果是从完成课程页面过来的
		if (AppState.lastActivity.equals("CompleteAllActivity")) {
			loadPlayInfo();
			AppState.lastActivity = "";
		}else if (AppState.lastActivity.equals("MyCameraActivity")) {
			// 如果是从人脸回来的

			if (AppState.faceMode) {
				// The first resume is the screen's own start, not a return from the camera; on
				// later resumes a still-set face mode counts as a failed recognition.
				if (!firstResume) {
					Toast.makeText(this, "识别失败，无法继续学习！", 3000).show();
					finish();
				}
			} else {
				// Back from a plan-node face check (code 13) asks for the next node; a first face
				// check switches faceMode to 0 and asks with "0"; otherwise the last chapter's
				// ware id is requested again.
				if (nodeCode == 13) {
					loadPlanNode("1");
				} else if (faceMode == 1) {
					faceMode = 0;
					loadPlanNode("0");
				} else if (faceMode == 0) {
					planPresenter.loadWareId(lastChapterId, finishedNum);
					currentVideoFile = videoFileName;
				}
				AppState.lastActivity = "";
			}

		} else if (AppState.lastActivity.contains("CatalogueMoreActivity:replay")) {
			switching = true;
			playButton.setImageResource(R.drawable.pic_play);
			progressSeekBar.setProgress(0);
			currentDistanceView.setText("00:00:00");
			// The chapter id follows the prefix; for example "CatalogueMoreActivity:replay42"
			// plays chapter "42".
			playChapter(AppState.lastActivity.replace("CatalogueMoreActivity:replay", ""), "");
			AppState.lastActivity = "";
		} else if (AppState.lastActivity.contains("ExamActivity")) {
			// Only a passed exam moves the plan on; any other exam result closes the player.
			if (AppState.lastActivity.equals("ExamActivity:true")) {
				loadPlanNode("0");
			} else {
				Toast.makeText(MPlayerActivity.this, "未通过考试，请学习后再次考试！", 3000).show();
				finish();
			}
			AppState.lastActivity = "";
		} else if (AppState.lastActivity.equals("TestActivity:true")) {
			// A passed test shows the rate, saves progress and enables the next-page button.
			resultText.setText("恭喜，您答题的正确率为：" + AppState.testCorrectRate + "%通过测试！");
			loadPlayInfo();
			testNextButton.setBackgroundResource(R.drawable.blue_button);
			testNextButton.setText("下一页");
			testNextButton.setClickable(true);
			AppState.lastActivity = "";
			AppState.testCorrectRate = 0;
		}
		firstResume = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		playButton.setImageResource(R.drawable.pic_play);
	}

	public void play_next(View view) {
		// The button text chooses the action: "下一页" moves to the next ware unless the server
		// marked it "over"; any other text replays the last chapter.
		CharSequence buttonText = ((TextView) view).getText();
		if (buttonText.equals("下一页")) {
			if (nextWareId.equals("over")) {
				Toast.makeText(MPlayerActivity.this, "已经是最后一个课件", 3000).show();
			} else {

				switching = true;

				playButton.setImageResource(R.drawable.pic_play);
				currentDistanceView.setText("00:00:00");

				Log.i("test-nxtChapter", nextChapterId);
				Log.i("test-nxtWare", nextWareId);
				playChapter(nextChapterId, nextWareId);
			}
		} else {
			playChapter(lastChapterId, "");
		}
	}
	
	public void play_pre(View view){
		// An empty id or "1" for the previous ware means this is the first one.
		if(preWareId.equals("") ||preWareId.equals("1")){
			Toast.makeText(this,"已是第一个课件",2000).show();
		}else{
			switching = true;
			playButton.setImageResource(R.drawable.pic_play);
			currentDistanceView.setText("00:00:00");
			playChapter(preChapterId, preWareId);
		}
	}

	/**
	 * Restarts the finished ware from 0; seeking is enabled because the ware has been watched.
	 */
	public void reply_video(View view) {
		playButton.setImageResource(R.drawable.pic_media_pause);
		try {
			if (mediaPlayer != null) {
				preNextLayout.setVisibility(View.GONE);
				progressSeekBar.setEnabled(true);
				mediaPlayer.seekTo(0);
				mediaPlayer.start();

			}
		} catch (Exception e) {
			writeLog("MPlayerActivity-reply_video-Exception:" + e.getMessage());
			writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}

	
	/**
	 * Fills the big floating catalogue with the tagged item and its children, and checkmarks the
	 * child whose id matches the current chapter.
	 */
	public void show_big_float(View view){
		if(view.getTag() != null){
		LinearLayout layout = (LinearLayout) findViewById(ResourceIds.big_catalogue);
		layout.removeAllViews();
		CatalogueItem item = (CatalogueItem) view.getTag();
		LinearLayout fCatalogue = (LinearLayout) getLayoutInflater().inflate(R.layout.mini_first_catalogue, null);
		TextView fName = (TextView) fCatalogue.findViewById(ResourceIds.name);
		fName.setText(item.name);
		layout.addView(fCatalogue);
		for (int i = 0; i < item.children.size(); i++) {
			View view2 = getLayoutInflater().inflate(R.layout.mini_second_catalogue, null);
			TextView name = (TextView) view2.findViewById(ResourceIds.name);
			name.setText(((CatalogueItem) item.children.get(i)).name);
			name.setTag(item.children.get(i));
			if(currentChapterId.equals(String.valueOf(((CatalogueItem) item.children.get(i)).id))){
				view2.findViewById(ResourceIds.isCheck).setVisibility(View.VISIBLE);
			}else{
				view2.findViewById(ResourceIds.isCheck).setVisibility(View.GONE);
			}
			fCatalogue.addView(view2);
		}
		floatMini.setVisibility(View.GONE);
		floatBigLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * "详细目录" opens the detailed catalogue for the tagged item; "回看" or an empty label replays its
	 * chapter.
	 */
	public void show_catalogue_more(View view){
		String type = ((TextView)view).getText().toString();
		if(type.equals("详细目录")){
			Intent intent = new Intent(this,CatalogueMoreActivity.class);
			intent.putExtra("id", ((CatalogueItem)view.getTag()).id);
			startActivity(intent);
		}else if(type.equals("回看") || type.equals("")){
			// The button stays disabled until a reminder-panel button enables it again.
			replayView = view;
			if(replayView!= null){
				replayView.setClickable(false);
				Logger.log("-------setBtnDisable----------");
			}
			switching = true;
			playButton.setImageResource(R.drawable.pic_play);
			progressSeekBar.setProgress(0);
			currentDistanceView.setText("00:00:00");
			playChapter(String.valueOf(((CatalogueItem)view.getTag()).id), "");
		}
		
	}
	
	public void show_float_mini(View view){
		floatMini.setVisibility(View.VISIBLE);
		floatBigLayout.setVisibility(View.GONE);
		// Toggles the mini catalogue each time it is tapped.
		floatMiniLayout.setVisibility(floatMiniLayout.getVisibility() == View.GONE?View.VISIBLE:View.GONE);
	}
	
	public void show_hide_bar(View view) {
			if (historyConsole.getVisibility() == View.GONE) {
				historyConsole.setVisibility(View.VISIBLE);
				surfaceBottom.setVisibility(View.VISIBLE);
				// The play button comes back only when the previous/next panel is hidden, so the
				// two never overlap.
				if(preNextLayout.getVisibility() == View.GONE){
					playButton.setVisibility(View.VISIBLE);
				}
			} else if (historyConsole.getVisibility() == View.VISIBLE) {
				historyConsole.setVisibility(View.GONE);
				surfaceBottom.setVisibility(View.GONE);
				playButton.setVisibility(View.GONE);
			}
	}

	public void show_hide_child(View view){
		// The tag holds the child view to show or hide.
		View child = (View) view.getTag();
		if(child != null){
			child.setVisibility(child.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
		}
	}
	
	/**
	 * A leaf item plays only if its sn is no higher than the highest reached. For example, with
	 * max 3, sn 4 gets the in-order toast and sn 2 plays. An item with children opens the big
	 * catalogue, and a tag that is not an item toggles a child view.
	 */
	public void show_hide_mini_child(View view){
		if(view.getTag() instanceof CatalogueItem){
			CatalogueItem item = (CatalogueItem) view.getTag();
			if(item.children.size() == 0){
				Log.i("---test-----", "show_hide_mini_child");
				String uid_chapterId = String.valueOf(((CatalogueItem) view.getTag()).id);

			int currentSn = getSelectItemSn(uid_chapterId);
			if(currentSn > AppState.maxStudiedSn){
			    ToastUtil.show(activityContext,"当前课程没有学完，请按顺序学习!");
			}else{
				floatMini.setVisibility(View.GONE);
				floatBigLayout.setVisibility(View.GONE);
				floatMiniLayout.setVisibility(View.GONE);

				switching = true;
				playButton.setImageResource(R.drawable.pic_play);
				progressSeekBar.setProgress(0);
				currentDistanceView.setText("00:00:00");
				playChapter(uid_chapterId, "");
			}

			}else{
				show_big_float(view);
			}
		}else{
			show_hide_child(view);
		}
	}

	public void show_question(View view) {
		questionDialog.show();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Binds the player to the surface again after the surface changes.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(surfaceHolder);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	private int faceFlag = -1;

	/**
	 * Flag 0 (plan-node check) opens the camera and keeps this screen. Flags 1 and 2 (timeouts in
	 * playChapter and loadPlanNode) set RESULT_OK and finish without starting the camera. Any flag
	 * leaves lastActivity as "MyCameraActivity" for onResume.
	 */
	private void openFaceCamera(int flag) {
		faceFlag = flag;
		Logger.log("toMyFaceView-人脸:" + faceFlag);
		Intent intent = new Intent(activityContext, MyCameraActivity.class);
		intent.putExtra("personPlanId", getIntent().getExtras().getString("personPlanId"));
		AppState.lastActivity = "MyCameraActivity";
		intent.putExtra("FlagFace", faceFlag);
		if (faceFlag == 0) {
			startActivity(intent);
		} else {
			if (faceFlag == 1 || faceFlag == 2) {
				setResult(RESULT_OK,new Intent(this,IndexActivity.class));
			}
			finish();
		}
	}
	
	public void show_view0(View view){
		// Switches the pager to the brief page; show_view1 switches back to the catalogue.
		viewPager.setCurrentItem(0);
	}
	
	public void show_view1(View view){
		viewPager.setCurrentItem(1);
	}
}
