/*
 * Two-button confirmation dialog. Every public constructor leads to the private one, which stores
 * the texts and the listener and calls init to inflate dialog_custom and wire the buttons. The
 * confirm button runs only the caller's listener, so that listener decides whether the dialog
 * closes; cancel always dismisses it. setMessage changes the shown text after creation.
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
 * 确认对话框: a message with a confirm button (sure_btn, handled by the given listener) and a
 * cancel button that closes it.
 */
public class CustomDialog extends Dialog {

	private String message;
	private final String okText;
	private final String cancelText;
	private final View.OnClickListener listener;
	private TextView messageView;

	public CustomDialog(Context context, String message, String okText, String cancelText,
			View.OnClickListener listener) {
		// This constructor uses the mydialog style and reorders its arguments into the private
		// constructor's order.
		this(context, R.style.mydialog, message, listener, okText, cancelText);
	}

	public CustomDialog(Context context, int style, String message, View.OnClickListener listener, String okText) {
		// The cancel text defaults to "取消".
		this(context, style, message, listener, okText, "取消");
	}

	public CustomDialog(Context context, int style, String message, View.OnClickListener listener) {
		// The button texts default to "确定" and "取消".
		this(context, style, message, listener, "确定", "取消");
	}

	private CustomDialog(Context context, int style, String message, View.OnClickListener listener,
			String okText, String cancelText) {
		super(context, style);
		this.message = message;
		this.okText = okText;
		this.cancelText = cancelText;
		this.listener = listener;
		// init runs inside the constructor, so messageView exists before anyone can call
		// setMessage.
		init();
	}

	/** Builds the dialog's views. */
	public void init() {
		setContentView(R.layout.dialog_custom);
		messageView = (TextView) findViewById(ResourceIds.message);
		messageView.setText(message);
		Button sureButton = (Button) findViewById(ResourceIds.sure_btn);
		sureButton.setText(okText);
		sureButton.setOnClickListener(listener);
		Button cancelButton = (Button) findViewById(ResourceIds.cancel_btn);
		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setMessage(String message) {
		// The field is kept in step with the view, so a later init call shows the newest message.
		this.message = message;
		messageView.setText(message);
	}
}
