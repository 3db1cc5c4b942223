package com.quanotia.activity;

import static com.quanotia.activity.ExchangeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.R;
import com.quanotia.AppTestCase;
import com.quanotia.util.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest extends AppTestCase {

	@Test
	public void listsTheBoardsAndOpensThem() throws Exception {
		loggedIn("1001");
		QuestionActivity activity = Robolectric.setupActivity(QuestionActivity.class);
		waitFor(() -> activity.boardLayout.getChildCount() == 3);
		assertEquals("课程学习中的问题交流（7个问题）", text(activity.boardLayout.getChildAt(1), R.id.discriberText));
		activity.boardLayout.getChildAt(0).performClick();
		assertEquals(TipsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.boardLayout.getChildAt(1).performClick();
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExchangeActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("课程交流", list.getStringExtra("title"));
		assertEquals("1", list.getStringExtra("typeId"));
	}

	@Test
	public void aServerErrorInPlainTextShowsTheNetworkError() throws Exception {
		loggedIn("1001");
		server.data.getJSONObject("question").remove("types");
		QuestionActivity activity = Robolectric.setupActivity(QuestionActivity.class);
		waitFor(() -> ApiClient.networkError.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, activity.boardLayout.getChildCount());
	}

	@Test
	public void aSessionWithoutAUserGoesBackToLogin() throws Exception {
		StubServer.Session session = server.openSession(null);
		context.getSharedPreferences("jsjp_info", 0).edit().putString("Set-Cookie", session.cookie())
				.putString("key", session.key).commit();
		for (Class<? extends Activity> screen : new Class[] { QuestionActivity.class, TipsActivity.class }) {
			Activity activity = Robolectric.setupActivity(screen);
			waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
			assertEquals(LoginActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			context.getSharedPreferences("jsjp_info", 0).edit().putString("Set-Cookie", session.cookie()).commit();
		}
		LoginActivity.sessionExpired = false;
	}
}
