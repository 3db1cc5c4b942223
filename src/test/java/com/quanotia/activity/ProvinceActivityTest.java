package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.quanotia.AppTestCase;
import com.quanotia.util.ApiClient;
import com.quanotia.util.AppSettings;
import com.quanotia.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProvinceActivityTest extends AppTestCase {

	@Before
	@After
	public void noArea() {
		LoginActivity.lastAreaName = "";
		LoginActivity.lastAreaCode = "";
		LoginActivity.sessionExpired = false;
		AppSettings.regionCode = "";
	}

	private ActivityController<LoginActivity> loginScreen() throws Exception {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		waitFor(() -> !PrefsUtil.getString("Set-Cookie", context).equals(""));
		return login;
	}

	private static TextView headOf(ProvinceActivity activity, int group) {
		return (TextView) activity.adapter.getView(group, null, activity.listView).findViewById(ResourceIds.headch);
	}

	private static LinearLayout rowsOf(ProvinceActivity activity, int group) {
		return (LinearLayout) activity.adapter.getView(group, null, activity.listView).findViewById(ResourceIds.child_layout);
	}

	@Test
	public void provinceThenCityShowsTheAreaOnTheLoginScreen() throws Exception {
		ActivityController<LoginActivity> login = loginScreen();
		login.get().findViewById(ResourceIds.area_name).performClick();
		ProvinceActivity provinces = Robolectric
				.buildActivity(ProvinceActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup().get();
		waitFor(() -> provinces.adapter.getCount() > 0);
		// grouped by initial, the common ones first and highlighted
		assertEquals(4, provinces.adapter.getCount());
		assertEquals("常用省份", headOf(provinces, 0).getText().toString());
		assertEquals(context.getResources().getColor(com.app.R.color.white), headOf(provinces, 0).getCurrentTextColor());
		assertEquals(context.getResources().getColor(com.app.R.color.black), headOf(provinces, 1).getCurrentTextColor());
		provinces.searchBox.setText("g");
		assertEquals(1, provinces.adapter.getCount());
		assertEquals(2, rowsOf(provinces, 0).getChildCount());
		provinces.searchBox.setText("云");
		assertEquals(2, provinces.adapter.getCount());

		rowsOf(provinces, 0).getChildAt(0).performClick();
		waitFor(() -> shadowOf(provinces).peekNextStartedActivity() != null);
		Intent toCities = shadowOf(provinces).getNextStartedActivity();
		assertEquals("云南", toCities.getStringExtra("province"));
		assertEquals("53", toCities.getStringExtra("dept"));
		assertEquals(server.url().replace("/jpv2", "/yn/jpv2"), ApiClient.BASE_URL);

		CityActivity cities = Robolectric.buildActivity(CityActivity.class, toCities).setup().get();
		waitFor(() -> cities.cityList.size() > 0);
		View kunming = cities.adapter.getView(0, null, cities.listView);
		assertEquals("昆明市", ((TextView) kunming).getText().toString());
		kunming.performClick();
		Intent back = shadowOf(cities).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		login.pause().resume();
		TextView area = (TextView) login.get().findViewById(ResourceIds.area_name);
		assertEquals("云南/昆明市", area.getText().toString());
		assertEquals("530100", area.getTag());
	}

	@Test
	public void yunnanBuildGoesStraightToYunnanCities() throws Exception {
		AppSettings.regionCode = "YN";
		LoginActivity login = loginScreen().get();
		login.findViewById(ResourceIds.area_name).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent toCities = shadowOf(login).getNextStartedActivity();
		assertEquals(CityActivity.class.getName(), toCities.getComponent().getClassName());
		assertEquals("云南", toCities.getStringExtra("province"));
		assertEquals("53", toCities.getStringExtra("dept"));
		assertEquals(server.url().replace("/jpv2", "/yn/jpv2"), ApiClient.BASE_URL);
	}
}
