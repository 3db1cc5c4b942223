/*
 * Drives the question-exchange screen against the StubServer. The tests cover paging through
 * questions by pulling from the end, following and unfollowing a question, and opening a
 * question's picture in the photo screen. Each test logs user 1001 in, opens the screen for
 * section 1, and waits for the first page of five questions.
 */
package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest extends AppTestCase {

	/** What the library does when the user pulls the view from one end and lets go. */
	static void pull(PullToRefreshBase<?> view, PullToRefreshBase.Mode from) {
		// Sets the library's private mode field, so the refresh listener sees a pull from the
		// chosen end. The view is then put into its refreshing state, and the listener is called
		// directly, as a release would call it.
		ReflectionHelpers.setField(view, "mCurrentMode", from);
		view.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(view, "mOnRefreshListener")).onRefresh(view);
	}

	/** The stand-in's question or reply with this id. */
	static JSONObject stored(StubServer server, String list, String id) throws Exception {
		// Reads the StubServer's live data, so changes the app makes through its requests show
		// here.
		JSONArray items = server.data.getJSONObject("question").getJSONArray(list);
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString(list.equals("questions") ? "questionId" : "replyId").equals(id))
				return items.getJSONObject(i);
		return null;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private ExchangeActivity open() {
		// The title and typeId extras choose which section the screen lists.
		Intent intent = new Intent(context, ExchangeActivity.class).putExtra("title", "课程交流").putExtra("typeId", "1");
		return Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheQuestionsPageByPage() throws Exception {
		loggedIn("1001");
		ExchangeActivity activity = open();
		waitFor(() -> activity.questions.size() == 5);
		assertEquals("疲劳驾驶怎样界定？", ((JSONObject) activity.questions.get(0)).getString("questionText"));
		pull(activity.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		// The second page brings the list to seven. Waiting for refreshing to end makes sure the
		// pull has finished.
		waitFor(() -> activity.questions.size() == 7 && !activity.listView.isRefreshing());
		// past the last page nothing is added and the same page is asked for next time
		pull(activity.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> !activity.listView.isRefreshing());
		assertEquals(7, activity.questions.size());
		// Pages one and two were loaded, and the empty third page is not counted, so 3 is the page
		// asked for next.
		assertEquals(3, activity.pageNum);
		assertEquals("没有更多问题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followsAndUnfollows() throws Exception {
		loggedIn("1001");
		ExchangeActivity activity = open();
		waitFor(() -> activity.questions.size() == 5);
		// The adapter builds row 0 directly, so its focus button can be clicked without laying out
		// the list.
		View row = activity.adapter.getView(0, null, activity.listView.getRefreshableView());
		JSONObject shown = (JSONObject) activity.questions.get(0);
		JSONObject question = stored(server, "questions", "14");
		row.findViewById(R.id.focus).performClick();
		// The item shown in the list is updated in place once the server accepts. The server's
		// follower list then holds the user's id.
		waitFor(() -> shown.getBoolean("isAttention"));
		assertEquals("[\"1001\"]", question.getJSONArray("followers").toString());
		// Rebinding the same row as convertView shows the label and count from the updated item.
		assertEquals("已关注(1)", text(activity.adapter.getView(0, row, null), R.id.questionFocus));
		row.findViewById(R.id.focus).performClick();
		waitFor(() -> !shown.getBoolean("isAttention"));
		assertEquals(0, question.getJSONArray("followers").length());
		assertEquals("关注(0)", text(activity.adapter.getView(0, row, null), R.id.questionFocus));
	}

	@Test
	public void showsAQuestionsPictureFromTheServer() throws Exception {
		loggedIn("1001");
		ExchangeActivity activity = open();
		waitFor(() -> activity.questions.size() == 5);
		// Row 2 is a question with a picture. Clicking its first thumbnail starts PhotoActivity,
		// which is then built from that intent.
		View row = activity.adapter.getView(2, null, activity.listView.getRefreshableView());
		((ViewGroup) row.findViewById(R.id.ques_imgs)).getChildAt(0).performClick();
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		ImageView image = (ImageView) photo.findViewById(R.id.img_photo);
		// The picture loads asynchronously, so the test waits until a bitmap drawable is set.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		// question 12's picture as the stand-in keeps it: 24 by 18
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals("24x18", shown.getWidth() + "x" + shown.getHeight());
	}
}
