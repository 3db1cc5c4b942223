/*
 * Drop-down popup that edits the start question of a SetCondition. showAt copies the condition's
 * startId into the field, shows the total in the title and opens below the anchor. The confirm
 * button parses the input and checks it against the range, writes it back into the same condition
 * object, and then hands that object to the listener. The condition is shared by reference, so the
 * caller's object changes too. setCondition swaps in another condition for the next showAt.
 */
package com.quanotia.activity.dlg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.util.ToastUtil;

/**
 * 查询设置面板: the learner enters the question to start sequential practice at (1 to the
 * condition's total).
 */
public class ConditionPanel extends PopupWindow implements View.OnClickListener {

	private final ConditionListener listener;

	private SetCondition condition;

	private final EditText startText;

	private final TextView totalText;

	public ConditionPanel(Activity activity, ConditionListener listener, SetCondition condition) {
		// The last argument makes the popup focusable, which lets the EditText take keyboard
		// input.
		super(activity.getLayoutInflater().inflate(R.layout.panel_condition, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.listener = listener;
		this.condition = condition;
		View view = getContentView();
		startText = (EditText) view.findViewById(ResourceIds.et_startid);
		totalText = (TextView) view.findViewById(ResourceIds.tv_title);
		view.findViewById(ResourceIds.btnCondition).setOnClickListener(this);
		view.findViewById(ResourceIds.btnCancel).setOnClickListener(this);
	}

	public void setCondition(SetCondition condition) {
		this.condition = condition;
	}

	public void showAt(View anchor) {
		startText.setText(condition.startId);
		totalText.setText("从第几题开始（共" + condition.total + "题）");
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.btnCondition) {
			// Empty or non-numeric text leaves start at 0, which the range check below rejects.
			// For example, "abc" or "" both lead to the "enter 1 to total" toast.
			int start = 0;
			try {
				start = Integer.parseInt(startText.getText().toString().trim());
			} catch (NumberFormatException e) {
			}
			// Both ends are inclusive: with total 50, 1 and 50 pass, while 0 and 51 are refused
			// and the panel stays open.
			if (start < 1 || start > condition.total) {
				ToastUtil.show(startText.getContext(), "请输入1到" + condition.total + "之间的题号");
				return;
			}
			condition.startId = String.valueOf(start);
			// The popup closes before the listener runs, because QueryConditionListener finishes
			// and relaunches the activity from inside that call.
			dismiss();
			listener.onConditionSet(condition);
		} else {
			dismiss();
		}
	}
}
