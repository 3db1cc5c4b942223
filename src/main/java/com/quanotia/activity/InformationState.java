package com.quanotia.activity;

/**
 * The tag of one profile question's row: its questionId as title and its questionType as count
 * (1 single choice).
 */
final class InformationState {
	String title;
	int count;
	final InformationActivity activity;

	InformationState(InformationActivity activity) {
		this.activity = activity;
	}
}
