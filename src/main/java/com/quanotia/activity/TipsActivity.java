/*
 * Shows the tips page. loadTips picks the request from the pull mode: a pull from the end sends
 * questionInfo.do with typeId "0" and pageNum to TipsLoadMoreResponseHandler, anything else sends
 * helpInfo.do with the user id to TipsLoadHandler. showTips rebuilds the groups and resets
 * pageNum, and appendQuestions adds question rows below them. Each row and its buttons carry a
 * TipsItemHolder of the row view and the question, which the click handlers read. Opening details
 * or a reply stores that pair in the static replyQuestion and replyPanel.
 */
package com.quanotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quanotia.application.ApplicationContext;
import com.quanotia.util.ApiClient;
import com.quanotia.util.PrefsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小贴士: the tips in groups, each showing its questions three at a time, and below them the APP
 * questions (typeId "0"), a page more with each pull from the end. A pull from the start reloads.
 */
public class TipsActivity extends BaseActivity {

	/* 打开详情或回复的问题及其视图, which the detail screens keep in step */
	public static JSONObject replyQuestion;
	/**
	 * Static, so only one question is held; each detail or reply tap overwrites both fields.
	 */
	public static View replyPanel;

	PullToRefreshScrollView tipScrollView;
	LinearLayout tipList;
	/**
	 * Sent with a pull from the end; showTips resets it to 1, and nothing in this class advances
	 * it.
	 */
	int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		tipList = (LinearLayout) findViewById(R.id.tip_list);
		tipScrollView = (PullToRefreshScrollView) findViewById(R.id.tip_scrollview);
		// BOTH allows a pull at either end; loadTips reads which one through getCurrentMode.
		tipScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		tipScrollView.setOnRefreshListener(new TipsRefreshListener(this));
		loadTips();
	}

	final void loadTips() {
		JSONObject message = new JSONObject();
		try {
			// A pull from the end sends typeId "0" and the current pageNum, then returns; every
			// other case falls through to the helpInfo request.
			if (tipScrollView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				message.put("typeId", "0");
				message.put("pageNum", pageNum);
				QuestionRequest.post(this, "/app/questionInfo.do", message, new TipsLoadMoreResponseHandler(this));
				return;
			}
			// A JSON failure is logged and the helpInfo post still goes.
			message.put("userId", PrefsUtil.getString("userId", this));
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		QuestionRequest.post(this, "/app/helpInfo.do", message, new TipsLoadHandler(this, this));
	}

	/** Shows the groups afresh; the questions below start again at page 1. */
	final void showTips(JSONArray groups) throws JSONException {
		// Groups and appended questions both live in tipList, so this clears both.
		tipList.removeAllViews();
		pageNum = 1;
		for (int i = 0; i < groups.length(); i++) {
			View group = getLayoutInflater().inflate(R.layout.item_tips, null);
			((TextView) group.findViewById(R.id.tip_title)).setText(groups.getJSONObject(i).getString("title"));
			// Each group has its own TipsPageState, kept on its more button, so groups page on
			// their own.
			TipsPageState state = new TipsPageState(this);
			state.questions = groups.getJSONObject(i).getJSONArray("questionInfo");
			group.findViewById(R.id.app_tips_more).setTag(state);
			tipList.addView(group);
			// Calling the more handler once shows the group's first batch and sets the button's
			// visibility.
			show_more_tips(group.findViewById(R.id.app_tips_more));
		}
		tipScrollView.onRefreshComplete();
	}

	final void appendQuestions(JSONArray questions) throws JSONException {
		// Added straight to tipList, after the groups and any earlier pages.
		for (int i = 0; i < questions.length(); i++)
			tipList.addView(questionView(questions.getJSONObject(i)));
	}

	/* 更多: the group's next three questions; the button goes once all show */
	public void show_more_tips(View view) {
		TipsPageState state = (TipsPageState) view.getTag();
		// The button's parent is the group view, whose tip_childs holds the question rows.
		LinearLayout childs = (LinearLayout) ((View) view.getParent()).findViewById(R.id.tip_childs);
		try {
			// Three per call: with 7 questions page 0 adds 0 to 2, page 1 adds 3 to 5, and page 2
			// adds only 6.
			for (int i = state.page * 3; i < state.page * 3 + 3 && i < state.questions.length(); i++)
				childs.addView(questionView(state.questions.getJSONObject(i)));
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		state.page++;
		// After that third call page is 3 and 9 is not below 7, so the button goes; with exactly 6
		// it goes after the second call.
		view.setVisibility(state.page * 3 < state.questions.length() ? View.VISIBLE : View.GONE);
	}

	/** One question's view; its parts carry a TipsItemHolder of the view and the question. */
	private View questionView(JSONObject question) throws JSONException {
		View view = getLayoutInflater().inflate(R.layout.item_tips_question, null);
		TipsItemHolder holder = new TipsItemHolder(this);
		holder.view = view;
		holder.question = question;
		((TextView) view.findViewById(R.id.questionText)).setText(question.getString("questionText"));
		((TextView) view.findViewById(R.id.questionResult)).setText(question.optString("questionResult"));
		// optString gives "" for a missing result, which hides the line.
		view.findViewById(R.id.questionResult).setVisibility(
				question.optString("questionResult").length() > 0 ? View.VISIBLE : View.GONE);
		boolean focused = question.getBoolean("isAttention");
		((ImageView) view.findViewById(R.id.focus_ico)).setImageResource(focused ? R.drawable.b1 : R.drawable.b);
		((TextView) view.findViewById(R.id.questionFocus)).setText((focused ? "已关注(" : "关注(")
				+ question.getString("questionFocus") + ")");
		((TextView) view.findViewById(R.id.questionFocus)).setTextColor(getResources().getColor(
				focused ? R.color.blue : R.color.grey));
		((TextView) view.findViewById(R.id.questionReply)).setText("回复(" + question.getString("questionReply") + ")");
		boolean reported = question.getBoolean("isReport");
		((ImageView) view.findViewById(R.id.report_ico)).setImageResource(reported ? R.drawable.a1 : R.drawable.a);
		((TextView) view.findViewById(R.id.report_num)).setText(reported ? "已举报" : "举报");
		((TextView) view.findViewById(R.id.report_num)).setTextColor(getResources().getColor(
				reported ? R.color.blue : R.color.grey));
		LinearLayout images = (LinearLayout) view.findViewById(R.id.tip_imgs);
		JSONArray urls = question.getJSONArray("questionImage");
		images.setVisibility(urls.length() > 0 ? View.VISIBLE : View.GONE);
		// Same slot scheme as the details header, but every slot gets the holder, hidden ones too.
		for (int j = 0; j < images.getChildCount(); j++) {
			images.getChildAt(j).setVisibility(j < urls.length() ? View.VISIBLE : View.INVISIBLE);
			images.getChildAt(j).setTag(holder);
			if (j < urls.length())
				ImageLoader.getInstance().displayImage(ApiClient.imageBaseUrl + urls.getString(j),
						(ImageView) images.getChildAt(j), ApplicationContext.imageOptions);
		}
		// These four parts carry the same holder, so each handler finds the question and its row.
		view.findViewById(R.id.questionText).setTag(holder);
		view.findViewById(R.id.focus).setTag(holder);
		view.findViewById(R.id.reply).setTag(holder);
		view.findViewById(R.id.report).setTag(holder);
		return view;
	}

	/* 关注: controlType sends the current state, 1 followed, 0 not */
	public void do_focus(View view) {
		TipsItemHolder holder = (TipsItemHolder) view.getTag();
		JSONObject message = new JSONObject();
		try {
			message.put("type", "1");
			message.put("refId", holder.question.getString("questionId"));
			// Sends the current state: 1 if followed, 0 if not.
			message.put("controlType", holder.question.getBoolean("isAttention") ? 1 : 0);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		QuestionRequest.post(this, "/app/foucsQuestion.do", message,
				new QuestionFocusHandler(this, holder.question, holder.view));
	}

	/* 举报 */
	public void do_report(View view) {
		TipsItemHolder holder = (TipsItemHolder) view.getTag();
		JSONObject message = new JSONObject();
		try {
			message.put("userId", PrefsUtil.getString("userId", this));
			message.put("typeId", "1");
			message.put("quesId", holder.question.getString("questionId"));
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		QuestionRequest.post(this, "/app/personReport.do", message,
				new TipsReportResponseHandler(this, holder.question, holder.view));
	}

	public void show_problem_detial(View view) {
		TipsItemHolder holder = (TipsItemHolder) view.getTag();
		// Set before the screen starts, so the two name this row while details are open.
		replyQuestion = holder.question;
		replyPanel = holder.view;
		Intent intent = new Intent(this, ProblemDetailsActivity.class);
		intent.putExtra("questionId", holder.question.optString("questionId"));
		intent.putExtra("typeId", "0");
		// Extends the chain as ProblemDetailsActivity does, adding "TipsActivity;".
		intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity") + "TipsActivity;");
		intent.putExtra("quesType", "0");
		startActivity(intent);
	}

	public void do_reply(View view) {
		TipsItemHolder holder = (TipsItemHolder) view.getTag();
		replyQuestion = holder.question;
		replyPanel = holder.view;
		Intent intent = new Intent(this, ReplyActivity.class);
		intent.putExtra("refId", holder.question.optString("questionId"));
		intent.putExtra("refType", "1");
		intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity") + "TipsActivity;");
		// Started without a result, so this page does not reload after the reply.
		startActivity(intent);
	}

	/* 显示大图: the picture's place in its row picks the first one shown */
	public void show_photo_more(View view) {
		JSONArray images = ((TipsItemHolder) view.getTag()).question.optJSONArray("questionImage");
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < images.length(); i++)
			urls.add(ApiClient.imageBaseUrl + images.optString(i));
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putStringArrayListExtra("urls", urls);
		// The picture's place among its siblings picks the start: the second slot opens at index
		// 1.
		intent.putExtra("index", ((ViewGroup) view.getParent()).indexOfChild(view));
		startActivity(intent);
	}

	public void do_back(View view) {
		finish();
	}
}
