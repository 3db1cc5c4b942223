/*
 * Holds one area's display name and id, both empty strings until set.
 */
package com.quanotia.activity;

final class CityItem {
	String areaName = "", areaId = "";
	final CityActivity activity;

	CityItem(CityActivity activity){
		this.activity = activity;
	}
}
