/*
 * Runs a practice or test-paper session over choice questions. A question bank is read from a
 * per-category file when its saved version matches AppState.examVersion; otherwise it is fetched
 * through ExamService and saved, then filtered by catypeId into QuestionHolder objects. Each
 * holder gets one page in a ViewPager whose adapter shares the pageViews list, and pages are
 * appended one at a time, the next only after sure() grades the current question. The static
 * methods taking the activity read server reply bundles and update the shared lists, currentIndex
 * and counters. A test paper narrows the questions to its ids and is handed in after its last
 * question.
 */
package com.quanotia.activity.exam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quanotia.AppState;
import com.quanotia.activity.BaseActivity;
import com.quanotia.activity.LoginActivity;
import com.quanotia.activity.PhotoActivity;
import com.quanotia.activity.dlg.ConditionListener;
import com.quanotia.activity.dlg.ConditionPanel;
import com.quanotia.activity.dlg.SetCondition;
import com.quanotia.application.ApplicationContext;
import com.quanotia.bean.Choice;
import com.quanotia.custom.MessageDialog;
import com.quanotia.media.DensityUtil;
import com.quanotia.request.ExamService;
import com.quanotia.util.AppSettings;
import com.quanotia.util.Logger;
import com.quanotia.util.PrefsUtil;
import com.quanotia.util.ScreenUtil;
import com.quanotia.util.ApiClient;
import com.quanotia.util.StorageUtil;
import com.quanotia.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习
 */
public class ExerciseActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, ViewPager.OnPageChangeListener {
	/**
	 * One letter per answer position, used both as the choice label and to build correctLetters,
	 * so a question can carry at most four answers.
	 */
	String[] optionLabels = { "A", "B", "C", "D" };
	String[] questionTypeNames = { "单选", "多选", "判断" };
	String testPaperId = "";
	/**
	 * exams holds the question array of the last bank or ware reply. examIdList holds a test
	 * paper's question ids in paper order and stays empty outside a test paper.
	 */
	JSONArray exams = null, examIdList = new JSONArray();
	/**
	 * currentIndex is the selected pager position. loadedPageCount counts the pages created so far
	 * and stays equal to pageViews.size(), because every add to pageViews increments it and every
	 * clear resets it.
	 */
	int currentIndex = 0, loadedPageCount = 0;
	/**
	 * Read from the "type" extra, default 1. Type 3 draws up to 100 questions at random, type 4
	 * runs in order from a saved start id, and any other value takes the whole category.
	 */
	int exerciseType;
	/**
	 * The same list object is handed to ExercisePagerAdapter, so every add here must be followed
	 * by pagerAdapter.notifyDataSetChanged().
	 */
	List<View> pageViews = new ArrayList<View>();
	private ConditionPanel conditionPanel;// 查询设置面板
	List<QuestionHolder> questionHolders = new ArrayList<QuestionHolder>();
	ViewPager viewPager;
	ExercisePagerAdapter pagerAdapter;
	Button preButton, nextButton;
	ProgressDialog progressDialog;
	TextView countsText;
	protected SetCondition queryCondition;
	/**
	 * startIndex is the 1-based start question of the sequential mode.
	 */
	int startIndex, subId;
	InputMethodManager inputMethodManager;
	MessageDialog confirmDialog, emptyAnswerDialog;
	ExamService requester;
	ImageButton setButton;

	/**
	 * One listener instance is shared by every question page.
	 */
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener refreshListener = new CommentRefreshListener(this);

	/**
	 * 消息处理
	 */
	Handler handler = new ExerciseHandler(this);

	/**
	 * Builds questionHolders from exams. Holders for the current catypeId are appended to
	 * allQuestionHolders. Mode 4 then copies the tail from the saved start id, mode 3 draws a
	 * random sample, and other modes use the whole list. The method ends by re-applying a pending
	 * test paper and posting message 0 to handler.
	 */
	private void loadQuestions() {
		try {
			questionHolders.clear();
			Logger.log("对试题进行控制all_questions.length():" + exams.length());
			for (int i = 0; i < exams.length(); i++) {
				JSONObject question = exams.getJSONObject(i);
				if (question.getInt("catypeId") == catypeId) {
					allQuestionHolders.add(new QuestionHolder(this, question));
				}
			}
			if (exerciseType == 4) {
				int nt = allQuestionHolders.size();
				Logger.log("nt----:" + nt);
				int startId = 1;
				try {
					// A null or unparsable startId leaves the default 1. Example: startId "21"
					// with 300 questions becomes index 20, so questionHolders holds questions 21
					// to 300, which is 280 holders.
					startId = Integer.parseInt(queryCondition.startId);
				} catch (Exception e) {
				}
				startId--;// 从0开始
				for (int i = startId; i < nt; i++) {
					questionHolders.add(allQuestionHolders.get(i));
				}

				// queryCondition.total is kept at least 1, even when the category has no
				// questions.
				if (nt > 0)
					queryCondition.total = nt;
				else
					queryCondition.total = 1;
				Logger.log("--------type == 4--------------holders.size():"
						+ questionHolders.size());
				// The counter's denominator is the whole category, not the tail. updateCountsText
				// adds the start id back so the numerator matches, giving "21/300" on the first
				// page.
				totalCount = nt;
			} else {
				// From here on, questionHolders is the same list object as allQuestionHolders, so
				// the removals in the random draw below also take the drawn questions out of
				// allQuestionHolders.
				questionHolders = allQuestionHolders;
				if (exerciseType == 3) {
					// 随机抽取最多100道题
					List<QuestionHolder> temp_holders = new ArrayList<QuestionHolder>();
					// Each pass removes one random holder and keeps it, so no question is drawn
					// twice. With 250 questions the draw yields 100; with 40 it yields all 40 in
					// shuffled order.
					while (questionHolders.size()>0 && temp_holders.size() < 100) {
						int index = (int) (Math.random() * questionHolders.size());
						temp_holders.add(questionHolders.get(index));
						questionHolders.remove(index);
					}
					questionHolders = temp_holders;
				}
				totalCount = questionHolders.size();
			}
		} catch (Exception e) {
			// A parse failure leaves questionHolders as far as it got. The paper check and the
			// message below still run.
			Log.i("题库解析Exception：", e.getMessage());
		}
		// A paper started before its bank came is shown once the bank is read.
		if (!testPaperId.equals(""))
			showTestPaper();
		// Message 0 is posted on every call, including after a parse failure.
		handler.sendEmptyMessage(0);
	}

	/**
	 * 消息处理
	 */
	private Handler resultHandler = new ResultHandler(this);

	/**
	 * Applies a start question for sequential mode. It saves startId in preferences, rebuilds
	 * pages 1 through startIndex, then selects the last of them. A start outside
	 * 1..questionHolders.size() returns with no change. When the range check passes, pagerAdapter
	 * must already exist. Example: startId "3" with 10 holders inflates three pages and selects
	 * index 2.
	 */
	private void setQueryCondition(SetCondition qc) {
		System.out.println("2-setQueryCondition ");
		if (qc.startId == null) {
			qc.startId = "1";
		}
		// A non-numeric startId throws NumberFormatException here, and nothing in this method
		// catches it.
		startIndex = Integer.parseInt(qc.startId);
		if (startIndex < 1
				|| startIndex >= questionHolders.size() + 1)
			return;
		// onCreate reads this saved value back as the default start on the next visit.
		PrefsUtil.putString(this, "startId",qc.startId);
		currentIndex = startIndex - 1;
		pageViews.clear();
		loadedPageCount = 0;
		for (int i = 0; i < startIndex; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.item_question, null);
			view.setTag(questionHolders.get(loadedPageCount));
			((PullToRefreshScrollView) view)
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
			((PullToRefreshScrollView) view)
					.setOnRefreshListener(refreshListener);
			pageViews.add(view);
			pagerAdapter.notifyDataSetChanged();
			loadedPageCount++;
		}

		showCurrentPage();
	}

	/**
	 * 试题加载完成后初始化翻页控件
	 */
	static void onQuestionsLoaded(ExerciseActivity activity) {
		// The adapter shares the pageViews list. Pages appended later by loadNextItem reach it
		// through pagerAdapter.notifyDataSetChanged().
		activity.pagerAdapter = new ExercisePagerAdapter(activity, activity.pageViews);
		// Setting a new adapter replaces any earlier one. This lets showTestPaper call this method
		// again after clearing pageViews, so the pager is rebuilt from scratch.
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.viewPager.setOnPageChangeListener(activity);
		// Only the first page is created here. Later pages come from sure() through loadNextItem.
		activity.loadNextItem();
		// The empty-list checks run only once a bank or ware reply has set exams. While exams is
		// still null, nothing is reported and the activity stays open.
		if (activity.questionHolders.size() == 0 && activity.exams != null) {
			if (activity.exams.length() > 0) {
				// In sequential mode the bank is non-empty but nothing is left for this start id
				// or category. Instead of closing the activity, a tap on setButton is synthesized.
				if (activity.exerciseType == 4) {
					ToastUtil.show(activity, "当前设置下，没有试题请重新设置！");
					// 模拟点击设置按钮
					View view = activity.setButton;
					try {
						// A down and an up event at (160, 100), one second apart, are fed straight
						// to onTouchEvent. Both events are recycled only when setButton exists.
						long downTime = SystemClock.uptimeMillis();
						MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 160.0F, 100.0F, 0);
						long upTime = downTime + 1000L;
						MotionEvent upEvent = MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, 160.0F, 100.0F, 0);
						if (view != null) {
							view.onTouchEvent(downEvent);
							view.onTouchEvent(upEvent);
							downEvent.recycle();
							upEvent.recycle();
						}
					} catch (Exception e) {
					}
				} else {
					ToastUtil.show(activity, "该练习下暂无习题");
					activity.finish();
				}
			} else {
				ToastUtil.show(activity, "该练习下暂无习题");
				activity.finish();
			}
		}
		activity.updateCountsText();
	}

	/**
	 * 处理开始试卷的返回结果
	 */
	static void onTestPaperResult(ExerciseActivity activity, Bundle bundle) {
		// Handles the reply to startTestPaper. nFlag 0 carries the paper id and its ordered
		// question ids, 2 forces a logout, and any other code shows res as the message.
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					JSONObject result = new JSONObject(res);
					activity.testPaperId = result.getString("testpaperId");
					activity.examIdList = result.getJSONArray("examIdList");
					// This works whether or not the bank has been read. With no bank yet the paper
					// is empty until loadQuestions applies it again.
					activity.showTestPaper();
				} else if (flag == 2) {
					LoginActivity.logout(activity);
				} else {
					ToastUtil.show(activity, res);
				}
			} catch (Exception e) {
				activity.writeLog(Log.getStackTraceString(e));
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set from elapsedRealtime, which keeps counting during sleep and ignores wall-clock changes,
	 * so clock edits do not skew the handed-in duration.
	 */
	long testStartTime;

	/**
	 * 试卷的试题: only the paper's questions, in its order, from the first.
	 */
	final void showTestPaper() {
		// Follows examIdList order, not bank order: ids ["7","3"] give question 7 first, then
		// question 3. An id absent from allQuestionHolders is skipped, and an id present twice in
		// the bank yields two pages.
		List<QuestionHolder> paper = new ArrayList<QuestionHolder>();
		for (int i = 0; i < examIdList.length(); i++) {
			for (QuestionHolder holder : allQuestionHolders) {
				// A new holder: a page shown before the paper came has already filled the old one.
				if (holder.question.optString("id").equals(examIdList.optString(i)))
					paper.add(new QuestionHolder(this, holder.question));
			}
		}
		questionHolders = paper;
		totalCount = paper.size();
		// Each call restarts the timer, so a paper rebuilt when the bank arrives is timed from
		// that moment.
		testStartTime = SystemClock.elapsedRealtime();
		// Pages already shown are replaced; otherwise the load message still to come shows the paper.
		if (pagerAdapter != null) {
			// Both counters are reset together with the clear, so loadedPageCount keeps matching
			// pageViews.
			currentIndex = 0;
			loadedPageCount = 0;
			pageViews.clear();
			onQuestionsLoaded(this);
		}
	}

	/**
	 * 最后一题答完: a test paper is handed in with the learner's answers.
	 */
	void onTestFinished() {
		// Plain practice has no paper id and hands nothing in.
		if (testPaperId.equals(""))
			return;
		try {
			// Keys are question ids and values are the comma-terminated choice-id lists built by
			// sure(), for example {"7":"31,33,"}. The duration is sent in whole seconds, so 125300
			// ms is sent as 125. A question without "id" throws, and the hand-in ends in the log.
			JSONObject answers = new JSONObject();
			for (QuestionHolder holder : questionHolders)
				answers.put(holder.question.getString("id"), holder.userAnswer);
			// A separate instance, so a comment reply still on its way keeps its own code.
			new ExamService(this, resultHandler).saveTestPaper(testPaperId, examIdList.toString(), answers,
					(int) ((SystemClock.elapsedRealtime() - testStartTime) / 1000),
					getIntent().getStringExtra("personPlanId"));
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	/**
	 * 处理保存试卷的返回结果
	 */
	static void onSaveResult(ExerciseActivity activity, Bundle bundle) {
		// Handles the reply to saveTestPaper. On code 0 the score is shown in a dialog. A missing
		// score, or a missing isPass for a plan's exam, throws and is only logged, so no dialog
		// appears.
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					JSONObject result = new JSONObject(res);
					// A plan's exam: the player goes on only if the server passed the paper.
					if (activity.getIntent().hasExtra("personPlanId"))
						AppState.lastActivity = "ExamActivity:" + result.getBoolean("isPass");
					activity.showMessageDialog("交卷成功，本次考试得分：" + result.getString("score") + "分");
				} else if (flag == 2) {
					LoginActivity.logout(activity);
				} else {
					ToastUtil.show(activity, res);
				}
			} catch (Exception e) {
				activity.writeLog(Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * 处理课件试题的返回结果: every question of the reply is asked.
	 */
	static void onExamResult(ExerciseActivity activity, Bundle bundle) {
		// Handles a question reply. On code 0 without a "ware" extra, the reply is a bank: it is
		// saved and filtered through loadQuestions. With a ware, every returned question is used
		// without any category filter.
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					activity.exams = new JSONObject(res).getJSONArray("exams");
					if (activity.getIntent().getStringExtra("ware") == null) {
						// If saving throws, the catch below logs it and loadQuestions is skipped,
						// so the reply is never shown.
						activity.saveBank(res);
						activity.loadQuestions();
						return;
					}
					// Ware questions are appended to questionHolders in reply order, without
					// clearing it first.
					for (int i = 0; i < activity.exams.length(); i++)
						activity.questionHolders.add(new QuestionHolder(activity, activity.exams.getJSONObject(i)));
					activity.totalCount = activity.questionHolders.size();
					activity.handler.sendEmptyMessage(0);
				} else if (flag == 2) {
					LoginActivity.logout(activity);
				} else {
					// Of the outcomes here, only the error path dismisses the progress dialog.
					activity.progressDialog.dismiss();
					ToastUtil.show(activity, res);
				}
			} catch (Exception e) {
				activity.writeLog(Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * 保存题库: the bank file read by onCreate, under the version it was fetched for.
	 */
	private void saveBank(String res) throws Exception {
		// statFlag names the file, for example "temp-cx-2-1" for category 2 and subject 1. With
		// any other appType, statFlag is empty and the name is just "temp-".
		File file = new File(StorageUtil.getRootPath() + "/jsjp/exam/temp-" + statFlag);
		file.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(file);
		// The whole reply is stored with a "verson" field added. onCreate compares that same key
		// with AppState.examVersion, so the spelling must match in both places.
		stream.write(new JSONObject(res).put("verson", AppState.examVersion).toString().getBytes("UTF-8"));
		stream.close();
	}

	/**
	 * 首次显示时填充试题内容和选项
	 */
	static void initQuestionView(ExerciseActivity activity, View view) {
		// Fills a page from its holder's question. The initialized flag stops a later call from
		// adding the choices a second time.
		QuestionHolder holder = (QuestionHolder) view.getTag();
		if (!holder.initialized) {
			LinearLayout choices_layout = (LinearLayout) view.findViewById(ResourceIds.choices_layout);
			try {
				((TextView) view.findViewById(ResourceIds.que_title))
						.setText("        " + holder.question.getString("content"));
				TextView typeView = (TextView) view.findViewById(ResourceIds.question_type);
				// examType 0 and 1 each get their own badge. Every other value gets the third
				// badge.
				if (holder.question.getInt("examType") == 0) {
					typeView.setBackgroundResource(R.drawable.exam_type_a);
				} else if (holder.question.getInt("examType") == 1) {
					typeView.setBackgroundResource(R.drawable.exam_type_b);
				} else {
					typeView.setBackgroundResource(R.drawable.exam_type_c);
				}
				// contentType 1 adds an image, and 2 adds a video player wired to this activity's
				// media callbacks. Any other value is text only.
				if (holder.question.getInt("contentType") == 1) {
					// 图片题
					ImageView imageView = (ImageView) view.findViewById(ResourceIds.que_img);
					imageView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(holder.question.getString("img"), imageView,
							ApplicationContext.imageOptions);
					// imageUrl ends up holding the image of the image question initialized most
					// recently, and show_photo_more opens that one.
					activity.imageUrl = holder.question.getString("img");
					imageView.setOnClickListener(activity.imageClickListener);
				} else if (holder.question.getInt("contentType") == 2) {
					// 视频题
					view.findViewById(ResourceIds.que_video).setVisibility(View.VISIBLE);
					VideoView videoView = (VideoView) view.findViewById(ResourceIds.videoview);
					videoView.setOnCompletionListener(activity);
					videoView.setOnPreparedListener(activity);
					videoView.setOnErrorListener(activity);
				}
				// Each answer becomes a choice row in array order, labelled by position. Its
				// Choice tag keeps isAnswer as text and the answer id, which sure() uses for
				// grading.
				for (int i = 0; i < holder.question.getJSONArray("answers").length(); i++) {
					View choiceView = activity.getLayoutInflater().inflate(R.layout.item_choice, null);
					JSONArray answers = holder.question.getJSONArray("answers");
					((TextView) choiceView.findViewById(ResourceIds.choice_content))
							.setText(answers.getJSONObject(i).getString("optionDesc"));
					((TextView) choiceView.findViewById(ResourceIds.choice_num)).setText(activity.optionLabels[i]);
					Choice choice = new Choice(answers.getJSONObject(i).getString("isAnswer"),
							answers.getJSONObject(i).getString("id"));
					choiceView.setTag(choice);
					// Correct answers build two keys in answer order. With ids 11 to 14 where the
					// first and third are correct, correctLetters becomes "AC" and correctAnswer
					// "11,13,", the same format sure() uses for userAnswer.
					if (answers.getJSONObject(i).getInt("isAnswer") == 1) {
						holder.correctLetters += activity.optionLabels[i];
						holder.correctAnswer += choice.getId() + ",";
					}
					choices_layout.addView(choiceView);
				}
				// Set before the explanation lookup, so a missing explainContent still leaves the
				// page initialized, with a default explanation. A JSONException before this point
				// leaves the flag false.
				holder.initialized = true;
				try {
					holder.explain = holder.question.getString("explainContent");
				} catch (Exception e) {
					holder.explain = "暂无考题解析";
				}
			} catch (JSONException e) {
				Logger.log(e.getMessage());
				activity.writeLog(Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Returns an empty string when the text passes. Otherwise it returns the message of the first
	 * rule that fails, prefixed by dataName: empty text, then an ASCII space, then more than 150
	 * characters. Example: "ok ok" gets the space message.
	 */
	private String validateInput(String dataName) {
		String ret = "";
		if (commentContent.getText().toString().length() == 0)
			ret = dataName + "内容不能为空";
		else if (commentContent.getText().toString().contains(" "))
			ret = dataName + "内容不能包含空格";
		else if (commentContent.getText().toString().length() > 150)
			ret = dataName + "内容不能超过150个字符";
		return ret;
	}

	/**
	 * Appends the page for the next question that has no page yet, and does nothing once every
	 * question has one. pagerAdapter must already be set by onQuestionsLoaded.
	 */
	final void loadNextItem() {
		if (loadedPageCount < questionHolders.size()) {
			View view = getLayoutInflater().inflate(
					R.layout.item_question, null);
			view.setTag(questionHolders.get(loadedPageCount));
			((PullToRefreshScrollView) view)
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
			((PullToRefreshScrollView) view)
					.setOnRefreshListener(refreshListener);
			pageViews.add(view);
			pagerAdapter.notifyDataSetChanged();
			loadedPageCount++;
		}
	}

	/**
	 * 处理发表评论或回复的返回结果
	 */
	static void onCommentResult(ExerciseActivity activity, Bundle bundle) {
		// Handles the reply to addRevert. On success, the current page's comments are cleared and
		// reloaded from page 1 so the new entry appears.
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					if (activity.commentType == 1) {
						ToastUtil.showWithDuration(activity, "评论成功", 1000);
					} else {
						ToastUtil.showWithDuration(activity, "回复成功", 1000);
					}
					// currentIndex is read when the reply arrives, so the page refreshed is
					// whichever one is selected at that moment.
					View page = activity.pageViews.get(activity.currentIndex);
					((QuestionHolder) page.getTag()).commentPage = 1;
					((LinearLayout) page.findViewById(ResourceIds.user_comments)).removeAllViews();
					activity.loadComments(activity.currentIndex);
				} else if (flag == 2) {
					LoginActivity.logout(activity);
				} else {
					ToastUtil.show(activity, res);
				}
			} catch (Exception e) {
				activity.writeLog(Log.getStackTraceString(e));
				e.printStackTrace();
			}
		}
	}

	final void showCurrentPage() {
		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * 处理评论列表的返回结果
	 */
	static void onCommentListResult(ExerciseActivity activity, Bundle bundle) {
		// Appends one fetched page of comments to the current page's list, then advances the
		// holder's commentPage for the next pull.
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					JSONObject result = new JSONObject(res);
					Log.i("测试---2.1.16问题回复浏览接口", result.toString());
					JSONArray commentList = result.getJSONArray("commentList");
					View page = activity.pageViews.get(activity.currentIndex);
					LinearLayout userComments = (LinearLayout) page.findViewById(ResourceIds.user_comments);
					for (int i = 0; i < commentList.length(); i++) {
						View item = activity.getLayoutInflater().inflate(R.layout.item_exercise_comment, null);
						JSONObject comment = commentList.getJSONObject(i);
						String userId;
						String userImg;
						// A reply entry shows the quoted reply line and takes the avatar and user
						// id from its reply fields. A plain comment uses its own fields.
						if (!comment.isNull("replyUserName")) {
							TextView replyView = (TextView) item.findViewById(ResourceIds.replyUserName);
							replyView.setVisibility(View.VISIBLE);
							replyView.setText("回复【" + comment.getString("replyUserName") + "】:"
									+ comment.getString("replyContent"));
							userId = comment.getString("replyUserId");
							userImg = comment.getString("replyUserImg");
						} else {
							userId = comment.getString("userId");
							userImg = comment.getString("userImg");
						}
						((TextView) item.findViewById(ResourceIds.content)).setText(comment.getString("content"));
						((TextView) item.findViewById(ResourceIds.time)).setText(comment.getString("time"));
						((TextView) item.findViewById(ResourceIds.comment_username))
								.setText(comment.getString("userName"));
						// The user id is kept on the avatar, and the whole comment JSON on the
						// reply button. show_comment_pannel and do_comment read that JSON to
						// address a reply.
						ImageView headView = (ImageView) item.findViewById(ResourceIds.comment_head);
						headView.setTag(userId);
						ImageLoader.getInstance().displayImage(ApiClient.imageBaseUrl + userImg, headView,
								ApplicationContext.imageOptions);
						item.findViewById(ResourceIds.replyBtn).setTag(comment);
						userComments.addView(item);
					}
					QuestionHolder holder = (QuestionHolder) page.getTag();
					// A non-empty page advances commentPage and enables pulling from the end for
					// the next page. An empty page after the first means the list is exhausted.
					// Example: five comments on page 1 move commentPage to 2, and an empty page 2
					// then shows the "no more" toast.
					if (commentList.length() > 0) {
						holder.commentPage++;
						((PullToRefreshScrollView) page).setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
					} else if (holder.commentPage != 1) {
						ToastUtil.show(activity, "加载完成没有更多评论");
					}
					// The empty-list hint appears only when the very first page came back empty.
					if (holder.commentPage == 1 && commentList.length() == 0) {
						page.findViewById(ResourceIds.no_remind).setVisibility(View.VISIBLE);
					} else {
						page.findViewById(ResourceIds.no_remind).setVisibility(View.GONE);
					}
					((PullToRefreshScrollView) page).onRefreshComplete();
				} else if (flag == 2) {
					LoginActivity.logout(activity);
				} else {
					ToastUtil.show(activity, res);
				}
			} catch (Exception e) {
				activity.writeLog(Log.getStackTraceString(e));
				e.printStackTrace();
			}
		}
	}

	final void updateCountsText() {
		int number;
		// Sequential mode numbers from the start id, since questionHolders begins there: start 21
		// at currentIndex 4 shows "25/300". Other modes count from 1 over totalCount.
		if (exerciseType == 4) {
			int startId = 1;
			try {
				startId = Integer.parseInt(queryCondition.startId);
			} catch (Exception e) {
			}
			number = startId + currentIndex;
		} else {
			number = currentIndex + 1;
		}
		if (countsText != null) {
			countsText.setText(number + "/" + totalCount);
		}
	}

	/**
	 * On a page change, pauses the old page's video and restores its play button. It then updates
	 * the counter and greys out "previous" on the first page and "next" on the last created page.
	 */
	@Override
	public final void onPageSelected(int position) {
		((VideoView) pageViews.get(currentIndex).findViewById(
				ResourceIds.videoview)).pause();
		pageViews.get(currentIndex).findViewById(ResourceIds.play_btn)
				.setVisibility(View.VISIBLE);
		pageViews.get(currentIndex).findViewById(ResourceIds.retry_btn)
				.setVisibility(View.GONE);
		currentIndex = position;

		updateCountsText();

		if (currentIndex == 0) {
			preButton.setTextColor(getResources().getColor(
					R.color.lightGrey));
			preButton.setBackgroundResource(R.drawable.btn_grey_line);
		}else {
			preButton.setTextColor(getResources().getColor(
					R.color.blue));
			preButton.setBackgroundResource(R.drawable.btn_blue_line);
		}
		// This is the last created page, not the last question. Until that question is answered,
		// no further page exists to move to.
		if (currentIndex == loadedPageCount - 1) {
			nextButton.setTextColor(getResources().getColor(
					R.color.lightGrey));
			nextButton.setBackgroundResource(R.drawable.btn_grey_line);
		} else {
			nextButton.setTextColor(getResources()
					.getColor(R.color.blue));
			nextButton.setBackgroundResource(R.drawable.btn_blue_line);
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	protected final void showConditionPanel(View view) {
		// The panel is created once and reused. Later calls only refresh its condition before
		// showing it at view.
		if (conditionPanel == null) {
			conditionPanel = new ConditionPanel(
					this, conditionListener,
					queryCondition);
		} else {
			conditionPanel.setCondition(queryCondition);
		}
		conditionPanel.showAt(view);
	}

	/**
	 * 试题搜索属性设置
	 */
	private ConditionListener conditionListener = new QueryConditionListener(this);

	/**
	 * Starts at 1 until a load sets the number of questions in this session.
	 */
	int totalCount = 1;// 本次练习题的总数
	/**
	 * Every bank question of this category. showTestPaper searches it for the paper's ids.
	 */
	List<QuestionHolder> allQuestionHolders = new ArrayList<QuestionHolder>();
	int catypeId;
	int commentType = 0;// 1,发表评论，2-回复
	View.OnClickListener imageClickListener = new ImageClickListener(this);

	public final void loadComments(int index) {
		// Requests the holder's current commentPage for that question. The reply comes back on
		// resultHandler.
		JSONObject question = ((QuestionHolder) pageViews.get(index).getTag()).question;
		try {
			requester.queryRevertInfo(
					question.getString("id"),
					((QuestionHolder) pageViews.get(index).getTag()).commentPage);
		} catch (Exception e) {
			writeLog(Log.getStackTraceString(e));

			e.printStackTrace();
		}
	}

	String imageUrl = "";

	public void do_back(View view) {
		finish();
	}

	/**
	 * Posts a comment (tag "1" on the submit button) or a reply (tag "2"); show_comment_pannel
	 * sets both tags. A validation failure returns inside the try and leaves the panel open for
	 * editing. Every other path, including exceptions, closes the panel.
	 */
	public void do_comment(View view) {
		try {
			JSONObject question = ((QuestionHolder) pageViews
					.get(currentIndex).getTag()).question;

			this.commentType = Integer.parseInt(view.getTag().toString());

			String revertId = "";
			String content = "";

			if (this.commentType == 1) {
				
				// 发表评论
				content = "评论";
				String validateResult = validateInput(content);
				if(validateResult.length()!=0){
					showMessageDialog(validateResult);
					return;
				}

			} else {
				content = "回复";
				String validateResult = validateInput(content);
				if(validateResult.length()!=0){
					showMessageDialog(validateResult);
					return;
				}

				// For a reply, the target id comes from the comment JSON that show_comment_pannel
				// stored on commentContent.
				JSONObject revertInfo = (JSONObject) commentContent
						.getTag();
				// 通过*revertId*取得回复或者评论的值
				if (revertInfo.isNull("replyId"))// 评论
				{
					revertId = revertInfo.getString("commentId");
				} else {
					revertId = revertInfo.getString("replyId");
				}
			}

			// 添加评论
			String questionId = question.getString("id");
			// Until here, content was only a label for validation messages. From here on it
			// carries the text that is sent.
			content = commentContent.getText().toString();
			requester.addRevert(questionId, revertId, content);

		} catch (Exception e) {
			writeLog(Log.getStackTraceString(e));

			e.printStackTrace();
		}
		hide_comment_pannel(null);
	}

	String statFlag = "", subType = "-1";

	public void do_select(View view) {
		// Multiple-choice questions (examType 1) only toggle the tapped option, and grading is
		// left to a later sure() call. Every other type clears all options, marks the tapped one
		// and grades at once through sure(), so a single tap answers the question.
		try {
			// 根据试题类型，清除前一道的涂色
			if (((QuestionHolder) pageViews
					.get(currentIndex).getTag()).question.getInt("examType") == 1) {
				// 多选
				if (((Choice) view.getTag()).isSelected()) {
					view.findViewById(ResourceIds.choice_num)
							.setBackgroundResource(R.drawable.round);
				} else {
					view.findViewById(ResourceIds.choice_num)
							.setBackgroundResource(
									R.drawable.green_round);
				}
				((Choice) view.getTag()).setSelected(!((Choice) view
						.getTag()).isSelected());
			} else {
				// 单选
				QuestionHolder holder = (QuestionHolder) pageViews.get(
						currentIndex).getTag();
				Logger.log("views.size=" + pageViews.size()
						+ ",position:" + currentIndex);
				LinearLayout choices_layout = (LinearLayout) pageViews
						.get(currentIndex).findViewById(
								ResourceIds.choices_layout);
				try {
					for (int i = 0; i < holder.question
							.getJSONArray("answers").length(); i++) {
						if (choices_layout == null) {
							Logger.log("choices_layout====null");
							break;
						}
						View v = choices_layout.getChildAt(i)
								.findViewById(
										ResourceIds.choice_num);
						if (v != null) {
							v.setBackgroundResource(R.drawable.round);
							((Choice) (choices_layout
									.getChildAt(i).getTag()))
									.setSelected(false);
						} else {
							Logger.log(i + ":v == null");
						}
						// sure() appends to userAnswer, so it must start empty before the new
						// choice is graded.
						holder.userAnswer = "";
					}
				} catch (JSONException e) {
					writeLog(Log.getStackTraceString(e));
				}
				view.findViewById(ResourceIds.choice_num)
						.setBackgroundResource(R.drawable.green_round);
				((Choice) view.getTag()).setSelected(true);
				Button btn_ok_ques = (Button) pageViews
						.get(currentIndex).findViewById(
								ResourceIds.btn_ok_ques);
				// Passing the confirm button lets sure() hide it once the answer is graded.
				sure(btn_ok_ques);
			}
		} catch (Exception e) {
			Logger.log("do_select-Exception:" + e.getMessage());
		}
	}

	public void hide_comment_pannel(View view) {
		findViewById(ResourceIds.comment_layout)
				.setVisibility(View.GONE);
		inputMethodManager.hideSoftInputFromWindow(
				commentContent.getWindowToken(), 0);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		pageViews.get(currentIndex)
				.findViewById(ResourceIds.play_btn)
				.setBackgroundResource(
						R.drawable.pic_replay);
		pageViews.get(currentIndex)
				.findViewById(ResourceIds.play_btn)
				.setVisibility(View.VISIBLE);
	}

	/**
	 * Order matters here. requester must exist before startTestPaper, and the type, catypeId and
	 * statFlag must be set before the bank file name is built. The intent must carry extras,
	 * because catypeId is read from getExtras() without a null check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		viewPager = (ViewPager) findViewById(ResourceIds.ques_layout);

		Bundle extras = ExerciseActivity.this.getIntent()
				.getExtras();

		// This requester also sends the comment requests. The bank download and the paper hand-in
		// use their own ExamService instances, which report to the same resultHandler.
		requester = new ExamService(
				ExerciseActivity.this, resultHandler);

		if (extras != null) {
			// A score extra starts a test paper with that score and count. Its reply sets
			// testPaperId.
			if (extras.getString("score") != null) {
				String t_score = extras.getString("score");
				String t_count = extras.getString("count");
				requester.startTestPaper(t_score, t_count);
			} else if (extras.getString("ware") != null) {
				AppState.activityFlag = "ExerciseActivity2";
			}
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中...");
		progressDialog.setCancelable(true);
		progressDialog.show();

		// 取得跳转意图中的常量
		Intent intent = this.getIntent();
		exerciseType = intent.getIntExtra("type", 1);// 练习类型
		catypeId = getIntent().getExtras().getInt(
				"catypeId");
		if (exerciseType == 4) {// 顺序练习,设置
			setButton = (ImageButton) findViewById(ResourceIds.btn_set);// 设置，跳转
			setButton.setVisibility(View.VISIBLE);
			setButton.setOnClickListener(new SetButtonClickListener(this));
			queryCondition = new SetCondition();
			// The saved startId and subType from preferences become the defaults when present. An
			// empty value keeps the SetCondition default.
			String s = PrefsUtil.getString("startId",
					ExerciseActivity.this);
			if (!s.equals("")) {
				queryCondition.startId = s;
			}
			Logger.log("ShareData.getJsjpInfoValue startId="
					+ queryCondition.startId + ",str=" + s);

			s = PrefsUtil.getString("subType",
					ExerciseActivity.this);
			if (!s.equals("")) {
				queryCondition.subType = s;
				subType = s;
			}
			queryCondition.catypeId = catypeId + "";
			Logger.log("catypeId:" + queryCondition.catypeId);
			Logger.log("设置的默认值    qcd.startId=" + queryCondition.startId
					+ ",qcd.subType=" + queryCondition.subType);
			// questionHolders is still empty here, so setQueryCondition returns at its range check
			// after setting startIndex.
			setQueryCondition(queryCondition);
		}
		// statFlag keys both the bank file and the download. "cx" adds the subId extra (default
		// 1), as in "cx-5-1"; "cy" uses only the category, as in "cy-5"; other app types leave it
		// empty.
		if (AppSettings.appType.equals("cx")) {
			subId = getIntent().getExtras().getInt(
					"subId", 1);
			statFlag = AppSettings.appType + "-" + catypeId
					+ "-" + subId;
		} else if (AppSettings.appType.equals("cy")) {
			statFlag = AppSettings.appType + "-" + catypeId;
		}

		Logger.log("----------strFlag:"
				+ statFlag);

		commentLayout = (RelativeLayout) findViewById(ResourceIds.comment_layout);
		commentContent = (EditText) findViewById(ResourceIds.comment_content);
		preButton = (Button) findViewById(ResourceIds.pre_que);
		nextButton = (Button) findViewById(ResourceIds.next_que);
		countsText = (TextView) findViewById(ResourceIds.counts);

		emptyAnswerDialog = new MessageDialog(
				ExerciseActivity.this, R.style.mydialog,
				"还没选择选项！");

		// The saved bank is used only if it parses and carries the current version. On a missing
		// file, an I/O or parse failure, or an old version, exams stays null, and outside a ware
		// the bank is downloaded again at the end of this method.
		File f = new File(StorageUtil.getRootPath()
				+ "/jsjp/exam/temp-" + statFlag);
		try {

			FileInputStream stream = new FileInputStream(f);
			// available() is taken as the file length, and the file is read in one call.
			int len = stream.available();
			byte[] buffer = new byte[len];
			stream.read(buffer);

			String jsonString = EncodingUtils.getString(buffer,
					"UTF-8");
			stream.close();
			// 去掉 UTF-8 BOM
			if (jsonString.startsWith("\ufeff"))
				jsonString = jsonString.substring(1);

			JSONObject jsonData = new JSONObject(
					jsonString);
			// A bank saved under another version is fetched again.
			if (jsonData.optString("verson").equals(AppState.examVersion)) {
				exams = jsonData.getJSONArray("exams");
				loadQuestions();
			}
		} catch (FileNotFoundException e) {
			Log.i("题库", "没有找到题库文件");
		} catch (IOException e) {
			Log.i("题库", e.getMessage());
		} catch (Exception e) {
			Log.i("题库", e.getMessage());
		}
		// 下载题库: its reply (code 13) is saved and loaded. A ware's test asks for its own questions.
		if (exams == null && getIntent().getStringExtra("ware") == null)
			new ExamService(this, resultHandler).loadExam(statFlag);
	}

	/**
	 * Each call builds a new dialog and stores it in confirmDialog, replacing the previous
	 * reference.
	 */
	private void showMessageDialog(String msg) {
		confirmDialog = new MessageDialog(
				ExerciseActivity.this, msg, "确定",
				new MessageDialogListener(this));

		confirmDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returning true tells MediaPlayer the error was handled, so onCompletion is not called for
	 * it. The retry button is shown instead.
	 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {

		Toast.makeText(ExerciseActivity.this, "无法加载此视频", 2000)
				.show();
		pageViews.get(currentIndex)
				.findViewById(ResourceIds.retry_btn)
				.setVisibility(View.VISIBLE);
		return true;
	}

	String statName = "随机练习";

	/**
	 * Type 3 and type 4 get their own names. Other types keep the last name used, which starts as
	 * the random-practice name. onResume picks the name the same way, so each page start has an
	 * end with the same name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		int type = getIntent().getIntExtra("type", 1);
		if (type == 3) {
			statName = "随机练习";
		} else if (type == 4) {
			statName = "顺序练习";
		}
		com.baidu.mobstat.StatService.onPageEnd(
				ExerciseActivity.this, statName);
	}

	/**
	 * Sizes the video to the full screen width and 170 dp high, then starts playback as soon as
	 * the video is ready.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageViews
				.get(currentIndex).findViewById(ResourceIds.videoview)
				.getLayoutParams();
		layoutParams.height = DensityUtil.dp2px(this,
				170.0f);
		layoutParams.width = ScreenUtil.getScreenWidth();
		pageViews.get(currentIndex)
				.findViewById(ResourceIds.videoview)
				.setLayoutParams(layoutParams);
		((VideoView) pageViews.get(currentIndex)
				.findViewById(ResourceIds.videoview)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		int type = getIntent().getIntExtra("type", 1);
		if (type == 3) {
			statName = "随机练习";

		} else if (type == 4) {
			statName = "顺序练习";
		}
		com.baidu.mobstat.StatService.onPageStart(ExerciseActivity.this,
				statName);
	}

	/**
	 * On the play button, getDuration() returns -1 while nothing is loaded. The first tap
	 * therefore loads the question's "embed" path, and onPrepared starts playback; later taps
	 * pause or resume. A tap on the video area toggles the play button, unless the retry button is
	 * showing.
	 */
	public void play_pause_video(View view) {
		String videoPath = "";
		if (view.getId() == ResourceIds.play_btn) {
			if (((VideoView) pageViews.get(currentIndex)
					.findViewById(ResourceIds.videoview))
					.getDuration() == -1) {
				try {
					JSONObject question = ((QuestionHolder) pageViews
							.get(currentIndex).getTag()).question;
					// An empty embed is passed as "error", so setVideoPath never receives an empty
					// string.
					videoPath = question.getString("embed");
					((VideoView) pageViews.get(currentIndex)
							.findViewById(ResourceIds.videoview))
							.setVideoPath(videoPath.length() == 0 ? "error"
									: videoPath);
				} catch (JSONException e) {
					writeLog(Log.getStackTraceString(e));

					e.printStackTrace();
				}
				pageViews.get(currentIndex)
						.findViewById(ResourceIds.play_btn)
						.setVisibility(View.GONE);
			}
			else {
				if (((VideoView) pageViews.get(currentIndex)
						.findViewById(ResourceIds.videoview))
						.isPlaying()) {
					(((VideoView) pageViews.get(currentIndex)
							.findViewById(ResourceIds.videoview)))
							.pause();
				} else {
					(((VideoView) pageViews.get(currentIndex)
							.findViewById(ResourceIds.videoview)))
							.start();
					pageViews.get(currentIndex)
							.findViewById(ResourceIds.play_btn)
							.setBackgroundResource(
									R.drawable.pic_play);
					pageViews.get(currentIndex)
							.findViewById(ResourceIds.play_btn)
							.setVisibility(View.GONE);
				}
			}

		} else if (view.getId() == ResourceIds.video_control) {
			if (pageViews.get(currentIndex)
					.findViewById(ResourceIds.retry_btn)
					.getVisibility() == View.VISIBLE) {
				return;
			} else {
				if (pageViews.get(currentIndex)
						.findViewById(ResourceIds.play_btn)
						.getVisibility() == View.VISIBLE) {
					pageViews.get(currentIndex)
							.findViewById(ResourceIds.play_btn)
							.setVisibility(View.GONE);
				} else {
					pageViews.get(currentIndex)
							.findViewById(ResourceIds.play_btn)
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Hides the retry button and loads the question's video again. onPrepared then starts it, or
	 * onError shows the retry button once more.
	 */
	public void retry(View view) {
		view.setVisibility(View.GONE);
		String videoPath = "";
		try {
			JSONObject question = ((QuestionHolder) pageViews.get(
					currentIndex).getTag()).question;
			videoPath = question.getString("embed");
			((VideoView) pageViews.get(currentIndex)
					.findViewById(ResourceIds.videoview))
					.setVideoPath(videoPath.length() == 0 ? "error"
							: videoPath);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));

			e.printStackTrace();
		}
	}

	RelativeLayout commentLayout;
	EditText commentContent;

	/**
	 * Opens the comment box. A button labelled "发表评论" prepares a new comment (submit tag "1"). Any
	 * other button is a reply: its tag, the comment JSON set in onCommentListResult, is kept on
	 * commentContent for do_comment (submit tag "2").
	 */
	public void show_comment_pannel(View view) {
		try {
			commentContent.setText("");
			commentContent.requestFocus();
			if (((Button) view).getText().equals("发表评论")) {
				commentContent.setHint("我也要发表评论：");
				findViewById(ResourceIds.submit_comment)
						.setTag("1");
			} // 评论按钮
			else {// 回复按钮
				// Both branches build the same hint from userName.
				if (((JSONObject) view.getTag())
						.isNull("replyId"))// 评论
				{
					commentContent
							.setHint("回复【"
									+ ((JSONObject) view
											.getTag()).get("userName")
									+ "】：");
				} else {
					commentContent.setHint("回复【"
							+ ((JSONObject) view.getTag())
									.get("userName") + "】：");
				}
				commentContent.setTag(view.getTag());
				findViewById(ResourceIds.submit_comment)
						.setTag("2");
			}

			commentLayout.setVisibility(View.VISIBLE);

			inputMethodManager.showSoftInput(commentContent, InputMethodManager.SHOW_FORCED);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));

			e.printStackTrace();
		}
	}

	public void show_next_que(View view) {
		// ViewPager clamps an item past its last page, so "next" stays on the last created page
		// until the current question is answered.
		if (currentIndex < questionHolders.size()) {
			viewPager.setCurrentItem(currentIndex + 1);
		}
	}

	/**
	 * The viewer gets a single URL, the imageUrl last set by initQuestionView.
	 */
	public void show_photo_more(View view) {
		Intent intent = new Intent(this, PhotoActivity.class);
		ArrayList<String> imageUrls = new ArrayList<String>();
		try {
			imageUrls.add(imageUrl);
		} catch (Exception e) {
			writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
		intent.putStringArrayListExtra("urls", imageUrls);
		intent.putExtra("index", 0);
		startActivity(intent);
	}

	public void show_pre_que(View view) {
		if (currentIndex > 0) {
			viewPager.setCurrentItem(currentIndex - 1);
		}
	}

	/**
	 * Grades the current page. It collects the selected choice ids, marks every option, shows the
	 * answer, explanation and comments, and unlocks the next page. Options become unclickable, and
	 * the passed view is hidden at the end.
	 */
	public void sure(View view) {
		try {
			QuestionHolder holder = (QuestionHolder) pageViews.get(
					currentIndex).getTag();
			LinearLayout choices_layout = (LinearLayout) pageViews
					.get(currentIndex).findViewById(
							ResourceIds.choices_layout);
			// userAnswer is built in child order, not tap order, so picking C and then A still
			// gives "11,13,", which matches correctAnswer.
			for (int i = 0; i < holder.question
					.getJSONArray("answers").length(); i++) {

				if (choices_layout.getChildAt(i) != null) {
					Object tag = choices_layout.getChildAt(i)
							.getTag();
					if (tag != null) {
						Choice choice = (Choice) tag;
						if (choice.isSelected()) {
							holder.userAnswer += choice.getId() + ",";
						}
					}
				}
			}
			// With nothing selected, the dialog asks for a choice and the method returns before
			// anything is marked, so the button stays visible.
			if (holder.userAnswer.equals("")) {
				emptyAnswerDialog.show();
				return;
			}

			// Comments for a question load only once it has been answered.
			loadComments(currentIndex);

			// 标上正确答案
			for (int i = 0; i < holder.question
					.getJSONArray("answers").length(); i++) {
				// 正确答案
				if (((Choice) choices_layout.getChildAt(i)
						.getTag()).getIsAnswer().equals("1")) {
					choices_layout.getChildAt(i)
							.findViewById(ResourceIds.choice_num)
							.setBackgroundResource(
									R.drawable.green_round);
					((ImageView) choices_layout.getChildAt(i)
							.findViewById(ResourceIds.yes_no))
							.setImageResource(
									R.drawable.pic_yes);
				} else {
					// A wrong option is marked orange only when the user selected it.
					// Correct options are always marked green.
					choices_layout.getChildAt(i)
							.findViewById(ResourceIds.choice_num)
							.setBackgroundResource(
									R.drawable.round);
					// 用户的答题
					if (((Choice) choices_layout
							.getChildAt(i).getTag()).isSelected()) {
						choices_layout
								.getChildAt(i)
								.findViewById(ResourceIds.choice_num)
								.setBackgroundResource(
										R.drawable.orange_round);
						((ImageView) choices_layout.getChildAt(i)
								.findViewById(ResourceIds.yes_no))
								.setImageResource(
										R.drawable.pic_no);
					}
				}
				choices_layout.getChildAt(i).setClickable(false);
			}
			// The comparison is an exact string match, so a partly correct multiple choice counts
			// as wrong and shows the letters. A correct answer leaves the answer text untouched.
			if (!holder.correctAnswer.equals(holder.userAnswer)) {// 正确答案
				((TextView) pageViews.get(currentIndex)
						.findViewById(ResourceIds.answer))
						.setText("正确答案：" + holder.correctLetters);
			}

			pageViews.get(currentIndex)
					.findViewById(ResourceIds.replys)
					.setVisibility(View.VISIBLE);
			pageViews.get(currentIndex)
					.findViewById(ResourceIds.answer)
					.setVisibility(View.VISIBLE);

			// Answering is what creates the next page, so the next button is re-coloured right
			// after.
			this.loadNextItem();
			if (currentIndex == loadedPageCount - 1) {
				nextButton.setTextColor(getResources().getColor(
						R.color.lightGrey));
				nextButton.setBackgroundResource(R.drawable.btn_grey_line);
			} else {
				nextButton.setTextColor(getResources()
						.getColor(R.color.blue));
				nextButton.setBackgroundResource(R.drawable.btn_blue_line);
			}

			// 添加解析
			String explain = holder.explain;

			// An explanation that is present but empty gets a default here. A missing one already
			// got a default in initQuestionView.
			if (explain.equals(""))
				explain = "暂无解析";

			TextView tv = (TextView) pageViews.get(
					currentIndex).findViewById(
					ResourceIds.tv_explain);
			tv.setText(explain);

			// The "cy" app type hides the explanation and its label. After that, answering the
			// last question of questionHolders hands in a test paper through onTestFinished.
			if (AppSettings.appType.equals("cy")) {
				tv.setVisibility(View.GONE);
				pageViews.get(currentIndex)
						.findViewById(ResourceIds.tv_explain_key)
						.setVisibility(View.GONE);
			}

			// 最后一题答完
			if (currentIndex == questionHolders.size() - 1)
				onTestFinished();

		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));

			e.printStackTrace();
		}

		// sure(null) is allowed; a view is hidden only when one is passed.
		if (view != null)
			view.setVisibility(View.GONE);

	}

}
