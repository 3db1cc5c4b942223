package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.app.R;
import com.quanotia.AppTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest extends AppTestCase {

	@Test
	public void refusesAnEmptyReplyThenSendsOne() throws Exception {
		loggedIn("1001");
		Intent intent = new Intent(context, ReplyActivity.class).putExtra("refId", "7").putExtra("refType", "1")
				.putExtra("fromActivity", "nullExchangeActivity;");
		ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
		JSONArray replies = server.data.getJSONObject("question").getJSONArray("replies");
		activity.submitButton.performClick();
		assertTrue(activity.replyDialog.isShowing());
		activity.replyDialog.findViewById(R.id.sure_btn).performClick();
		((EditText) activity.findViewById(R.id.reply_content)).setText("第一章按视频时长计。");
		activity.submitButton.performClick();
		waitFor(() -> activity.isFinishing());
		assertEquals(5, replies.length());
		JSONObject reply = replies.getJSONObject(4);
		assertEquals("7", reply.getString("questionId"));
		assertEquals("1001", reply.getString("userId"));
		assertEquals("第一章按视频时长计。", reply.getString("replyContent"));
	}
}
