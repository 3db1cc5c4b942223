/*
 * Dialog that only inflates dialog_train_type in the mydialog style; the layout itself wires its
 * rows' clicks.
 */
package com.quanotia.custom;

import android.app.Dialog;
import android.content.Context;

import com.app.R;

/**
 * 培训类型对话框: each type is a row whose onClick (select_traintype) the login screen defines.
 */
public class TrainTypeDialog extends Dialog {

	public TrainTypeDialog(Context context) {
		super(context, R.style.mydialog);
		setContentView(R.layout.dialog_train_type);
	}
}
