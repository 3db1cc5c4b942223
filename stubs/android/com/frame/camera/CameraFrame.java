/*
 * Stand-in for the camera frame library's CameraFrame, which can't be had: the face frame, the
 * rectangle of the screen (in pixels) where the learner's face is to be placed, worked out from
 * the activity's display. Only the members the app calls.
 */
package com.frame.camera;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CameraFrame {

	public int left;
	public int top;
	public int right;
	public int bottom;

	/** A face-shaped frame (3 wide, 4 high) two thirds of the screen wide, centred, in the upper part. */
	public CameraFrame(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels * 2 / 3;
		left = (dm.widthPixels - width) / 2;
		right = left + width;
		top = dm.heightPixels / 6;
		bottom = top + width * 4 / 3;
	}
}
