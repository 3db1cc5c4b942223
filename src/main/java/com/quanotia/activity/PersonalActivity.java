/*
 * Shows the logged-in learner's centre: a header with name and photo, and a two-page pager with
 * their questions and their answers. Each list posts pages through its own EncryptedRequest.
 * keepPage stores a reply's rows in a PersonalPageState, and the handler's message 1 or 2 then
 * appends them through reloadFirstPage or reloadSecondPage. Follow and report taps post their own
 * requests, and their replies update the row's tagged JSON and redraw that one view. Replies come
 * back on messageHandler with the codes 211, 311, 312 and 313.
 */
package com.quanotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quanotia.AppState;
import com.quanotia.application.ApplicationContext;
import com.quanotia.request.EncryptedRequest;
import com.quanotia.util.ApiClient;
import com.quanotia.util.PrefsUtil;
import com.quanotia.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心: the learner's questions (first page of the pager) and answers (second page), each a
 * list that grows by pulling up from its end. Both lists restart from page 1 on every resume.
 */
public class PersonalActivity extends BaseActivity {

	/**
	 * The page name reported to StatService when the screen starts and ends being visible.
	 */
	String title = "个人中心";

	ViewPager pager;

	PullToRefreshScrollView firstScroll, secondScroll;

	/** 我的提问、我的回答 */
	LinearLayout firstList, secondList;

	/** The page number the next load of each list asks for. */
	int firstPageNum = 1, secondPageNum = 1;

	/**
	 * Each holds the page number last asked for and the rows its reply brought, from the reply
	 * until the redraw message.
	 */
	PersonalPageState firstState, secondState;

	/** The focus and report views waiting for their replies; each holds its question as tag. */
	View focusView, reportView;

	/**
	 * keepPage sends messages 1 and 2 here, and onResume sends 3 and 4.
	 */
	Handler handler = new PersonalHandler(this);

	/**
	 * All four requests report here, each with its own code.
	 */
	private Handler messageHandler = new PersonalMessageHandler(this);

	/** One request each, since a request tags its reply with the code of its latest post. */
	EncryptedRequest questionsRequest, answersRequest, focusRequest, reportRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);

		firstState = new PersonalPageState(this);
		secondState = new PersonalPageState(this);
		questionsRequest = new EncryptedRequest(this, messageHandler);
		answersRequest = new EncryptedRequest(this, messageHandler);
		focusRequest = new EncryptedRequest(this, messageHandler);
		reportRequest = new EncryptedRequest(this, messageHandler);

		firstScroll = (PullToRefreshScrollView) getLayoutInflater().inflate(R.layout.view_personal_list, null);
		firstScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		firstScroll.setOnRefreshListener(new PersonalRefreshListener(this));
		firstList = (LinearLayout) firstScroll.findViewById(R.id.child_layout);
		secondScroll = (PullToRefreshScrollView) getLayoutInflater().inflate(R.layout.view_personal_list, null);
		secondScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		secondScroll.setOnRefreshListener(new PersonalPagingRefreshListener(this));
		secondList = (LinearLayout) secondScroll.findViewById(R.id.child_layout);

		// The order of the pages, questions then answers, matches the indexes 0 and 1 that
		// select_page uses.
		List pages = new ArrayList();
		pages.add(firstScroll);
		pages.add(secondScroll);
		pager = (ViewPager) findViewById(R.id.vp_Personal);
		pager.setAdapter(new PersonalPagerAdapter(this, pages));

		// The first resume shows the name and photo; later ones only after InformationActivity
		// saved a change.
		AppState.personalInfoChanged = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, title);
		if (AppState.personalInfoChanged) {
			((TextView) findViewById(R.id.username)).setText(PrefsUtil.getString("userName", this));
			ImageLoader.getInstance().displayImage(ApiClient.BASE_URL + PrefsUtil.getString("userIcon", this),
					(ImageView) findViewById(R.id.person_img), ApplicationContext.displayOptions);
			AppState.personalInfoChanged = false;
		}
		// Follows, reports and replies made on the details screen show after the restart.
		handler.sendEmptyMessage(3);
		// Message 4 is sent right after 3, so both lists are loaded on every resume.
		handler.sendEmptyMessage(4);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, title);
	}

	/** 加载我的提问: the page firstPageNum, remembered in the state. */
	static void loadFirstPage(PersonalActivity owner, PersonalPageState state) {
		// The page is recorded in the state so addRows can tell whether an empty result is page 1.
		state.page = owner.firstPageNum;
		owner.questionsRequest.post(ApiClient.BASE_URL + "/app/personQuestion.do", 211, owner.pageParams(state.page));
	}

	/** 加载我的回答 */
	static void loadSecondPage(PersonalActivity owner, PersonalPageState state) {
		state.page = owner.secondPageNum;
		// Code 311 marks an answers page, as 211 marks a questions page.
		owner.answersRequest.post(ApiClient.BASE_URL + "/app/personRevert.do", 311, owner.pageParams(state.page));
	}

	/** Adds the rows of the questions page just loaded; a page with rows moves on the page number. */
	static void reloadFirstPage(PersonalActivity owner) {
		// For example, with firstPageNum 2 a page of 10 rows is appended and firstPageNum becomes
		// 3; an empty page 2 keeps it at 2 and shows the toast.
		if (owner.addRows(owner.firstList, owner.firstState))
			owner.firstPageNum++;
	}

	static void reloadSecondPage(PersonalActivity owner) {
		if (owner.addRows(owner.secondList, owner.secondState))
			owner.secondPageNum++;
	}

	/**
	 * Sends the logged-in learner's userId from preferences; FriendActivity sends another user's
	 * id instead.
	 */
	private JSONObject pageParams(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", PrefsUtil.getString("userId", this));
			json.put("pageNum", page);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		return json;
	}

	/** nFlag 0 gives the reply's content; 2 logs out and anything else shows the text, giving null. */
	static JSONObject reply(BaseActivity activity, Bundle b) throws JSONException {
		// A bundle without nFlag reads as 0, and res is then parsed as the content.
		int flag = b.getInt("nFlag");
		if (flag == 0)
			return new JSONObject(b.getString("res"));
		if (flag == 2)
			LoginActivity.logout(activity);
		else
			ToastUtil.show(activity, b.getString("res"));
		return null;
	}

	/** Keeps the page's questions in the state; message 1 or 2 then shows them. */
	private void keepPage(Bundle b, PersonalPageState state, PullToRefreshScrollView scroll, int message) {
		scroll.onRefreshComplete();
		try {
			JSONObject res = reply(this, b);
			if (res != null) {
				// Replaces the state's previous rows.
				state.items = res.getJSONArray("questionInfo");
				handler.sendEmptyMessage(message);
			}
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	void handleQuestionsResult(Bundle b) {
		keepPage(b, firstState, firstScroll, 1);
	}

	void handleAnswersResult(Bundle b) {
		keepPage(b, secondState, secondScroll, 2);
	}

	/** False when the page was empty; after page 1 that is said with a toast. */
	private boolean addRows(LinearLayout list, PersonalPageState state) {
		try {
			// A JSONException in any row ends the loop and keeps the rows added before it; a page
			// with items still counts as non-empty.
			for (int i = 0; i < state.items.length(); i++) {
				JSONObject item = state.items.getJSONObject(i);
				View row = getLayoutInflater().inflate(R.layout.item_personal, null);
				TextView text = (TextView) row.findViewById(R.id.questionText);
				text.setText(item.getString("questionText"));
				text.setTag(item);
				// Answer rows also show the learner's reply.
				TextView content = (TextView) row.findViewById(R.id.content);
				// optString gives an empty string when the field is absent, and the view is hidden
				// in that case.
				content.setText(item.optString("replyContent"));
				content.setVisibility(item.has("replyContent") ? View.VISIBLE : View.GONE);
				((TextView) row.findViewById(R.id.questionReply)).setText("回复(" + item.getString("questionReply") + ")");
				// The text, focus and report views all hold the same JSONObject, so a change made
				// on a follow or report reply is seen by later taps on that row.
				row.findViewById(R.id.focus).setTag(item);
				showFocus(row.findViewById(R.id.focus), item);
				row.findViewById(R.id.report).setTag(item);
				showReport(row.findViewById(R.id.report), item);
				list.addView(row);
			}
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		if (state.items.length() == 0 && state.page > 1)
			ToastUtil.show(this, "没有更多了");
		return state.items.length() > 0;
	}

	private void showFocus(View view, JSONObject item) throws JSONException {
		// A missing isAttention throws, which ends addRows' loop at this row.
		boolean on = item.getBoolean("isAttention");
		((ImageView) view.findViewById(R.id.focus_ico)).setImageResource(on ? R.drawable.b1 : R.drawable.b);
		TextView text = (TextView) view.findViewById(R.id.questionFocus);
		// For example, a followed question with questionFocus 5 shows 已关注(5) in blue, and an
		// unfollowed one shows 关注(5) in grey.
		text.setText((on ? "已关注(" : "关注(") + item.getString("questionFocus") + ")");
		text.setTextColor(getResources().getColor(on ? R.color.blue : R.color.grey));
	}

	private void showReport(View view, JSONObject item) throws JSONException {
		boolean on = item.getBoolean("isReport");
		((ImageView) view.findViewById(R.id.report_ico)).setImageResource(on ? R.drawable.a1 : R.drawable.a);
		TextView text = (TextView) view.findViewById(R.id.report_num);
		text.setText(on ? "已举报" : "举报");
		text.setTextColor(getResources().getColor(on ? R.color.blue : R.color.grey));
	}

	/** 关注: the reply's status is the new state, and the count moves one step with it. */
	void handleFocusResult(Bundle b) {
		try {
			JSONObject res = reply(this, b);
			if (res != null) {
				// focusView is the last follow button tapped, set in do_focus before its post.
				JSONObject item = (JSONObject) focusView.getTag();
				boolean status = res.getBoolean("status");
				item.put("isAttention", status);
				// For example, status true with a count of 7 gives isAttention true and 8; status
				// false gives 6.
				item.put("questionFocus", item.getInt("questionFocus") + (status ? 1 : -1));
				showFocus(focusView, item);
			}
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	void handleReportResult(Bundle b) {
		try {
			JSONObject res = reply(this, b);
			if (res != null) {
				JSONObject item = (JSONObject) reportView.getTag();
				// No count is kept for reports; the reply's isReport is copied as it is.
				item.put("isReport", res.getBoolean("isReport"));
				showReport(reportView, item);
			}
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	public void do_back(View view) {
		finish();
	}

	/** The tabs: personal_one shows the questions, personal_two the answers. */
	public void select_page(View view) {
		pager.setCurrentItem(view.getId() == R.id.personal_one ? 0 : 1);
	}

	/** 关注 or 取消关注, sending the current state as the question lists do. */
	public void do_focus(View view) {
		focusView = view;
		JSONObject item = (JSONObject) view.getTag();
		JSONObject json = new JSONObject();
		try {
			json.put("type", "1");
			json.put("refId", item.getString("questionId"));
			// controlType carries the state before the tap: 1 when the question is already
			// followed, 0 when it is not.
			json.put("controlType", item.getBoolean("isAttention") ? 1 : 0);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		focusRequest.post(ApiClient.BASE_URL + "/app/foucsQuestion.do", 312, json);
	}

	/** 举报 */
	public void do_report(View view) {
		reportView = view;
		JSONObject json = new JSONObject();
		try {
			json.put("userId", PrefsUtil.getString("userId", this));
			json.put("typeId", "1");
			json.put("quesId", ((JSONObject) view.getTag()).getString("questionId"));
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		// Code 313 marks the report reply; reportView tells handleReportResult which row to
		// redraw.
		reportRequest.post(ApiClient.BASE_URL + "/app/personReport.do", 313, json);
	}

	/** 问题详情, opened with the extras the question lists give it. */
	public void show_problem_detial(View view) {
		showDetails(this, view, "PersonalActivity;");
	}

	static void showDetails(BaseActivity activity, View view, String fromActivity) {
		Intent intent = new Intent(activity, ProblemDetailsActivity.class);
		try {
			JSONObject item = (JSONObject) view.getTag();
			intent.putExtra("questionId", item.getString("questionId"));
			// The same typeId value is sent under both typeId and quesType.
			intent.putExtra("typeId", item.getString("typeId"));
			intent.putExtra("quesType", item.getString("typeId"));
		} catch (JSONException e) {
			activity.writeLog(Log.getStackTraceString(e));
		}
		// Set after the try, so the details screen still opens, with fromActivity, even when the
		// tag lacks questionId or typeId.
		intent.putExtra("fromActivity", fromActivity);
		activity.startActivity(intent);
	}
}
