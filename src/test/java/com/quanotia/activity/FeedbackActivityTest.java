/*
 * Checks the feedback screen. A valid message and phone are saved by the StubServer under the
 * user's id, and the screen closes. Empty, too long or short input shows a dialog instead.
 */
package com.quanotia.activity;

import static com.quanotia.activity.InformationActivityTest.dialogText;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.ids.ResourceIds;
import com.quanotia.AppTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends AppTestCase {

	private static FeedbackActivity send(String message, String phone) {
		FeedbackActivity screen = Robolectric.setupActivity(FeedbackActivity.class);
		((EditText) screen.findViewById(ResourceIds.userMessage)).setText(message);
		((EditText) screen.findViewById(ResourceIds.userTel)).setText(phone);
		// The button's click method is called with null as the clicked view.
		screen.do_feed_back(null);
		return screen;
	}

	@Test
	public void sendsTheMessage() throws Exception {
		loggedIn("1001");
		FeedbackActivity screen = send("视频播放卡顿", "13800000001");
		// The screen finishes only after the server's reply, so the test waits for that.
		waitFor(screen::isFinishing);
		assertEquals("意见反馈提交成功", ShadowToast.getTextOfLatestToast());
		JSONObject kept = server.data.getJSONObject("personal").getJSONArray("feedback").getJSONObject(0);
		assertEquals("1001", kept.getString("userId"));
		assertEquals("视频播放卡顿", kept.getString("userMessage"));
		assertEquals("13800000001", kept.getString("userTel"));
	}

	@Test
	public void checksTextAndPhone() {
		send("", "13800000001");
		assertEquals("请输入内容后再发表", dialogText());
		// 201 copies of one character, one past the 200 limit.
		send(new String(new char[201]).replace('\0', '字'), "13800000001");
		assertEquals("输入的字数最多为200字", dialogText());
		// Ten digits, one short of the eleven the check wants.
		send("视频播放卡顿", "1380000000");
		assertEquals("请输入11位手机号", dialogText());
	}
}
