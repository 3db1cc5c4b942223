/*
 * Tests the personal page for learner 1002. Two lists load from the server: firstList holds the
 * learner's questions and secondList the answers. Pulling the first list loads its next page until
 * the server has no more. A row's follow and report buttons update both the row and the stored
 * question, and tapping the question text opens its details with the question id, type and calling
 * screen. Resuming the page reloads both lists from page 1.
 */
package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quanotia.AppTestCase;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest extends AppTestCase {

	/** Pulls the list up from its end, as the learner does for more. */
	static void pull(PullToRefreshBase list) throws Exception {
		// The library keeps the refresh listener in a private field, so reflection reads it and
		// calls onRefresh directly, in place of a pull gesture.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) listener.get(list)).onRefresh(list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsQuestionsAndAnswersPagedFollowReportAndDetails() throws Exception {
		loggedIn("1002");
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
		PersonalActivity page = controller.get();
		// Ten rows is a full first page of questions; the answer list has two rows.
		waitFor(() -> page.firstList.getChildCount() == 10 && page.secondList.getChildCount() == 2);
		assertEquals("李四", text(page.getWindow().getDecorView(), ResourceIds.username));
		View answer = page.secondList.getChildAt(0);
		assertEquals("雨天行车要注意什么？", text(answer, ResourceIds.questionText));
		assertEquals("降低车速，加大跟车距离。", text(answer, ResourceIds.content));
		assertEquals("已关注(1)", text(answer, ResourceIds.questionFocus));

		pull(page.firstScroll);
		// The second page adds one row, for 11 questions in all, so the next pull only shows the
		// end toast.
		waitFor(() -> page.firstList.getChildCount() == 11);
		pull(page.firstScroll);
		waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, page.firstList.getChildCount());

		View newest = page.firstList.getChildAt(0);
		assertEquals("疲劳驾驶怎样界定？", text(newest, ResourceIds.questionText));
		assertEquals("回复(2)", text(newest, ResourceIds.questionReply));
		newest.findViewById(ResourceIds.focus).performClick();
		waitFor(() -> text(newest, ResourceIds.questionFocus).equals("已关注(1)"));
		newest.findViewById(ResourceIds.report).performClick();
		waitFor(() -> text(newest, ResourceIds.report_num).equals("已举报"));
		// Index 13 in the server's array is question 14, the newest row, as the details intent
		// below confirms.
		JSONObject q14 = server.data.getJSONObject("question").getJSONArray("questions").getJSONObject(13);
		assertEquals("[\"1002\"]", q14.getJSONArray("followers").toString());
		assertEquals("[\"1002\"]", q14.getJSONArray("reporters").toString());

		newest.findViewById(ResourceIds.questionText).performClick();
		Intent details = shadowOf(page).getNextStartedActivity();
		assertEquals(ProblemDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("14", details.getStringExtra("questionId"));
		assertEquals("1", details.getStringExtra("typeId"));
		// fromActivity ends with ';', the form in which the details screen receives its chain of
		// calling screens.
		assertEquals("PersonalActivity;", details.getStringExtra("fromActivity"));

		// back on the page both lists restart from page 1, as the server now has them
		controller.pause().resume();
		waitFor(() -> page.firstList.getChildCount() == 10 && page.secondList.getChildCount() == 2);
		// firstPageNum is back at 2, so the counter was reset by the reload and not left after the
		// second page.
		assertEquals(2, page.firstPageNum);
		assertEquals("已关注(1)", text(page.firstList.getChildAt(0), ResourceIds.questionFocus));
	}
}
