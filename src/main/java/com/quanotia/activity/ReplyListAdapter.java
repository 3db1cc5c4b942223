/*
 * Binds reply JSON objects to problem_details_list_item rows: the name, the content, an avatar
 * loaded through the shared ImageLoader, up to four attached images and the agree state. Some
 * views are tagged with data for click handlers to read back: the avatar with replyUserId, each
 * image with a ReplyImageTag, and the agree button with the reply object itself. The adapter holds
 * the list by reference, so the owner adds to it and then calls notifyDataSetChanged.
 */
package com.quanotia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.res.R;
import com.quanotia.application.ApplicationContext;
import com.quanotia.util.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplyListAdapter extends BaseAdapter {

	final ProblemDetailsActivity activity;
	public Context context;
	public List replies;

	public ReplyListAdapter(ProblemDetailsActivity activity, Context context,
			List arraylist) {
		super();
		this.activity = activity;
		this.context = context;
		replies = arraylist;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View mView;
		if (view == null) {
			mView = LayoutInflater.from(context).inflate(R.layout.problem_details_list_item, null);
		} else {
			mView = view;
		}
		JSONObject jsonObject = (JSONObject) replies.get(i);
		try {
			((TextView) mView.findViewById(R.id.detail_name)).setText(jsonObject.getString("replyUserName"));
			((TextView) mView.findViewById(R.id.detail_content)).setText(jsonObject.getString("replyContent"));
			ImageView imageView = (ImageView) mView.findViewById(R.id.civ_user_head);
			ImageLoader.getInstance().displayImage(ApiClient.imageBaseUrl + jsonObject.getString("replyImg"),
							imageView, ApplicationContext.displayOptions);
			imageView.setTag(jsonObject.getString("replyUserId"));
			LinearLayout linearlayout = (LinearLayout) mView.findViewById(R.id.ques_imgs);
			// The image row has a fixed set of child ImageViews. With 2 images, children 0 and 1
			// are loaded, shown and tagged, and children 2 and 3 become INVISIBLE so the row keeps
			// its spacing.
			if (jsonObject.getJSONArray("imgList").length() > 0) {
				for (int j = 0; j < jsonObject.getJSONArray("imgList").length(); j++) {
					ImageLoader.getInstance().displayImage(ApiClient.imageBaseUrl + jsonObject.getJSONArray("imgList").getString(j),
							(ImageView) linearlayout.getChildAt(j), ApplicationContext.displayOptions);
					linearlayout.getChildAt(j).setVisibility(View.VISIBLE);
					ReplyImageTag replyImageTag = new ReplyImageTag(activity);
					replyImageTag.index = j;
					replyImageTag.imgList = jsonObject.getJSONArray("imgList");
					linearlayout.getChildAt(j).setTag(replyImageTag);
					// The row is made visible again because a recycled view may have been set to
					// GONE by a reply that had no images.
					linearlayout.setVisibility(View.VISIBLE);
				}
				for (int k = jsonObject.getJSONArray("imgList").length(); k < 4; k++) {
					linearlayout.getChildAt(k).setVisibility(View.INVISIBLE);
				}
			}
			else {
				linearlayout.setVisibility(View.GONE);
			}
			// Both branches set the icon, the count and the colour, so a recycled row never keeps
			// another reply's agree state.
			if (jsonObject.getBoolean("isAgree")) {
				((ImageView) mView.findViewById(R.id.agree_ico)).setImageResource(R.drawable.e1);
				((TextView) mView.findViewById(R.id.agree_num)).setText(jsonObject.getString("agreeNum"));
				((TextView) mView.findViewById(R.id.agree_num)).setTextColor(activity.getResources().getColor(R.color.blue));
			}
			else {
				((ImageView) mView.findViewById(R.id.agree_ico)).setImageResource(R.drawable.e);
				((TextView) mView.findViewById(R.id.agree_num)).setText(jsonObject.getString("agreeNum"));
				((TextView) mView.findViewById(R.id.agree_num)).setTextColor(activity.getResources().getColor(R.color.grey));
			}
			mView.findViewById(R.id.agree).setTag(jsonObject);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return mView;
	}
}
