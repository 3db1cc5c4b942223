/*
 * Builds a tip dialog when constructed: it reads the stored "areanum" preference and creates a
 * CustomDialog with a fixed message, whose click listener dismisses it.
 */
package com.quanotia;

import android.content.Context;

import com.app.R;
import com.quanotia.custom.CustomDialog;
import com.quanotia.util.PrefsUtil;

public final class AreaTipDialog {
	private Context context;
	private String areaNum = "";
	CustomDialog dialog;
	private int fontSize = 12;
	
	public AreaTipDialog(Context context){
		this.context = context;
		areaNum = PrefsUtil.getString("areanum", this.context);
		dialog = new CustomDialog(this.context, R.style.mydialog, "您好，您已完成教学大纲规定的科目一的学时和内容，待学时审核和预约科目一理论考试后，可以参加科目一的理论考试", new DismissClickListener(this));
	}
}
