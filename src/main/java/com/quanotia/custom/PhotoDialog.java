/*
 * Avatar-source dialog that shares one listener between its two choice buttons, so that listener
 * must tell them apart by view id. Cancel only dismisses.
 */
package com.quanotia.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.app.R;
import com.app.ids.ResourceIds;

/**
 * 选择头像: "select_photo" and "take_photo" go to the listener given, cancel closes the dialog.
 */
public class PhotoDialog extends Dialog {

	public PhotoDialog(Context context, int style, View.OnClickListener listener) {
		super(context, style);
		setContentView(R.layout.dialog_photo);
		// Neither choice dismisses the dialog here; that is left to the listener.
		findViewById(ResourceIds.select_photo).setOnClickListener(listener);
		findViewById(ResourceIds.take_photo).setOnClickListener(listener);
		findViewById(ResourceIds.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
