/*
 * Shows another user's page, chosen by the userId extra: a header with their name and photo, a
 * list of their questions or answers, and a keyword search among their questions. The two lists
 * live in separate pull-to-refresh views in content_container, and only one is visible at a time.
 * Each list keeps its own page counter and its own EncryptedRequest. Replies come back on
 * dataHandler as code 5 or 6 and reach showFriends or showSearch, which append rows and advance
 * the counter.
 */
package com.quanotia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quanotia.application.ApplicationContext;
import com.quanotia.request.EncryptedRequest;
import com.quanotia.util.ApiClient;
import com.quanotia.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another user's page (the "userId" extra): that user's questions (friendType 1) or answers (2),
 * and a search in that user's questions; each list grows by pulling up from its end.
 */
public class FriendActivity extends BaseActivity {

	/**
	 * Taken from the userId extra and sent as userId in every request; it stays null when the
	 * extra is absent.
	 */
	String friendId;

	/**
	 * 1 for the user's questions, 2 for the answers; show_friend_list sets it.
	 */
	int friendType = 1;

	/**
	 * The next page to request for each list. A counter rises only after a page that had rows, so
	 * an empty page is asked for again on the next pull.
	 */
	int listPage = 1, searchPage = 1;

	String searchKeyword = "";

	PullToRefreshScrollView friendsScroll, searchScroll;

	LinearLayout friendsLayout, searchLayout;

	EditText searchText;

	/**
	 * show_friend_list and onCreate send message 3 here, and do_search sends message 4.
	 */
	Handler handler = new FriendHandler(this);

	/**
	 * Receives the replies of both requests and dispatches them by code: 5 for the list and 6 for
	 * the search.
	 */
	private Handler dataHandler = new FriendDataHandler(this);

	/** One request each, since a request tags its reply with the code of its latest post. */
	EncryptedRequest listRequest, searchRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend);
		friendId = getIntent().getStringExtra("userId");
		listRequest = new EncryptedRequest(this, dataHandler);
		searchRequest = new EncryptedRequest(this, dataHandler);
		searchText = (EditText) findViewById(R.id.search_text);

		LinearLayout container = (LinearLayout) findViewById(R.id.content_container);
		friendsScroll = (PullToRefreshScrollView) getLayoutInflater().inflate(R.layout.view_personal_list, container, false);
		friendsScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		friendsScroll.setOnRefreshListener(new FriendRefreshListener(this));
		friendsLayout = (LinearLayout) friendsScroll.findViewById(R.id.child_layout);
		container.addView(friendsScroll);
		searchScroll = (PullToRefreshScrollView) getLayoutInflater().inflate(R.layout.view_personal_list, container, false);
		searchScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		searchScroll.setOnRefreshListener(new FriendLoadMoreListener(this));
		searchLayout = (LinearLayout) searchScroll.findViewById(R.id.child_layout);
		searchScroll.setVisibility(View.GONE);
		container.addView(searchScroll);

		// Starts the first load with the same message 3 that the tabs send.
		handler.sendEmptyMessage(3);
	}

	/** The page listPage of the user's questions (type 1) or answers (type 2). */
	void loadFriends(int type) {
		// listPage is read when the request is sent, and both types share it.
		listRequest.post(ApiClient.BASE_URL + (type == 1 ? "/app/personQuestion.do" : "/app/personRevert.do"), 5,
				params(listPage, null));
	}

	/** The page searchPage of the user's questions holding the keyword. */
	void loadSearch(String keyword) {
		searchRequest.post(ApiClient.BASE_URL + "/app/searchQuestion.do", 6, params(searchPage, keyword));
	}

	/**
	 * Builds the body shared by both requests: the user's id, the page number, and the keyword for
	 * searches.
	 */
	private JSONObject params(int page, String keyword) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", friendId);
			json.put("pageNum", page);
			// For list requests keyword is null, and org.json's put with a null value leaves the
			// key out, so only searches send it.
			json.put("keyword", keyword);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		return json;
	}

	/** The user's name and photo, then the page's rows. */
	void showFriends(Bundle b) {
		// The pull spinner is stopped before parsing, so it also stops when the reply is an error
		// or malformed.
		friendsScroll.onRefreshComplete();
		try {
			// A null result means reply has already handled an error, either by logging out for
			// nFlag 2 or by showing a toast.
			JSONObject res = PersonalActivity.reply(this, b);
			if (res != null) {
				((TextView) findViewById(R.id.username)).setText(res.getString("userName"));
				ImageLoader.getInstance().displayImage(ApiClient.BASE_URL + res.getString("userIcon"),
						(ImageView) findViewById(R.id.person_img), ApplicationContext.displayOptions);
				// The rows are appended after those of earlier pages.
				if (addRows(friendsLayout, res.getJSONArray("questionInfo"), listPage))
					listPage++;
			}
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	/**
	 * Handles the search list the same way as showFriends, without the header: rows go to
	 * searchLayout and searchPage advances only after a non-empty page.
	 */
	void showSearch(Bundle b) {
		searchScroll.onRefreshComplete();
		try {
			JSONObject res = PersonalActivity.reply(this, b);
			if (res != null && addRows(searchLayout, res.getJSONArray("questionInfo"), searchPage))
				searchPage++;
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	/** False when the page was empty; after page 1 that is said with a toast. */
	private boolean addRows(LinearLayout layout, JSONArray items, int page) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_friend, null);
			row.setText(items.getJSONObject(i).getString("questionText"));
			// The tag holds the question's JSON, which show_problem_detial reads through
			// PersonalActivity.showDetails.
			row.setTag(items.getJSONObject(i));
			layout.addView(row);
		}
		// For example, an empty page 3 shows the toast, while an empty page 1 just leaves the list
		// blank.
		if (items.length() == 0 && page > 1)
			ToastUtil.show(this, "没有更多了");
		return items.length() > 0;
	}

	public void do_back(View view) {
		finish();
	}

	/** The tabs: personal_one the user's questions, personal_two the answers, from page 1. */
	public void show_friend_list(View view) {
		// Any view other than personal_one selects type 2.
		friendType = view.getId() == R.id.personal_one ? 1 : 2;
		searchScroll.setVisibility(View.GONE);
		friendsScroll.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(3);
	}

	/** 搜索: the keyword typed, from page 1. */
	public void do_search(View view) {
		// The keyword is trimmed, and an empty keyword is not rejected here.
		searchKeyword = searchText.getText().toString().trim();
		friendsScroll.setVisibility(View.GONE);
		searchScroll.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(4);
	}

	/** 问题详情, opened with the extras the question lists give it. */
	public void show_problem_detial(View view) {
		// FriendActivity; is passed as fromActivity so the details screen knows where it was
		// opened from.
		PersonalActivity.showDetails(this, view, "FriendActivity;");
	}
}
