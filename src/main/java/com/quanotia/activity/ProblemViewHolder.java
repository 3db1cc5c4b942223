package com.quanotia.activity;

import android.view.View;

/**
 * Plain holder. view and picture are null until the caller fills them.
 */
final class ProblemViewHolder {

	View               view;
	ProblemActivity    activity;
	String             picture;

	ProblemViewHolder(ProblemActivity owner) {

	    this.activity = owner;
	}
}
