/*
 * Tests MyCameraActivity, the face-check screen, with a shadow camera whose shots are a
 * Java2D-drawn JPEG, an accelerometer for how the phone is held, and the fake server's face checks
 * list. openFromPlayer opens the player for face course 2002 and catches the face screen it
 * starts; open() builds that screen, calls its surface callbacks by hand and sends one gravity
 * reading, so take_photo has a preview and an orientation. Results show up in server.data's
 * checks, AppState.faceVerified and the activity's result, and the paused player is resumed to see
 * how it reacts. FaceTimer is tested alone on the main looper's clock.
 */
package com.quanotia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.app.ids.ResourceIds;
import com.frame.camera.CameraFrame;
import com.quanotia.AppState;
import com.quanotia.AppTestCase;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyCameraActivityTest.PhotoCamera.class)
public class MyCameraActivityTest extends AppTestCase {

	/** The phone's camera: the shot is the 640x480 JPEG of the test's scene. */
	@Implements(Camera.class)
	public static class PhotoCamera extends ShadowCamera {
		/**
		 * Static because Robolectric creates the shadow instances; setUp resets it to a face for
		 * each test, and a test may swap in a blank scene.
		 */
		static byte[] photo;

		/** As Android's: shooting needs the preview running, and stops it. */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Calling this without a running preview throws, so a test that shoots twice fails
			// unless the activity restarts the preview after each shot.
			if (!isPreviewing())
				throw new RuntimeException("takePicture failed");
			stopPreview();
			// Only the JPEG callback is fed; the shutter and raw callbacks are never called.
			jpeg.onPictureTaken(photo, null);
		}

		/** As Android's: the first back-facing camera, null if there is none. */
		@Implementation
		protected static Camera open() {
			// Walks the ids registered by cameras(); with only a front camera this returns null.
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
					return Camera.open(i);
			}
			return null;
		}
	}

	/** The phone's cameras, by id: each facing back or front. */
	static void cameras(int... facing) {
		// Clears the previous test's cameras so only the ones listed here exist, with ids 0, 1 …
		// in argument order.
		ShadowCamera.clearCameraInfo();
		for (int i = 0; i < facing.length; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing[i];
			ShadowCamera.addCameraInfo(i, info);
		}
	}

	SensorManager sensors;

	@Before
	public void setUp() throws Exception {
		AppState.lastActivity = "";
		AppState.faceVerified = false;
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Registered so getDefaultSensor in hold() finds an accelerometer to send readings for.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PhotoCamera.photo = scene(true);
		cameras(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT);
		loggedIn("1001");
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** A 640x480 JPEG: a face-like oval on a grey ground, or (blank) a covered lens. */
	static byte[] scene(boolean face) throws Exception {
		// 640x480 is the photo size the focus-frame scaling in aPassingCheck expects.
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(face ? Color.GRAY : Color.BLACK);
		g.fillRect(0, 0, 640, 480);
		if (face) {
			g.setColor(new Color(240, 200, 170));
			// A skin-coloured oval on grey for a passing check; the black frame alone is what
			// aFailingCheck sends.
			g.fillOval(120, 40, 260, 340);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** The player as the home screen opens it for the face course 2002, and the face screen it opens. */
	MyCameraActivity openFromPlayer() throws Exception {
		Intent intent = new Intent(context, MPlayerActivity.class).putExtra("personPlanId", "2002")
				.putExtra("isFace", 1).putExtra("faceTime", 20).putExtra("IsFinish", false);
		// Kept in a field so tests can resume the player after the face screen is done.
		player = Robolectric.buildActivity(MPlayerActivity.class, intent).setup();
		waitFor(() -> shadowOf(player.get()).peekNextStartedActivity() != null);
		Intent face = shadowOf(player.get()).getNextStartedActivity();
		assertEquals(MyCameraActivity.class.getName(), face.getComponent().getClassName());
		// Paused as when the face screen covers it; tests resume it to see its reaction.
		player.pause();
		// 9.8 on y alone is gravity of a phone held upright.
		return open(face, 0, 9.8f);
	}

	ActivityController<MPlayerActivity> player;

	/** The face screen with its preview shown and the phone held (x, y gravity). */
	MyCameraActivity open(Intent intent, float x, float y) {
		MyCameraActivity activity = Robolectric.buildActivity(MyCameraActivity.class, intent).setup().get();
		// Robolectric creates no surface, so the callbacks are called by hand; the 320 px width is
		// the screen scale the focus frame is converted from.
		activity.surfaceCreated(activity.surfaceHolder);
		activity.surfaceChanged(activity.surfaceHolder, 0, 320, 426);
		hold(x, y);
		return activity;
	}

	void hold(float x, float y) {
		// Values are the x, y, z gravity components.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, 0 }).build());
	}

	JSONArray checks() throws Exception {
		return server.data.getJSONObject("face").getJSONArray("checks");
	}

	@Test
	public void aPassingCheckLetsTheCourseGoOn() throws Exception {
		MyCameraActivity activity = openFromPlayer();
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		waitFor(() -> activity.isFinishing());
		assertTrue(AppState.faceVerified);
		// only the focus frame, scaled from the screen to the photo, was sent
		CameraFrame frame = new CameraFrame(activity);
		JSONObject check = checks().getJSONObject(0);
		// The frame is measured on the 320 px surface and the photo is 640 px wide, so its width
		// doubles: a 100 px frame is sent as 200.
		assertEquals((frame.right - frame.left) * 640 / 320, check.getInt("width"));
		assertEquals(480 - 50, check.getInt("height"));
		player.resume();
		// After a pass the player goes on to the next ware of course 2002.
		waitFor(() -> player.get().videoPath.endsWith("CC3201") && player.get().prepared);
		assertFalse(player.get().isFinishing());
	}

	@Test
	public void aFailingCheckOffersARetryAndLeavingStopsTheCourse() throws Exception {
		PhotoCamera.photo = scene(false);
		MyCameraActivity activity = openFromPlayer();
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		waitFor(() -> activity.retryDialog.isShowing());
		assertFalse(checks().getJSONObject(0).getBoolean("passed"));
		activity.retryDialog.findViewById(ResourceIds.sure_btn).performClick();
		assertFalse(activity.retryDialog.isShowing());
		// The retry restarts the preview that the shot stopped, so another photo can be taken.
		assertTrue(shadowOf(activity.camera).isPreviewing());
		// the check's request failed (the network gone): a retry too
		server.stop();
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		waitFor(() -> activity.retryDialog.isShowing());
		assertFalse(activity.progressDialog.isShowing());
		activity.retryDialog.findViewById(ResourceIds.sure_btn).performClick();
		assertTrue(shadowOf(activity.camera).isPreviewing());
		// declining the retry, then shooting again, shoots
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		waitFor(() -> activity.retryDialog.isShowing());
		// Declining closes the dialog but keeps the screen open; the next shot runs a new check.
		activity.retryDialog.findViewById(ResourceIds.cancel_btn).performClick();
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		waitFor(() -> activity.retryDialog.isShowing());
		// Leaving after a failed check makes the player, on resume, stop the course with a toast.
		activity.do_back(null);
		player.resume();
		assertTrue(player.get().isFinishing());
		assertEquals("识别失败，无法继续学习！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTiltedPhoneTakesNoPhotoAndThePlanCheckGetsItsResult() throws Exception {
		// With only a front camera, PhotoCamera.open() finds no back-facing one; the screen still
		// shoots once held upright.
		cameras(Camera.CameraInfo.CAMERA_FACING_FRONT); // its only camera
		Intent intent = new Intent(context, MyCameraActivity.class).putExtra("personPlanId", "2002").putExtra("FlagFace", 2);
		// Gravity along x is a phone lying on its side, so no photo is taken and no check reaches
		// the server.
		MyCameraActivity activity = open(intent, 9.8f, 0);
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown == activity.faceErrorDialog && shown.isShowing());
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(0, checks().length());
		// held upright it shoots; a check for a chapter or the plan (flags 1, 2) reports RESULT_OK
		hold(0, 9.8f);
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		waitFor(() -> activity.isFinishing());
		// FlagFace 2 is a plan check; it ends with RESULT_OK for the caller.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void theFaceTimerComesDueOncePerInterval() {
		FaceTimer timer = new FaceTimer();
		// With no interval set the timer is never due.
		assertFalse(timer.checkFaceTimeout());
		timer.setIntervalMinutes(1);
		timer.startCountdown();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		// After 59 s of a one-minute interval it is not yet due; 2 s more pass the minute.
		assertFalse(timer.checkFaceTimeout());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(timer.checkFaceTimeout());
		// Due only once per interval: the check right after a true one is false until the next
		// minute has passed.
		assertFalse(timer.checkFaceTimeout());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(timer.checkFaceTimeout());
	}
}
