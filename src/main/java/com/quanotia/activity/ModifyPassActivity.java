/*
 * Lets the user change their password. The old, new and confirm fields are validated locally, the
 * old and new values go to HomeService, and its answer comes back through resultHandler to
 * handleModifyResult. A successful change finishes the screen, an expired session goes through
 * LoginActivity.logout, and a server message is shown as a toast.
 */
package com.quanotia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.app.res.R;
import com.app.ids.ResourceIds;
import com.baidu.mobstat.StatService;
import com.quanotia.custom.MessageDialog;
import com.quanotia.request.HomeService;
import com.quanotia.util.ToastUtil;

public class ModifyPassActivity extends BaseActivity {

	EditText oldPassEdit;
	EditText newPassEdit;
	EditText confirmPassEdit;
	MessageDialog dialog;
	HomeService modifyPassTask;
	private Handler resultHandler =new ModifyPassHandler(this);
	

	/**
	 * Returns the message for the first failing rule, or "" when all pass. Each field must be
	 * non-empty, contain no space and match 5 to 20 letters, digits, "-" or "_", and the new and
	 * confirm values must be equal. For example, "abcd" fails on length. The space check comes
	 * before the pattern so that a space gets its own message.
	 */
	private String validateInputs() {
		String errorString = "";
		if (oldPassEdit.getText().toString().length() == 0) {
			errorString = "原密码不能为空";
		} else if (oldPassEdit.getText().toString().contains(" ")) {
			errorString = "原密码不能包含空格";
		} else if (!oldPassEdit.getText().toString()
				.matches("[-_a-zA-Z0-9]{5,20}")) {
			errorString = "原密码由5-20位字符组成";
		} else if (newPassEdit.getText().toString().length() == 0) {
			errorString = "新密码不能为空";
		} else if (newPassEdit.getText().toString().contains(" ")) {
			errorString = "新密码中不能包含空格";
		} else if (!newPassEdit.getText().toString()
				.matches("[-_a-zA-Z0-9]{5,20}")) {
			errorString = "新密码由5-20位字符组成";
		} else if (confirmPassEdit.getText().toString().length() == 0) {
			errorString = "确认密码不能为空";
		} else if (confirmPassEdit.getText().toString().contains(" ")) {
			errorString = "确认密码中不能包含空格";
		} else if (!confirmPassEdit.getText().toString()
				.matches("[-_a-zA-Z0-9]{5,20}")) {
			errorString = "确认密码由5-20位字符组成";
		} else if (!newPassEdit
				.getText()
				.toString()
				.equals(confirmPassEdit.getText().toString())) {
			errorString = "两次密码不同，请重新确认";
		}
		return errorString;
	}
	// Handles the result: nFlag 0 success, 2 session expired, 1 error message.
	static void handleModifyResult(ModifyPassActivity activity, Bundle bundle) {
		if (bundle != null) {
			String res = bundle.getString("res");
			// Flag values other than 0, 1 and 2 are ignored without feedback.
			int flag = bundle.getInt("nFlag");
			try {
				if (flag == 0) {
					ToastUtil.show(activity, "密码修改成功");
					activity.finish();
				} else if (flag == 2) {
					LoginActivity.logout(activity);
				} else if (flag == 1) {
					ToastUtil.show(activity, res);
				}
			} catch (Exception e) {
				// Shows the full stack trace to the user in a dialog.
				activity.showError(Log.getStackTraceString(e));
			}
		}
	}
	/** Logs the text and shows it in a dialog. */
	void showError(String text) {
		writeLog(text);
		// Replaces the dialog reference, so only the most recent dialog is kept.
		dialog = new MessageDialog(this, R.style.mydialog, text);
		dialog.show();
	}
	/**
	 * The same page name is passed to StatService on resume and on pause, so the two calls pair
	 * up.
	 */
	String title = "修改密码";
	public void change_pass(View view) {
		// Validation runs twice when it fails: once for the test and once more for the dialog
		// text.
		if (this.validateInputs().length() > 0) {
			dialog = new MessageDialog(this, R.style.mydialog, this
					.validateInputs());
			dialog.show();
		} else {
			String oldPass = oldPassEdit.getText().toString();
			String newPass = newPassEdit.getText().toString();
			modifyPassTask.modifyPassword(oldPass,newPass);
			}
		
	}
	
	
	public void do_back(View view)
	{
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pass);

		oldPassEdit = (EditText) findViewById(ResourceIds.oldPassWord);
		newPassEdit=(EditText) findViewById(ResourceIds.newPassWord);
		confirmPassEdit=(EditText)findViewById(ResourceIds.ensure_pass);
		modifyPassTask = new HomeService(this,resultHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, title);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, title);
	}
}
