/*
 * Holds one choice's row view and answer id, tagged on that choice's view so a click can find
 * which question row it belongs to.
 */
package com.quanotia.activity;

import android.view.View;

/**
 * The tag of one choice of a profile question: the question's row and the choice's answerId.
 */
final class InformationEntry {
	View itemView;
	String answerId;
	final InformationActivity activity;

	InformationEntry(InformationActivity activity) {
		this.activity = activity;
	}
}
