/*
 * Checks both ways of choosing a training type: the separate type screen, and the list dialog on
 * the login screen. Before each test the static type and name are cleared and the session flag is
 * reset, because both screens read and write them.
 */
package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.quanotia.AppTestCase;
import com.quanotia.util.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTypeActivityTest extends AppTestCase {

	@Before
	public void noType() {
		LoginConfig.userType = "";
		LoginConfig.typeName = "";
		LoginActivity.sessionExpired = false;
	}

	@Test
	public void aTileSetsTheTypeAndTheLoginScreenShowsItsName() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.get().findViewById(ResourceIds.train_type).performClick();
		LoginTypeActivity types = Robolectric
				.buildActivity(LoginTypeActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup().get();
		// The jxjy tile sets type 02 and closes the type screen.
		types.findViewById(ResourceIds.btn_jxjy).performClick();
		assertEquals("02", LoginConfig.userType);
		assertTrue(types.isFinishing());
		// The login field shows the new type name once the login screen has been paused and
		// resumed.
		login.pause().resume();
		assertEquals("继续教育", ((TextView) login.get().findViewById(ResourceIds.train_type)).getText().toString());
	}

	@Test
	public void theTypeDialogShowsThePickedName() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.trainTypeDialog.show();
		((ViewGroup) login.trainTypeDialog.findViewById(ResourceIds.selectdialog_list)).getChildAt(3).performClick();
		assertFalse(login.trainTypeDialog.isShowing());
		assertEquals("安全驾驶", ((TextView) login.findViewById(ResourceIds.train_type)).getText().toString());
	}
}
