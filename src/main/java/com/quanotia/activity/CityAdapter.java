/*
 * Feeds activity.cityList to a list view: each row is a TextView that shows the entry's areaName
 * and carries its areaId as the view tag. Rows are recycled through convertView.
 */
package com.quanotia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;

final class CityAdapter extends BaseAdapter {
	final CityActivity activity;

	CityAdapter(CityActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView) activity.getLayoutInflater().inflate(R.layout.item_province, null);
		}
		else {
			view = (TextView) convertView;
		}
		view.setText(activity.cityList.get(position).areaName);
		// With the tag set, a click handler can get the chosen area's id from the row view alone.
		view.setTag(activity.cityList.get(position).areaId);
		return view;
	}

}
