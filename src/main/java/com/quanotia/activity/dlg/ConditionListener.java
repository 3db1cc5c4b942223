/*
 * Callback through which ConditionPanel hands back the start question after it passes the range
 * check.
 */
package com.quanotia.activity.dlg;

/**
 * Told when the learner confirms the condition panel.
 */
public interface ConditionListener {

	void onConditionSet(SetCondition condition);
}
