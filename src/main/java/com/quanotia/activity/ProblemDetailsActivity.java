/*
 * Loads one question and its replies through QuestionRequest, page by page, and lets the user
 * follow the question, like a reply, report, reply and open pictures. refreshDetails builds each
 * request from the intent extras and the page counter. ProblemDetailsResponseHandler takes the
 * answer, and showComment fills the header and ends the pull. The static questionInfo keeps the
 * last answer's question, which do_focus reads, so following needs a finished load first. Every
 * action posts through QuestionRequest with its own handler, which gets the view it has to update.
 */
package com.quanotia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanotia.application.ApplicationContext;
import com.quanotia.util.ApiClient;
import com.quanotia.util.PrefsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详情: the question of the "questionId" extra with its replies page by page. A pull from the
 * end loads the next page, a pull from the start reloads from page 1. The calling screens are
 * named in the "fromActivity" extra, whose copies the handlers keep in step.
 */
public class ProblemDetailsActivity extends BaseActivity {

	/* 当前问题及回复, as the last reply gave them */
	static JSONObject comment;
	/**
	 * Static, so one value is shared by every instance and outlives the screen; it is set only in
	 * showComment.
	 */
	static JSONObject questionInfo;

	/**
	 * Handed to ReplyListAdapter in onCreate; refreshDetails clears this same list instead of
	 * replacing it, so the adapter keeps showing it.
	 */
	List replyList = new ArrayList();
	ReplyListAdapter replyAdapter;
	PullToRefreshListView listView;
	ProgressDialog dialog;
	/**
	 * Page sent in the next request; it is reset to 1 on every load that is not a pull from the
	 * end, and nothing here advances it.
	 */
	int page = 1;
	/* 点赞最多的回复 */
	int maxAgreeNum;
	/**
	 * Reset with maxAgreeNum whenever the replies start again from page 1.
	 */
	String bestReply = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_details);
		dialog = new ProgressDialog(this);
		dialog.setMessage("数据加载中...");
		listView = (PullToRefreshListView) findViewById(R.id.list_pd);
		// BOTH lets the list be pulled at either end; refreshDetails reads which end through
		// getCurrentMode.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ProblemRefreshListener(this));
		replyAdapter = new ReplyListAdapter(this, this, replyList);
		listView.setAdapter(replyAdapter);
		// The list is not refreshing yet, so this first load takes the page-1 path.
		refreshDetails();
	}

	final void refreshDetails() {
		// Only a pull from the end adds a page; a pull from the start or a reload starts again.
		if (!listView.isRefreshing() || listView.getCurrentMode() != PullToRefreshBase.Mode.PULL_FROM_END) {
			page = 1;
			replyList.clear();
			maxAgreeNum = 0;
			bestReply = "";
		}
		JSONObject message = new JSONObject();
		try {
			message.put("questionId", getIntent().getStringExtra("questionId"));
			message.put("typeId", getIntent().getStringExtra("typeId"));
			message.put("pageNum", page);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		// Shown before the post; nothing in this class hides it again.
		dialog.show();
		QuestionRequest.post(this, "/app/replyInfo.do", message, new ProblemDetailsResponseHandler(this));
	}

	/** Shows the question of the reply and ends the pull. */
	final void showComment(JSONObject comment) throws JSONException {
		// Stored in the static field so do_focus can read the followed state after this call
		// returns.
		questionInfo = comment.getJSONObject("questionInfo");
		((TextView) findViewById(R.id.questionText)).setText(questionInfo.getString("questionText"));
		boolean focused = questionInfo.getBoolean("isFoucus");
		((ImageView) findViewById(R.id.focus_ico)).setImageResource(focused ? R.drawable.b1 : R.drawable.b);
		((TextView) findViewById(R.id.questionFocus)).setText((focused ? "已关注(" : "关注(")
				+ questionInfo.getString("focusNum") + ")");
		((TextView) findViewById(R.id.questionFocus)).setTextColor(getResources().getColor(
				focused ? R.color.blue : R.color.grey));
		((TextView) findViewById(R.id.questionReply)).setText("回复(" + questionInfo.getString("replyNum") + ")");
		boolean reported = questionInfo.getBoolean("isReport");
		((ImageView) findViewById(R.id.report_ico)).setImageResource(reported ? R.drawable.a1 : R.drawable.a);
		((TextView) findViewById(R.id.report_num)).setText(reported ? "已举报" : "举报");
		((TextView) findViewById(R.id.report_num)).setTextColor(getResources().getColor(
				reported ? R.color.blue : R.color.grey));
		LinearLayout images = (LinearLayout) findViewById(R.id.ques_imgs);
		JSONArray imgList = questionInfo.getJSONArray("questionImage");
		// With no pictures the whole row is gone; otherwise each slot is handled below.
		images.setVisibility(imgList.length() > 0 ? View.VISIBLE : View.GONE);
		// The row's existing children act as slots: with two pictures and four slots, slots 0 and
		// 1 show pictures and 2 and 3 turn INVISIBLE, keeping their space.
		for (int j = 0; j < images.getChildCount(); j++) {
			images.getChildAt(j).setVisibility(j < imgList.length() ? View.VISIBLE : View.INVISIBLE);
			if (j < imgList.length()) {
				ImageLoader.getInstance().displayImage(ApiClient.imageBaseUrl + imgList.getString(j),
						(ImageView) images.getChildAt(j), ApplicationContext.imageOptions);
				// The tag carries the slot index and the whole array, so show_photo_more can open
				// every picture starting at this one.
				ReplyImageTag tag = new ReplyImageTag(this);
				tag.index = j;
				tag.imgList = imgList;
				images.getChildAt(j).setTag(tag);
			}
		}
		// Ends the pull here, after the header is filled, so the list accepts the next pull.
		listView.onRefreshComplete();
	}

	/* 关注: controlType sends the current state, 1 followed, 0 not */
	public void do_focus(View view) {
		JSONObject message = new JSONObject();
		try {
			message.put("type", "1");
			message.put("refId", getIntent().getStringExtra("questionId"));
			// Reads the static questionInfo, so showComment must have run; ProblemFocusHandler
			// gets the tapped view to update.
			message.put("controlType", questionInfo.getBoolean("isFoucus") ? 1 : 0);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		QuestionRequest.post(this, "/app/foucsQuestion.do", message, new ProblemFocusHandler(this, view));
	}

	/* 点赞回复: the agree view's tag is the reply */
	public void do_agree(View view) {
		JSONObject reply = (JSONObject) view.getTag();
		JSONObject message = new JSONObject();
		try {
			message.put("type", "2");
			// The tapped view's tag must be the reply JSONObject; the same object goes to
			// ProblemAgreeHandler with the view.
			message.put("refId", reply.getString("replyId"));
			message.put("controlType", reply.getBoolean("isAgree") ? 1 : 0);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		// Same endpoint as do_focus; type "2" marks a reply where do_focus sends "1" for a
		// question.
		QuestionRequest.post(this, "/app/foucsQuestion.do", message, new ProblemAgreeHandler(this, reply, view));
	}

	/* 举报 */
	public void do_report(View view) {
		JSONObject message = new JSONObject();
		try {
			message.put("userId", PrefsUtil.getString("userId", this));
			message.put("typeId", "1");
			message.put("quesId", getIntent().getStringExtra("questionId"));
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		QuestionRequest.post(this, "/app/personReport.do", message, new ProblemReportHandler(this));
	}

	public void do_reply(View view) {
		Intent intent = new Intent(this, ReplyActivity.class);
		intent.putExtra("refId", getIntent().getStringExtra("questionId"));
		intent.putExtra("refType", "1");
		// Appends this screen to the chain, so an extra of "TipsActivity;" becomes
		// "TipsActivity;ProblemDetailsActivity;".
		intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity") + "ProblemDetailsActivity;");
		// Started for a result so onActivityResult can reload once the reply succeeds.
		startActivityForResult(intent, 0);
	}

	/* 回复成功: the replies again from page 1, with the new one and the new count */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled reply leaves the list as it is; on success the list is not refreshing, so
		// refreshDetails starts again at page 1.
		if (resultCode == RESULT_OK)
			refreshDetails();
	}

	/* 显示大图: the picture's tag is a ReplyImageTag */
	public void show_photo_more(View view) {
		ReplyImageTag tag = (ReplyImageTag) view.getTag();
		ArrayList<String> urls = new ArrayList<String>();
		// Every picture of the tag's array is prefixed with imageBaseUrl; tag.index picks the one
		// the viewer opens on.
		for (int i = 0; i < tag.imgList.length(); i++)
			urls.add(ApiClient.imageBaseUrl + tag.imgList.optString(i));
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("index", tag.index);
		startActivity(intent);
	}

	public void do_back(View view) {
		finish();
	}
}
