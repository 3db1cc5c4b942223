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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyCameraActivityTest.PhotoCamera.class)
public class MyCameraActivityTest extends AppTestCase {

	/** The phone's camera: the shot is the 640x480 JPEG of the test's scene. */
	@Implements(Camera.class)
	public static class PhotoCamera extends ShadowCamera {
		static byte[] photo;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			jpeg.onPictureTaken(photo, null);
		}
	}

	SensorManager sensors;

	@Before
	public void setUp() throws Exception {
		AppState.faceMode = true;
		AppState.faceVerified = false;
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PhotoCamera.photo = scene(true);
	}

	/** A 640x480 JPEG: a face-like oval on a grey ground, or (blank) a covered lens. */
	static byte[] scene(boolean face) throws Exception {
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(face ? Color.GRAY : Color.BLACK);
		g.fillRect(0, 0, 640, 480);
		if (face) {
			g.setColor(new Color(240, 200, 170));
			g.fillOval(120, 40, 260, 340);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** The face screen as the player opens it, its preview shown, the phone held (x, y gravity). */
	MyCameraActivity openCamera(int flag, float x, float y) {
		Intent intent = new Intent(context, MyCameraActivity.class).putExtra("personPlanId", "1").putExtra("FlagFace", flag);
		MyCameraActivity activity = Robolectric.buildActivity(MyCameraActivity.class, intent).setup().get();
		activity.surfaceCreated(activity.surfaceHolder);
		activity.surfaceChanged(activity.surfaceHolder, 0, 320, 426);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, 0 }).build());
		return activity;
	}

	JSONArray checks() throws Exception {
		return server.data.getJSONObject("face").getJSONArray("checks");
	}

	@Test
	public void aPassingCheckLetsTheCourseGoOn() throws Exception {
		loggedIn("1001");
		MyCameraActivity activity = openCamera(1, 0, 9.8f);
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		waitFor(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(AppState.faceVerified);
		assertFalse(AppState.faceMode);
		// only the focus frame, scaled from the screen to the photo, was sent
		CameraFrame frame = new CameraFrame(activity);
		JSONObject check = checks().getJSONObject(0);
		assertEquals((frame.right - frame.left) * 640 / 320, check.getInt("width"));
		assertEquals(480 - 50, check.getInt("height"));
	}

	@Test
	public void aFailingCheckOffersARetry() throws Exception {
		loggedIn("1001");
		PhotoCamera.photo = scene(false);
		MyCameraActivity activity = openCamera(1, 0, 9.8f);
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		waitFor(() -> activity.retryDialog.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(AppState.faceMode);
		assertFalse(checks().getJSONObject(0).getBoolean("passed"));
		activity.retryDialog.findViewById(ResourceIds.sure_btn).performClick();
		assertFalse(activity.retryDialog.isShowing());
		assertTrue(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void aTiltedPhoneTakesNoPhoto() throws Exception {
		loggedIn("1001");
		MyCameraActivity activity = openCamera(1, 9.8f, 0);
		activity.take_photo(activity.findViewById(ResourceIds.btn_ok));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown == activity.faceErrorDialog && shown.isShowing());
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(0, checks().length());
	}

	@Test
	public void theFaceTimerComesDueOncePerInterval() {
		FaceTimer timer = new FaceTimer();
		assertFalse(timer.checkFaceTimeout());
		timer.setIntervalMinutes(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertFalse(timer.checkFaceTimeout());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(timer.checkFaceTimeout());
		assertFalse(timer.checkFaceTimeout());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(timer.checkFaceTimeout());
	}
}
