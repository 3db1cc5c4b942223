/*
 * Checks that the splash screen starts the login screen after two seconds of main-looper time, and
 * that the started intent builds a login screen with its area field and OK button.
 */
package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quanotia.AppTestCase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest extends AppTestCase {

	@Test
	public void splashOpensTheLoginScreen() {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		// Idles the looper for 2000 ms so the splash screen's delayed start has run before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertNotNull(login.findViewById(com.app.ids.ResourceIds.area_name));
		assertNotNull(login.findViewById(com.app.ids.ResourceIds.btn_ok));
	}
}
