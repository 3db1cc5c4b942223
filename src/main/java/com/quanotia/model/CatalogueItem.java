/*
 * Holds one node of the course catalogue tree. The children list links nodes under their parent.
 */
package com.quanotia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录节点: one entry of the course tree ("id", "pId", "sn", "name", "isDir").
 */
public final class CatalogueItem {

	public int id;

	/** 父节点id, 0 为根节点 */
	public int parentId;

	/** 学习顺序 */
	public int sn;

	public int sortIndex;

	/**
	 * Starts as empty text, so a node that is never given a name can still be shown without a null
	 * check.
	 */
	public String name = "";

	/** 是否课程(可播放)，否则为目录 */
	public boolean isCourse;

	/** 子节点 */
	public List children = new ArrayList();

	public final List getChildren() {
		return children;
	}
}
