/*
 * Holds the id and type of one profile question row, read back from that row's tag.
 */
package com.quanotia.activity;

/**
 * The tag of one profile question's row: its questionId and its questionType (1 single choice).
 */
final class InformationState {
	String questionId;
	int questionType;
	final InformationActivity activity;

	InformationState(InformationActivity activity) {
		this.activity = activity;
	}
}
