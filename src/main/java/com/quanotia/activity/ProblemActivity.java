/*
 * Lets the learner write a question, attach pictures from the system picker, and send both. Picked
 * pictures are read into ProblemViewHolder entries whose order in photos matches their order in
 * photos_layout. do_ask turns the text, the type extra and the pictures into one JSON message for
 * QuestionRequest, and ProblemSubmitHandler takes the reply. Two MessageDialogs cover the
 * empty-text warning and the success notice.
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
 * 发表问题: the question's text and up to four pictures, sent under the "quesType" extra the list
 * screen puts ("0" APP使用, "1" 课程交流, "2" 其他问题).
 */
public class ProblemActivity extends BaseActivity {

	Button submitButton;
	MessageDialog dialog;
	MessageDialog successDialog;
	EditText contentEdit;
	LinearLayout photosLayout;
	/* 已选图片 */
	List<ProblemViewHolder> photos = new ArrayList<ProblemViewHolder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem);
		submitButton = (Button) findViewById(R.id.do_ask_btn);
		contentEdit = (EditText) findViewById(R.id.problem_content);
		photosLayout = (LinearLayout) findViewById(R.id.photos_layout);
		// Shown by do_ask when the trimmed text is empty.
		dialog = new MessageDialog(this, "请输入问题内容", "确定", new ProblemDialogDismissListener(this));
		successDialog = new MessageDialog(this, "问题提交成功", "确定", new ProblemSuccessListener(this));
		// Back cannot close this dialog, so it is left only through its button and
		// ProblemSuccessListener.
		successDialog.setCancelable(false);
	}

	public void do_ask(View view) {
		String text = contentEdit.getText().toString().trim();
		// Text made only of spaces counts as empty after trimming.
		if (text.length() == 0) {
			dialog.show();
			return;
		}
		// Disabled until the reply: ProblemSubmitHandler enables it again on failure.
		submitButton.setClickable(false);
		JSONObject message = new JSONObject();
		try {
			message.put("userId", PrefsUtil.getString("userId", this));
			// The quesType extra is sent under the key typeId.
			message.put("typeId", getIntent().getStringExtra("quesType"));
			message.put("questionText", text);
			JSONArray images = new JSONArray();
			for (ProblemViewHolder holder : photos)
				images.put(holder.picture);
			message.put("images", images);
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
		QuestionRequest.post(this, "/app/askQuestion.do", message, new ProblemSubmitHandler(this, this));
	}

	public void add_photo(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Request code 0 is not checked in onActivityResult, so any OK result with data is taken
		// as a picture.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data changes nothing.
		if (resultCode != RESULT_OK || data == null)
			return;
		try {
			ProblemViewHolder holder = new ProblemViewHolder(this);
			// The picture is read before any view is built, so an IOException adds neither an
			// entry nor a view.
			holder.picture = QuestionRequest.readPicture(this, data.getData());
			holder.view = getLayoutInflater().inflate(R.layout.item_photo, null);
			ImageLoader.getInstance().displayImage(data.getData().toString(),
					(ImageView) holder.view.findViewById(R.id.photo), ApplicationContext.imageOptions);
			holder.view.findViewById(R.id.delete_photo).setTag(holder);
			photos.add(holder);
			// The pictures go before the add button, which goes at four: the lists show four.
			photosLayout.addView(holder.view, photos.size() - 1);
			findViewById(R.id.add_img_btn).setVisibility(photos.size() < 4 ? View.VISIBLE : View.GONE);
		} catch (IOException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	public void delete_photo(View view) {
		ProblemViewHolder holder = (ProblemViewHolder) view.getTag();
		photos.remove(holder);
		photosLayout.removeView(holder.view);
		// The button is shown again because a deletion always leaves at most three pictures.
		findViewById(R.id.add_img_btn).setVisibility(View.VISIBLE);
	}

	public void do_back(View view) {
		finish();
	}
}
