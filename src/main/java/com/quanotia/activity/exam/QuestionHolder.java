/*
 * Per-question state kept as the tag of the question's page. ExerciseActivity fills it in as the
 * page is built and answered.
 */
package com.quanotia.activity.exam;

import org.json.JSONObject;

/**
 * 一道试题: the question and what its page has gathered (right answer, the learner's answer,
 * explanation, the next comment page). The tag of the question's page.
 */
final class QuestionHolder {

	final ExerciseActivity owner;

	/**
	 * The question's JSON as it was received.
	 */
	final JSONObject question;

	/** The page's choices have been added. */
	boolean initialized;

	/** The right options' letters, e.g. "AC". */
	String correctLetters = "";

	/** The right options' ids, e.g. "12,15,". */
	String correctAnswer = "";

	/** The ticked options' ids, in the same form. */
	String userAnswer = "";

	/**
	 * Explanation text of the question; it stays empty until the page sets it.
	 */
	String explain = "";

	/** The comment page to load next, from 1. */
	int commentPage = 1;

	QuestionHolder(ExerciseActivity activity, JSONObject question) {
		this.owner = activity;
		this.question = question;
	}
}
