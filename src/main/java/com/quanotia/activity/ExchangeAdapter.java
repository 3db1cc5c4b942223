/*
 * Binds each question JSONObject in items to a row of R.layout.item_exchange_list: its text,
 * follow state and count, report state, reply count and up to four thumbnail slots. The adapter
 * reads only the JSON, so a response handler can change a question's fields, call
 * notifyDataSetChanged, and the row is redrawn. Each clickable sub-view gets the question object
 * as its tag, and each thumbnail gets an ExchangeImageTag with the image array and its index, so
 * click handlers can work from the view alone.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.application.ApplicationContext;
import com.quanotia.util.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeAdapter extends BaseAdapter {
	public Context context;
	public List items;
	final ExchangeActivity activity;

	public ExchangeAdapter(ExchangeActivity activity, Context context, List items){
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given, and every field below is set on both branches, so a
		// reused row shows nothing left over from its previous question.
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_exchange_list, null);
		}
		try {
			// Items must be JSONObjects. getString and getBoolean throw JSONException on a missing
			// key, which lands in the catch and leaves the row partly bound.
			JSONObject question = (JSONObject) items.get(position);
			((TextView) view.findViewById(ResourceIds.questionText)).setText(question.getString("questionText"));

			// isAttention picks the followed look (b1, blue, "已关注(n)") or the unfollowed look (b,
			// grey, "关注(n)"). ExchangeFocusResponseHandler flips it and adjusts questionFocus.
			if (question.getBoolean("isAttention")) {
				((ImageView) view.findViewById(ResourceIds.focus_ico)).setImageResource(R.drawable.b1);

				((TextView) view.findViewById(ResourceIds.questionFocus)).setText("已关注("
						+ question.getString("questionFocus") + ")");
				((TextView) view.findViewById(ResourceIds.questionFocus)).setTextColor(activity
						.getResources().getColor(R.color.blue));

			}
			else {
				((ImageView) view.findViewById(ResourceIds.focus_ico)).setImageResource(R.drawable.b);

				((TextView) view.findViewById(ResourceIds.questionFocus)).setText("关注("
						+ question.getString("questionFocus") + ")");
				((TextView) view.findViewById(ResourceIds.questionFocus)).setTextColor(activity
						.getResources().getColor(R.color.grey));
			}

			((ImageView) view.findViewById(ResourceIds.report_ico)).setImageResource(question.getBoolean("isReport")
					? R.drawable.a1 : R.drawable.a);

			((TextView) view.findViewById(ResourceIds.report_num)).setText(question.getBoolean("isReport")
					? "已举报" : "举报");

			((TextView) view.findViewById(ResourceIds.report_num)).setTextColor(activity
					.getResources().getColor(question.getBoolean("isReport") ? R.color.blue : R.color.grey));

			((TextView) view.findViewById(ResourceIds.questionReply))
					.setText("回复(" + question.getString("questionReply") + ")");

			LinearLayout imgLayout = (LinearLayout) view.findViewById(ResourceIds.ques_imgs);
			// Slot j shows image j, loaded from ApiClient.imageBaseUrl plus the stored path. For
			// example, three images fill slots 0 to 2 and the next loop hides slot 3.
			for (int j = 0; j < question.getJSONArray("questionImage").length(); j++) {
				ImageView imgView = (ImageView) imgLayout.getChildAt(j);
				ImageLoader.getInstance().displayImage(
						ApiClient.imageBaseUrl + question.getJSONArray("questionImage").getString(j), imgView, ApplicationContext.imageOptions);
				// The null check skips images past the layout's child count, so those get no tag
				// or visibility change.
				if (imgLayout.getChildAt(j) != null) {
					imgLayout.getChildAt(j).setVisibility(View.VISIBLE);
					ExchangeImageTag imgTag = new ExchangeImageTag(activity);
					imgTag.index = j;
					imgTag.images = question.getJSONArray("questionImage");
					imgLayout.getChildAt(j).setTag(imgTag);
				}
			}
			// Hides the unused slots up to index 3. INVISIBLE keeps their space, so the filled
			// slots stay in place.
			for (int j = question.getJSONArray("questionImage").length(); j < 4; j++) {
				imgLayout.getChildAt(j).setVisibility(View.INVISIBLE);
			}

			// With no images the whole strip is GONE and takes no space. It must be set back to
			// VISIBLE otherwise, because rows are recycled.
			if (question.getJSONArray("questionImage").length() == 0) {
				imgLayout.setVisibility(View.GONE);
			}
			else {
				imgLayout.setVisibility(View.VISIBLE);
			}

			// The same question object is the tag of the text, follow, reply and report views, so
			// their handlers change the shared list entry in place.
			view.findViewById(ResourceIds.questionText).setTag(question);
			view.findViewById(ResourceIds.focus).setTag(question);
			view.findViewById(ResourceIds.reply).setTag(question);
			view.findViewById(ResourceIds.report).setTag(question);

		}
		catch (JSONException e) {
			// A malformed question is written to the activity's log, and the row is still
			// returned.
			activity.writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
		return view;
	}
}
