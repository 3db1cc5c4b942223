/*
 * Mutable sequential-practice settings that ConditionPanel edits in place.
 */
package com.quanotia.activity.dlg;

/**
 * 顺序练习的设置: the 1-based question to start at, the subject type and category, and the
 * number of questions the start may go up to.
 */
public class SetCondition {

	public String startId;

	public String subType = "-1";

	public String catypeId = "";

	/**
	 * With the default of 1, the only start the panel accepts is 1.
	 */
	public int total = 1;
}
