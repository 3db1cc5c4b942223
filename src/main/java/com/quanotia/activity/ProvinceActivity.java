/*
 * Lets the user pick a province. onCreate asks for a session key; SessionKeyHandler then leads to
 * loadProvinceList, ProvinceLoadHandler fills provinces and calls showProvinces, which groups them
 * by initial for ProvinceGroupAdapter. A tap in do_click records the province's name and dept,
 * points ApiClient.BASE_URL at the province's own address and authenticates there, with
 * ProvinceSubmitHandler taking the answer.
 */
package com.quanotia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 *	选择省份: the session key, then the province list grouped by initial; a tap authenticates at
 *	the province's address and opens its cities.
 */
public class ProvinceActivity extends BaseActivity {
	Context context;
	/**
	 * Province objects appended by ProvinceLoadHandler.
	 */
	List provinces = new ArrayList();
	EditText searchBox;
	ListView listView;
	ProvinceGroupAdapter adapter;
	/**
	 * Set in do_click before the post, so both hold the tapped province when the answer comes.
	 */
	String provinceName = "";
	String deptName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province);
		context = this;
		searchBox = (EditText) findViewById(ResourceIds.search_text);
		searchBox.addTextChangedListener(new ProvinceSearchWatcher(this));
		listView = (ListView) findViewById(ResourceIds.listview);
		adapter = new ProvinceGroupAdapter(this);
		listView.setAdapter(adapter);
		// 获取会话密钥, then SessionKeyHandler loads the list
		ApiClient.post(this, ApiClient.BASE_URL + "/apps/appAuthenticateAction.do", new SessionKeyHandler(this));
	}

	/**
	 * 加载省份列表
	 */
	void loadProvinceList() {
		// No parameters go with this request.
		ApiClient.post(this, ApiClient.BASE_URL + "/app/provinceEducationList.do", null, new ProvinceLoadHandler(this));
	}

	/**
	 * One group per initial, in the order the provinces come.
	 */
	void showProvinces(List list) {
		List groups = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Province province = (Province) list.get(i);
			ProvinceGroup group = null;
			// Each province scans the groups built so far; for instance headch A, B, A gives group
			// A with two provinces and group B, in first-seen order.
			for (int j = 0; j < groups.size(); j++) {
				if (((ProvinceGroup) groups.get(j)).headch.equals(province.headch))
					group = (ProvinceGroup) groups.get(j);
			}
			if (group == null) {
				group = new ProvinceGroup(this);
				group.headch = province.headch;
				groups.add(group);
			}
			group.provinces.add(province);
		}
		adapter.setGroups(groups);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A province row: authenticate at the province's address, then its cities (ProvinceSubmitHandler).
	 */
	public void do_click(View v) {
		Province province = (Province) v.getTag();
		provinceName = province.provinceName;
		deptName = province.dept;
		// BASE_URL is static, so every later ApiClient call, on any screen, goes to the tapped
		// province's address.
		ApiClient.BASE_URL = province.address;
		ApiClient.post(this, ApiClient.BASE_URL + "/apps/appAuthenticateAction.do", new ProvinceSubmitHandler(this));
	}
}
