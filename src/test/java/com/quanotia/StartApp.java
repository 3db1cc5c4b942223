/*
 * Boots the app under Robolectric as a launch would and follows the launcher to the first screen
 * it starts. It then prints the visible text and images of that screen's view tree. The test
 * asserts nothing; its output is meant to be read.
 */
package com.quanotia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotia.activity.LauncherActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app as Android starts it: the server stand-in, then the launcher activity, then
 * whatever screen it opens; prints what that screen shows. Started by the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestCase {

	@Test
	public void run() {
		Activity screen = Robolectric.setupActivity(LauncherActivity.class);
		// Advances the main looper's clock by two seconds, so posted and delayed work in the
		// launcher runs before its started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(screen).getNextStartedActivity();
		// When the launcher starts nothing, the launcher itself is printed.
		if (next != null)
			screen = Robolectric.buildActivity(screenClass(next), next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> screenClass(Intent intent) {
		try {
			// The intent names its target only by class name, so the class is loaded here for
			// Robolectric to build.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped, and so is everything under it.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Edit text prints as its text in brackets, then its hint. Other text views print their
		// text, or their hint in parentheses when they are empty. Images print as a marker.
		if (view instanceof EditText)
			System.out.println(indent + "[" + ((EditText) view).getText() + "] " + ((EditText) view).getHint());
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		else if (view instanceof TextView && ((TextView) view).getHint() != null)
			System.out.println(indent + "(" + ((TextView) view).getHint() + ")");
		else if (view instanceof ImageView)
			System.out.println(indent + "<image>");
		// Children keep the same indent, so the output is a flat list in tree order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
