/*
 * One province entry; every string starts empty so that the search and display code never reads
 * null.
 */
package com.quanotia.activity;

final class Province {

	String address;
	String provinceName;
	String headch;
	String dept;
	final ProvinceActivity activity;

	Province(ProvinceActivity provinceActivity)
	{
		activity = provinceActivity;
		address = "";
		provinceName = "";
		headch = "";
		dept = "";
	}
}
