/*
 * Answer option whose rightness and id are fixed at construction; only the ticked state changes.
 */
package com.quanotia.bean;

/**
 * 试题选项: whether the option is right ("1") and its id, the tag of its row; selected while
 * the learner has ticked it.
 */
public final class Choice {

	private String isAnswer;

	private String id;

	/**
	 * False until setSelected is called.
	 */
	private boolean selected;

	public Choice(String isAnswer, String id) {
		this.isAnswer = isAnswer;
		this.id = id;
	}

	public String getIsAnswer() {
		return isAnswer;
	}

	public String getId() {
		return id;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
