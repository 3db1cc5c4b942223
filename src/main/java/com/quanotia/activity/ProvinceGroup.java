/*
 * A header label plus the provinces listed under it; it starts with an empty label and an empty
 * list.
 */
package com.quanotia.activity;

import java.util.ArrayList;
import java.util.List;

final class ProvinceGroup {

	String headch;
	List provinces;
	final ProvinceActivity activity;

	ProvinceGroup(ProvinceActivity provinceActivity)
	{
		activity = provinceActivity;
		headch = "";
		provinces = new ArrayList();
	}
}
