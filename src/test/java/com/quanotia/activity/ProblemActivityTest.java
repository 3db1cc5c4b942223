/*
 * Tests asking a question of type 2 as learner 1001. pickPicture writes a three-byte temporary
 * file and returns its Uri as the picker's result. The first test adds four pictures, removes one,
 * submits, and checks the stored question and the static refresh flags of the two list screens.
 * The second test checks that a blank question is refused in a dialog.
 */
package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.app.R;
import com.quanotia.AppTestCase;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProblemActivityTest extends AppTestCase {

	private ProblemActivity open() throws Exception {
		loggedIn("1001");
		Intent intent = new Intent(context, ProblemActivity.class).putExtra("quesType", "2");
		return Robolectric.buildActivity(ProblemActivity.class, intent).setup().get();
	}

	private void pickPicture(ProblemActivity activity) throws Exception {
		File picture = File.createTempFile("pic", ".jpg");
		// Three bytes are enough here; the file is not a real image.
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		activity.findViewById(R.id.add_img_btn).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	@Test
	public void asksAQuestionWithPicturesAndTheListsReload() throws Exception {
		ProblemActivity activity = open();
		// The list screens' refresh flags are static, so they are cleared first; true values later
		// can only come from this submit.
		ExchangeActivity.needsRefresh = false;
		QuestionActivity.needsRefresh = false;
		for (int i = 0; i < 4; i++)
			pickPicture(activity);
		// four pictures at most, as the lists show four
		assertEquals(View.GONE, activity.findViewById(R.id.add_img_btn).getVisibility());
		activity.photos.get(0).view.findViewById(R.id.delete_photo).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.add_img_btn).getVisibility());
		assertEquals(4, activity.photosLayout.getChildCount());
		((EditText) activity.findViewById(R.id.problem_content)).setText(" 科目一可以预约几次？ ");
		activity.submitButton.performClick();
		// The submit button stops taking clicks while the request runs.
		assertFalse(activity.submitButton.isClickable());
		waitFor(() -> activity.successDialog.isShowing());
		JSONArray questions = server.data.getJSONObject("question").getJSONArray("questions");
		JSONObject asked = questions.getJSONObject(questions.length() - 1);
		assertEquals("科目一可以预约几次？", asked.getString("questionText"));
		assertEquals("2", asked.getString("typeId"));
		assertEquals("1001", asked.getString("userId"));
		// Only three images are stored, so the removed picture was not uploaded.
		assertEquals(3, asked.getJSONArray("images").length());
		assertTrue(ExchangeActivity.needsRefresh);
		assertTrue(QuestionActivity.needsRefresh);
		activity.successDialog.findViewById(R.id.sure_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEmptyQuestionIsRefused() throws Exception {
		ProblemActivity activity = open();
		((EditText) activity.findViewById(R.id.problem_content)).setText("   ");
		activity.submitButton.performClick();
		assertTrue(activity.dialog.isShowing());
		// After a refusal the button still takes clicks, and the refusal dialog closes with its OK
		// button.
		assertTrue(activity.submitButton.isClickable());
		activity.dialog.findViewById(R.id.sure_btn).performClick();
		assertFalse(activity.dialog.isShowing());
	}
}
