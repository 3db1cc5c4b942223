/*
 * Walks another user's page as user 1001. The test covers the first page of rows, one more row
 * loaded by pulling, and switching to that user's questions. It then searches, finds that pulling
 * past the results only shows a toast, and opens a result's details.
 */
package com.quanotia.activity;

import static com.quanotia.activity.PersonalActivityTest.pull;
import static com.quanotia.activity.PersonalActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.quanotia.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest extends AppTestCase {

	@Test
	public void showsAUsersQuestionsAnswersAndSearch() throws Exception {
		loggedIn("1001");
		Intent intent = new Intent(context, FriendActivity.class).putExtra("userId", "1002");
		FriendActivity friend = Robolectric.buildActivity(FriendActivity.class, intent).setup().get();
		// The first page makes ten rows.
		waitFor(() -> friend.friendsLayout.getChildCount() == 10);
		// the list is laid out as tall as the page leaves it, its rows in sight
		assertTrue(friend.friendsScroll.getHeight() > friend.friendsLayout.getChildAt(0).getHeight());
		assertEquals("李四", text(friend.getWindow().getDecorView(), ResourceIds.username));
		// The pull helper shared with PersonalActivityTest loads the next page, which here adds
		// one row.
		pull(friend.friendsScroll);
		waitFor(() -> friend.friendsLayout.getChildCount() == 11);

		// personal_two switches the list to the user's questions, of which there are two.
		friend.findViewById(ResourceIds.personal_two).performClick();
		waitFor(() -> friend.friendsLayout.getChildCount() == 2);
		assertEquals("雨天行车要注意什么？", ((TextView) friend.friendsLayout.getChildAt(0)).getText().toString());

		((TextView) friend.findViewById(ResourceIds.search_text)).setText("驾");
		// Search results go into their own layout, and the friends list is hidden.
		friend.do_search(null);
		waitFor(() -> friend.searchLayout.getChildCount() == 3);
		assertEquals(View.GONE, friend.friendsScroll.getVisibility());
		assertTrue(friend.searchScroll.getHeight() > friend.searchLayout.getChildAt(0).getHeight());
		assertEquals("疲劳驾驶怎样界定？", ((TextView) friend.searchLayout.getChildAt(0)).getText().toString());
		pull(friend.searchScroll);
		// Pulling past the last result only shows a toast, and the row count stays at three.
		waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, friend.searchLayout.getChildCount());

		// Clicking the third result opens its details, naming the question id and the screen it
		// came from, with a trailing semicolon.
		friend.searchLayout.getChildAt(2).performClick();
		Intent details = shadowOf(friend).getNextStartedActivity();
		assertEquals(ProblemDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("7", details.getStringExtra("questionId"));
		assertEquals("FriendActivity;", details.getStringExtra("fromActivity"));
	}
}
