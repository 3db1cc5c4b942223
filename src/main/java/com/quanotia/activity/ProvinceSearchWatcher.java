/*
 * On every edit of the search box, filters the activity's full province list and passes the
 * matches to showProvinces.
 */
package com.quanotia.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

final class ProvinceSearchWatcher implements TextWatcher  {

	final ProvinceActivity activity;

	ProvinceSearchWatcher(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		List provinces = new ArrayList();
		int i = 0;
		do
		{
			if (i >= activity.provinces.size())
			{
				activity.showProvinces(provinces);
				return;
			}
			// A province matches if its name contains the text as typed, or its headch contains
			// the upper-cased text, so typing b finds entries whose headch contains B. Empty text
			// matches every province, because contains of an empty string is true.
			if (((Province)activity.provinces.get(i)).provinceName.contains(activity.searchBox.getText().toString()) || ((Province)activity.provinces.get(i)).headch.contains(activity.searchBox.getText().toString().toUpperCase()))
				provinces.add(activity.provinces.get(i));
			i++;
		}
		while (true);
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}
}
