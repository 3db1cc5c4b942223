/*
 * Single-button notice dialog, built entirely in its private constructor from dialog_message. It
 * sets the message and button text, and the button runs the caller's listener; when no listener is
 * given, the button simply dismisses the dialog.
 */
package com.quanotia.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;

/**
 * 提示对话框: a message and one button; without a listener the button closes it.
 */
public class MessageDialog extends Dialog {

	public MessageDialog(Context context, int style, String message) {
		// Passing null makes the button just dismiss the dialog.
		this(context, style, message, "确定", null);
	}

	public MessageDialog(Context context, String message, String buttonText, View.OnClickListener listener) {
		// Uses the mydialog style.
		this(context, R.style.mydialog, message, buttonText, listener);
	}

	private MessageDialog(Context context, int style, String message, String buttonText,
			View.OnClickListener listener) {
		super(context, style);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(ResourceIds.message)).setText(message);
		Button button = (Button) findViewById(ResourceIds.sure_btn);
		button.setText(buttonText);
		button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
