/*
 * Tests the details screen for question 14. open starts it as learner 1001 with the question id,
 * type and a chain of calling screens in fromActivity, and each test waits until the replies load.
 * The tests check that liking a reply toggles, and that follow and report push their state into
 * the static ExchangeActivity.selectedTag and TipsActivity.replyPanel. They also check that a new
 * reply from ReplyActivity raises the count on both the details screen and the list, and that
 * replies page in from the end and reload from the start. The pull, stored and text helpers come
 * from ExchangeActivityTest.
 */
package com.quanotia.activity;

import static com.quanotia.activity.ExchangeActivityTest.pull;
import static com.quanotia.activity.ExchangeActivityTest.stored;
import static com.quanotia.activity.ExchangeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quanotia.AppTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProblemDetailsActivityTest extends AppTestCase {

	private ProblemDetailsActivity open(String from) throws Exception {
		loggedIn("1001");
		Intent intent = new Intent(context, ProblemDetailsActivity.class).putExtra("questionId", "14")
				.putExtra("typeId", "1").putExtra("fromActivity", from).putExtra("quesType", "1");
		return Robolectric.buildActivity(ProblemDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheQuestionAndLikesAReply() throws Exception {
		ProblemDetailsActivity activity = open("nullExchangeActivity;");
		waitFor(() -> activity.replyList.size() == 2);
		assertEquals("疲劳驾驶怎样界定？", text(activity.getWindow().getDecorView(), R.id.questionText));
		// The best reply's text is held apart from the reply list.
		assertEquals("连续驾驶超过4小时未休息。", activity.bestReply);
		// Builds row 1 straight from the adapter, giving the test a row view whose buttons it can
		// click.
		View row = activity.replyAdapter.getView(1, null, activity.listView.getRefreshableView());
		assertEquals("李四", text(row, R.id.detail_name));
		row.findViewById(R.id.civ_user_head).performClick();
		Intent friend = shadowOf(activity).getNextStartedActivity();
		assertEquals(FriendActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals("1002", friend.getStringExtra("userId"));
		row.findViewById(R.id.agree).performClick();
		waitFor(() -> text(row, R.id.agree_num).equals("1"));
		assertEquals("[\"1001\"]", stored(server, "replies", "2").getJSONArray("likes").toString());
		// A second click removes the like: the count goes back to 0 and the stored likes list is
		// empty.
		row.findViewById(R.id.agree).performClick();
		waitFor(() -> text(row, R.id.agree_num).equals("0"));
		assertEquals(0, stored(server, "replies", "2").getJSONArray("likes").length());
	}

	@Test
	public void followAndReportKeepTheCallingScreensInStep() throws Exception {
		// The callers' static state starts with attention and report off and a zero count, so
		// every change seen later comes from this screen.
		ExchangeActivity.selectedTag = new JSONObject("{isAttention:false,questionFocus:0,isReport:false}");
		TipsActivity.replyQuestion = new JSONObject("{isAttention:false,questionFocus:0,isReport:false}");
		TipsActivity.replyPanel = LayoutInflater.from(context).inflate(R.layout.question_bar, null);
		// The chain names both calling screens, and both then reflect the follow and report
		// changes.
		ProblemDetailsActivity activity = open("TipsActivity;ExchangeActivity;");
		View screen = activity.getWindow().getDecorView();
		waitFor(() -> activity.replyList.size() == 2);
		activity.findViewById(R.id.focus).performClick();
		waitFor(() -> text(screen, R.id.questionFocus).equals("已关注(1)"));
		assertEquals("[\"1001\"]", stored(server, "questions", "14").getJSONArray("followers").toString());
		assertEquals(1, ExchangeActivity.selectedTag.getInt("questionFocus"));
		assertEquals("已关注(1)", text(TipsActivity.replyPanel, R.id.questionFocus));
		activity.findViewById(R.id.report).performClick();
		waitFor(() -> text(screen, R.id.report_num).equals("已举报"));
		assertTrue(ExchangeActivity.selectedTag.getBoolean("isReport"));
		assertEquals("已举报", text(TipsActivity.replyPanel, R.id.report_num));
		// A second report click undoes the report on this screen and on the Tips panel.
		activity.findViewById(R.id.report).performClick();
		waitFor(() -> text(screen, R.id.report_num).equals("举报"));
		assertEquals("举报", text(TipsActivity.replyPanel, R.id.report_num));
	}

	@Test
	public void aReplyShowsOnReturnWithTheNewCount() throws Exception {
		loggedIn("1001");
		ExchangeActivity list = Robolectric.buildActivity(ExchangeActivity.class, new Intent(context, ExchangeActivity.class)
				.putExtra("title", "课程交流").putExtra("typeId", "1")).setup().get();
		// The list screen loads five questions for type 1, and row 0 is then opened.
		waitFor(() -> list.questions.size() == 5);
		View row = list.adapter.getView(0, null, list.listView.getRefreshableView());
		row.findViewById(R.id.questionText).performClick();
		ProblemDetailsActivity details = Robolectric.buildActivity(ProblemDetailsActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		waitFor(() -> details.replyList.size() == 2);
		details.findViewById(R.id.reply).performClick();
		// The reply screen is started for a result, which later tells the details screen to
		// reload.
		Intent asked = shadowOf(details).getNextStartedActivityForResult().intent;
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, asked).setup().get();
		((EditText) reply.findViewById(R.id.reply_content)).setText("每两小时停车休息。");
		reply.submitButton.performClick();
		waitFor(() -> reply.isFinishing());
		// The reply screen's result code is passed back by hand, because the test runs the two
		// screens separately.
		shadowOf(details).receiveResult(asked, shadowOf(reply).getResultCode(), null);
		waitFor(() -> details.replyList.size() == 3);
		assertEquals("每两小时停车休息。", ((JSONObject) details.replyList.get(2)).getString("replyContent"));
		assertEquals("回复(3)", text(details.getWindow().getDecorView(), R.id.questionReply));
		// Re-binding row 0 through the list's adapter shows that the list's own data now has the
		// new count.
		assertEquals("回复(3)", text(list.adapter.getView(0, row, null), R.id.questionReply));
	}

	@Test
	public void pullsMoreRepliesFromTheEndAndReloadsFromTheStart() throws Exception {
		JSONArray replies = server.data.getJSONObject("question").getJSONArray("replies");
		// Adds four replies to question 14, making six in all, one more than the five that page 1
		// shows.
		for (int i = 5; i <= 8; i++)
			replies.put(new JSONObject().put("replyId", "" + i).put("questionId", "14").put("userId", "1002")
					.put("replyContent", "回复" + i).put("images", new JSONArray()).put("likes", new JSONArray()));
		ProblemDetailsActivity details = open("nullExchangeActivity;");
		waitFor(() -> details.replyList.size() == 5);
		pull(details.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		// The second page brings the sixth reply; the pull after it finds none and shows the end
		// toast.
		waitFor(() -> details.replyList.size() == 6 && !details.listView.isRefreshing());
		pull(details.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> !details.listView.isRefreshing());
		assertEquals("没有更多回复", ShadowToast.getTextOfLatestToast());
		assertEquals(6, details.replyList.size());
		// Pulling from the start reloads page 1 only, back to five replies, with page at 2 as
		// after the first load.
		pull(details.listView, PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor(() -> !details.listView.isRefreshing());
		assertEquals(5, details.replyList.size());
		assertEquals(2, details.page);
	}
}
