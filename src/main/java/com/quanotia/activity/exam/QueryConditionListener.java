/*
 * Applies a confirmed start question: it saves startId under "startId" in preferences and
 * relaunches the activity with its own intent.
 */
package com.quanotia.activity.exam;

import com.quanotia.activity.dlg.ConditionListener;
import com.quanotia.activity.dlg.SetCondition;
import com.quanotia.util.PrefsUtil;

/**
 * A new start for sequential practice: it is stored and the practice starts over from it.
 */
final class QueryConditionListener implements ConditionListener {

	final ExerciseActivity owner;

	QueryConditionListener(ExerciseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onConditionSet(SetCondition condition) {
		PrefsUtil.putString(owner, "startId", condition.startId);
		// The new copy is started before this one finishes, so it opens with the same intent and
		// takes this one's place.
		owner.startActivity(owner.getIntent());
		owner.finish();
	}
}
