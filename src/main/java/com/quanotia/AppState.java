/*
 * Static fields that screens of one process read and write to pass values between them. Nothing
 * here copies or resets them, so each value lasts until another screen overwrites it or the
 * process ends.
 */
package com.quanotia;

import org.json.JSONArray;

/**
 * 全局状态: values the screens hand to each other while the app runs.
 */
public final class AppState {

	/** What the last screen left for the one it returns to, e.g. "MyCameraActivity", "TestActivity:true". */
	public static String lastActivity = "";

	/** The highest chapter sn the learner may open. */
	public static int maxStudiedSn = -1;

	/** The course tree of the plan being studied. */
	public static JSONArray catalogueArray = new JSONArray();

	public static boolean userInfoChanged;

	/**
	 * PersonalActivity shows the stored name and photo on resume while this is true, then sets it
	 * back to false.
	 */
	public static boolean personalInfoChanged;

	/** The home page reloads its data on resume. */
	public static boolean needsRefresh;

	/** The last in-course test's rate of right answers, in percent. */
	public static int testCorrectRate;

	public static boolean faceVerified;

	public static boolean faceRegistered;

	public static boolean faceMode;

	public static int catypeId;

	public static String lastTitle = "";

	public static String examVersion = "";

	public static String activityFlag = "";
}
