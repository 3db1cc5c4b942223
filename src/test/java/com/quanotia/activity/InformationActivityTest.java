/*
 * Drives the profile screen against the test server and checks what the server stores or which
 * refusal appears. Each test logs a learner in, opens the screen and waits until its two questions
 * are built, then edits fields, answers, the head photo or form values. The helpers open the
 * screen, find a question's choice box by question index and id, fill the three text fields, and
 * read the latest dialog's text; the password tests reuse that last helper. The photo test needs
 * mounted external storage, because the cropped head image is looked for under the external
 * storage directory.
 */
package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.quanotia.AppState;
import com.quanotia.AppTestCase;
import com.quanotia.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest extends AppTestCase {

	/** The text of the dialog shown last. */
	static String dialogText() {
		// Reads the message view of whichever dialog was shown most recently, so call it right
		// after the step that opens the dialog; otherwise it reads an older dialog from an earlier
		// step.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.message)).getText().toString();
	}

	/** The screen once the user's information is shown. */
	private InformationActivity open() throws Exception {
		InformationActivity info = Robolectric.setupActivity(InformationActivity.class);
		// Advances the main looper by 50 ms so that work posted during activity setup runs before
		// the wait on the question container.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Two children means both questions were built from the loaded profile; the choice helper
		// indexes them as 0 and 1.
		waitFor(() -> info.questionContainer.getChildCount() == 2);
		return info;
	}

	private static CheckBox choice(InformationActivity info, int question, int id) {
		// question is the child index in questionContainer, and id is a choice box id inside that
		// question's view.
		return (CheckBox) info.questionContainer.getChildAt(question).findViewById(id);
	}

	private static void fill(InformationActivity info, String nickName, String phone, String email) {
		info.nickNameEdit.setText(nickName);
		info.phoneEdit.setText(phone);
		info.emailEdit.setText(email);
	}

	@Test
	public void loadsEditsTakesAPhotoAndSaves() throws Exception {
		loggedIn("1001");
		// The flag is static, so it is cleared first; a true value at the end can then only come
		// from this save.
		AppState.personalInfoChanged = false;
		// The cropped head photo is written under external storage, which must be reported as
		// mounted for the photo step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		InformationActivity info = open();
		assertEquals("张三", info.userNameView.getText().toString());
		assertEquals("小张", info.nickNameEdit.getText().toString());
		assertEquals("工作需要", choice(info, 0, ResourceIds.choice_a).getText().toString());
		assertTrue(choice(info, 0, ResourceIds.choice_a).isChecked());
		// The first question has only three choices, so its fourth box is hidden.
		assertEquals(View.GONE, choice(info, 0, ResourceIds.choice_d).getVisibility());

		// the first question takes one choice, the second several
		choice(info, 0, ResourceIds.choice_b).performClick();
		// Clicking b unchecks a: the single-choice question keeps only one box checked at a time.
		assertFalse(choice(info, 0, ResourceIds.choice_a).isChecked());
		choice(info, 1, ResourceIds.choice_a).performClick();
		choice(info, 1, ResourceIds.choice_c).performClick();
		info.nickNameEdit.setText("张学员");

		info.findViewById(ResourceIds.head_img).performClick();
		info.photoDialog.findViewById(ResourceIds.take_photo).performClick();
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		// The camera intent carries the Uri where the photo is expected. No camera app runs, so
		// the test writes a 600x800 JPEG to that path itself.
		File raw = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		raw.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(raw);
		Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Returning RESULT_OK hands the raw file to the screen, which must delete it and leave
		// jsjp/head.jpg in external storage.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertFalse(raw.exists());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "jsjp/head.jpg").exists());

		// Called with null in place of the clicked view; the save still runs without it.
		info.save_info(null);
		waitFor(() -> info.successDialog.isShowing());
		JSONObject profile = server.data.getJSONObject("personal").getJSONObject("profiles").getJSONObject("1001");
		assertEquals("张学员", profile.getString("nickName"));
		// Each answer is stored as codes ending in '#', a question digit followed by a choice
		// digit. For example, question 1 with choice b gives 12#, and question 2 with choices a
		// and c gives 21#23#.
		assertEquals("12#", profile.getJSONObject("answers").getString("1"));
		assertEquals("21#23#", profile.getJSONObject("answers").getString("2"));
		String icon = server.user("1001").getString("userIcon");
		// The uploaded icon path starts with the user id, which shows the photo reached the server
		// for learner 1001.
		assertTrue(icon.startsWith("/upload/head/1001-"));
		assertTrue(AppState.personalInfoChanged);
		// the new photo's address is kept for the home and personal pages
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The icon preference is written after the success dialog appears, so the test idles the
		// looper and waits for it.
		waitFor(() -> icon.equals(PrefsUtil.getString("userIcon", context)));

		info.successDialog.findViewById(ResourceIds.sure_btn).performClick();
		// Confirming the success dialog closes the screen.
		assertTrue(info.isFinishing());
	}

	@Test
	public void aPhotoPickedFromDownloadsLeavesTheScreenOpen() throws Exception {
		loggedIn("1001");
		// Registers a documents provider for the downloads authority, so a document Uri under that
		// authority resolves when the pick result comes back.
		ProviderInfo downloads = new ProviderInfo();
		downloads.packageName = "com.android.providers.downloads";
		downloads.name = "DownloadStorageProvider";
		downloads.authority = "com.android.providers.downloads.documents";
		shadowOf(context.getPackageManager()).addOrUpdateProvider(downloads);
		shadowOf(context.getPackageManager()).addIntentFilterForProvider(
				new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
		InformationActivity info = open();
		info.findViewById(ResourceIds.head_img).performClick();
		info.photoDialog.findViewById(ResourceIds.select_photo).performClick();
		Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
		// The result is document 12 under downloads. The test asserts only that the photo dialog
		// closes and that the screen stays open.
		shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(DocumentsContract.buildDocumentUri(downloads.authority, "12")));
		assertFalse(info.photoDialog.isShowing());
		assertFalse(info.isFinishing());
	}

	@Test
	public void checksTheFormAndShowsARefusal() throws Exception {
		loggedIn("1001");
		InformationActivity info = open();
		// Each row is nickname, phone, email and the expected refusal, and each row breaks exactly
		// one rule: a space, an empty nickname, a symbol, a one-character nickname, a ten-digit
		// phone, or an email without '@'.
		String[][] cases = { { "小 张", "13800000001", "a@b.cn", "昵称不能包含空格" },
				{ "", "13800000001", "a@b.cn", "请输入昵称" },
				{ "小张!", "13800000001", "a@b.cn", "昵称必须是中文、英文、数字、-或下划线" },
				{ "张", "13800000001", "a@b.cn", "昵称长度应为2-12位" },
				{ "小张", "1380000000", "a@b.cn", "请输入正确的手机号" },
				{ "小张", "13800000001", "ab.cn", "请输入正确的邮箱" } };
		for (String[] c : cases) {
			fill(info, c[0], c[1], c[2]);
			info.save_info(null);
			// The refusal dialog is read with no wait, so these checks run before any request is
			// sent.
			assertEquals(c[3], dialogText());
		}
		// another learner's nickname: the server's text, and the screen stays
		fill(info, "阿四", "13800000001", "a@b.cn");
		// This nickname passes the local checks but the server rejects it as taken. That refusal
		// arrives as a toast after the request, so the test waits for it.
		info.save_info(null);
		waitFor(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.successDialog.isShowing());
	}
}
