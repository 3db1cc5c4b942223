/*
 * Gives each Robolectric test a fresh StubServer and points ApiClient at it. It also offers
 * helpers to log a user in and to wait for asynchronous replies.
 */
package com.quanotia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quanotia.util.ApiClient;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the server stand-in for each test and points the app at it.
 */
public abstract class AppTestCase {

	protected StubServer server;

	protected Context context;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		// This is set before any screen is built, because requests read BASE_URL at the moment
		// they are made.
		ApiClient.BASE_URL = server.url();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** The user logged in, as the login screen leaves things. */
	protected JSONObject loggedIn(String userId) throws Exception {
		JSONObject user = server.user(userId);
		StubServer.Session session = server.openSession(user);
		// Writes the same preference keys the login screen does. Requests then carry the session
		// cookie, and replies decrypt with the session key.
		context.getSharedPreferences("jsjp_info", 0).edit().putString("Set-Cookie", session.cookie())
				.putString("key", session.key).putString("userId", userId)
				.putString("userName", user.getString("userName")).putString("userIcon", user.getString("userIcon"))
				.commit();
		// The /jpv2 path is removed, so picture links are built from the server's host.
		ApiClient.imageBaseUrl = server.url().replace("/jpv2", "");
		return user;
	}

	/** Runs the main looper until the condition holds: the replies come in on other threads. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of 20 ms, about ten seconds, before the test fails. The main looper is
		// idled each round so posted callbacks run.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
