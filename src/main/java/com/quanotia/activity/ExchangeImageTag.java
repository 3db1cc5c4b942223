/*
 * Tag for a question thumbnail: the question's full image array and this thumbnail's position in
 * it.
 */
package com.quanotia.activity;

import org.json.JSONArray;

final class ExchangeImageTag {
	JSONArray images;
	int index;
	final ExchangeActivity activity;

	ExchangeImageTag(ExchangeActivity activity){
		this.activity = activity;
		index = 0;
	}
}
