/*
 * Renders each ProvinceGroup as one list row: a header text and a child layout with one inflated
 * TextView per province. Each of those TextViews is tagged with its Province object so a click
 * handler can read it back.
 */
package com.quanotia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.res.R;

import java.util.ArrayList;
import java.util.List;

final class ProvinceGroupAdapter extends BaseAdapter
{

	final ProvinceActivity activity;
	List groups;

	ProvinceGroupAdapter(ProvinceActivity provinceActivity)
	{
		super();
		groups = new ArrayList();
		this.activity = provinceActivity;
	}

	/**
	 * Replaces the backing list by reference; this method does not notify the view of the change.
	 */
	public void setGroups(List list)
	{
		groups = list;
	}

	@Override
	public int getCount()
	{
		return groups.size();
	}

	@Override
	public Object getItem(int i)
	{
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return 0L;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup)
	{
		View mView;
		if (view == null)
			mView = activity.getLayoutInflater().inflate(R.layout.item_headch, null);
		else
			mView = view;
		((TextView)mView.findViewById(R.id.headch)).setText(((ProvinceGroup)groups.get(position)).headch);
		LinearLayout linearlayout = (LinearLayout)mView.findViewById(R.id.child_layout);
		// A recycled row still holds the previous group's province views, so they are cleared
		// before the loop adds this group's.
		linearlayout.removeAllViews();
		int i = 0;
		do
		{
			if (i >= ((ProvinceGroup)groups.get(position)).provinces.size())
			{
				// Both branches set the text colour and the background, because a recycled header
				// may still carry the other style. The 常用省份 group is drawn white on blue; every
				// other group is black on light grey.
				if (((ProvinceGroup)groups.get(position)).headch.equals("常用省份"))
				{
					((TextView)mView.findViewById(R.id.headch)).setTextColor(activity.getResources().getColor(R.color.white));
					((TextView)mView.findViewById(R.id.headch)).setBackgroundResource(R.color.blue);
				} else
				{
					((TextView)mView.findViewById(R.id.headch)).setTextColor(activity.getResources().getColor(R.color.black));
					((TextView)mView.findViewById(R.id.headch)).setBackgroundResource(R.color.lightGrey);
				}
				return mView;
			}
			TextView textview = (TextView)activity.getLayoutInflater().inflate(R.layout.item_province, null);
			textview.setText(((Province)((ProvinceGroup)groups.get(position)).provinces.get(i)).provinceName);
			textview.setTag(((ProvinceGroup)groups.get(position)).provinces.get(i));
			linearlayout.addView(textview);
			i++;
		} while (true);
	}
}
