package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ids.ResourceIds;
import com.quanotia.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest extends AppTestCase {

	@Before
	public void notExpired() {
		LoginActivity.sessionExpired = false;
	}

	@Test
	public void aReplyOf1002LogsOutAndTheLoginScreenShowsTheDialogOnce() throws Exception {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup().pause();
		waitFor(() -> login.get().adImages.size() > 0);
		loggedIn("1001");
		// the server no longer knows this session
		context.getSharedPreferences("jsjp_info", 0).edit().putString("Set-Cookie", "JSESSIONID=gone").commit();
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
		Intent toLogin = shadowOf(index).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(context.getSharedPreferences("jsjp_info", 0).contains("Set-Cookie"));
		assertFalse(context.getSharedPreferences("jsjp_info", 0).contains("X-IMPF"));

		login.resume();
		assertTrue(login.get().sessionDialog.isShowing());
		login.get().sessionDialog.findViewById(ResourceIds.sure_btn).performClick();
		assertFalse(login.get().sessionDialog.isShowing());
		login.pause().resume();
		assertFalse(login.get().sessionDialog.isShowing());
	}
}
