/*
 * Click listener that dismisses the dialog held by the AreaTipDialog that created it.
 */
package com.quanotia;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final AreaTipDialog owner;
	
	DismissClickListener(AreaTipDialog areaTipDialog){
		owner = areaTipDialog;
	}

	@Override
	public final void onClick(View view) {
		owner.dialog.dismiss();
	}
	
}
