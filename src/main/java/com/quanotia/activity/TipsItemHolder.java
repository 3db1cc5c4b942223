/*
 * Pairs an item's view with the question JSON it displays, for TipsActivity.
 */
package com.quanotia.activity;

import android.view.View;

import org.json.JSONObject;

final class TipsItemHolder {
	View view;
	JSONObject question;
	final TipsActivity activity;

	TipsItemHolder(TipsActivity activity){
		this.activity = activity;
	}
}
