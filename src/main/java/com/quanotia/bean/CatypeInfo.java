/*
 * Immutable name and id pair for one question-bank category.
 */
package com.quanotia.bean;

/**
 * 题库分类: the name and id of one question-bank category, the tag of its row's buttons.
 */
public final class CatypeInfo {

	private String name;

	private int id;

	public CatypeInfo(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
