/*
 * Holds a page number, starting at 0, and a JSONArray of questions for TipsActivity.
 */
package com.quanotia.activity;

import org.json.JSONArray;

final class TipsPageState {
	JSONArray questions;
	int page;
	final TipsActivity activity;

	TipsPageState(TipsActivity activity){
		this.activity = activity;
		page = 0;
	}
}
