/*
 * Collects a reply's text and pictures and sends them through QuestionRequest to replyQuestion.do.
 * Each picked picture is read into Base64 when picked and kept with its view in a ReplyItemHolder.
 * The photos list drives both the request's "images" array and whether the add button shows. Empty
 * text shows replyDialog instead of sending, and ReplySubmitHandler takes the answer.
 */
package com.quanotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.R;
import com.quanotia.application.ApplicationContext;
import com.quanotia.custom.MessageDialog;
import com.quanotia.util.PrefsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复: a reply's text and up to four pictures to the "refId" of the "refType" extra.
 */
public class ReplyActivity extends BaseActivity {

	Button submitButton;
	MessageDialog replyDialog;
	EditText contentEdit;
	LinearLayout photosLayout;
	/* 已选图片 */
	List<ReplyItemHolder> photos = new ArrayList<ReplyItemHolder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		submitButton = (Button) findViewById(R.id.do_reply_btn);
		contentEdit = (EditText) findViewById(R.id.reply_content);
		photosLayout = (LinearLayout) findViewById(R.id.reply_photos);
		// Shown by do_submit when the text is empty; ReplyDismissListener handles its button.
		replyDialog = new MessageDialog(this, "请输入回复内容", "确定", new ReplyDismissListener(this));
	}

	public void do_submit(View view) {
		// Trimmed, so text of only spaces counts as empty.
		String text = contentEdit.getText().toString().trim();
		if (text.length() == 0) {
			replyDialog.show();
			return;
		}
		// Disabled until the reply: ReplySubmitHandler enables it again on failure.
		submitButton.setClickable(false);
		JSONObject message = new JSONObject();
		try {
			message.put("userId", PrefsUtil.getString("userId", this));
			message.put("refId", getIntent().getStringExtra("refId"));
			message.put("refType", getIntent().getStringExtra("refType"));
			message.put("replyContent", text);
			JSONArray images = new JSONArray();
			// Pictures go in the order picked, as Base64 strings; with none the array is empty.
			for (ReplyItemHolder holder : photos)
				images.put(holder.picture);
			message.put("images", images);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		QuestionRequest.post(this, "/app/replyQuestion.do", message, new ReplySubmitHandler(this, this));
	}

	public void add_photo(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data adds nothing.
		if (resultCode != RESULT_OK || data == null)
			return;
		try {
			ReplyItemHolder holder = new ReplyItemHolder(this);
			// If reading fails, the IOException skips the rest, so no holder or view is added.
			holder.picture = QuestionRequest.readPicture(this, data.getData());
			holder.view = getLayoutInflater().inflate(R.layout.item_photo, null);
			ImageLoader.getInstance().displayImage(data.getData().toString(),
					(ImageView) holder.view.findViewById(R.id.photo), ApplicationContext.imageOptions);
			// The delete button carries the holder, so delete_photo can drop both the list entry
			// and the view.
			holder.view.findViewById(R.id.delete_photo).setTag(holder);
			photos.add(holder);
			// The pictures go before the add button, which goes at four: the lists show four.
			photosLayout.addView(holder.view, photos.size() - 1);
			// After the fourth picture photos.size() is 4, so the add button goes.
			findViewById(R.id.add_img_btn).setVisibility(photos.size() < 4 ? View.VISIBLE : View.GONE);
		} catch (IOException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	public void delete_photo(View view) {
		ReplyItemHolder holder = (ReplyItemHolder) view.getTag();
		photos.remove(holder);
		photosLayout.removeView(holder.view);
		// One was removed, so there are fewer than four and the button always shows again.
		findViewById(R.id.add_img_btn).setVisibility(View.VISIBLE);
	}

	public void do_back(View view) {
		finish();
	}
}
