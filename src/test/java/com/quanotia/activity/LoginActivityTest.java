/*
 * Tests the login screen against the test server. Before each test the static area, train type and
 * session flag are preset, so the screen starts with a chosen area and type 01. loginScreen waits
 * for the banner images, which come with the first authentication reply, and logIn types the
 * credentials and clicks OK. The tests check the preferences a login stores, that those values
 * restore the server address, area and type after the statics are cleared, where a banner tap
 * goes, the order of empty-field messages, and that a refusal brings the button back.
 */
package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.AppTestCase;
import com.quanotia.util.ApiClient;
import com.quanotia.util.LoginConfig;
import com.quanotia.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestCase {

	@Before
	public void chooseArea() {
		// These fields are static, so they carry over between tests unless they are reset here.
		LoginActivity.lastAreaName = "云南/昆明市";
		LoginActivity.lastAreaCode = "530100";
		LoginActivity.sessionExpired = false;
		LoginConfig.userType = "01";
		LoginConfig.typeName = "驾驶培训";
	}

	/** The login screen once its authentication reply (key, cookie, banner) is in. */
	private LoginActivity loginScreen() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// Banner images arrive with the authentication reply; waiting for them makes sure that
		// reply is handled before any login.
		waitFor(() -> login.adImages.size() > 0);
		return login;
	}

	private void logIn(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(ResourceIds.username)).setText(name);
		((EditText) login.findViewById(ResourceIds.password)).setText(password);
		login.findViewById(ResourceIds.btn_ok).performClick();
	}

	@Test
	public void loginStoresTheUserAndOpensTheHomeScreen() throws Exception {
		LoginActivity login = loginScreen();
		logIn(login, "learner", "123456");
		// The button shows a progress text while the login request runs.
		assertEquals("在登录过程中,请稍后....", ((Button) login.findViewById(ResourceIds.btn_ok)).getText().toString());
		// peek leaves the intent in place, so the next line can still take it.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// A successful login stores the user, the area, the typed user name and the type name in
		// preferences.
		assertEquals("1001", PrefsUtil.getString("userId", context));
		assertEquals("张三", PrefsUtil.getString("userName", context));
		assertEquals("530100", PrefsUtil.getString("areanum", context));
		assertEquals("云南/昆明市", PrefsUtil.getString("areaname", context));
		assertEquals("learner", PrefsUtil.getString("usertextname", context));
		assertEquals("驾驶培训", PrefsUtil.getString("typeName", context));
	}

	@Test
	public void aRestartAfterLoginKeepsTheRegionsAddressAndType() throws Exception {
		// Turns the test server's /jpv2 base into a province base under /yn, which is the form a
		// region address takes.
		String region = server.url().replace("/jpv2", "/yn/jpv2"); // as the province list gives it
		ApiClient.BASE_URL = region;
		logIn(loginScreen(), "learner", "123456");
		// A non-empty address preference shows the login has saved the region's base address.
		waitFor(() -> PrefsUtil.getString("address", context).length() > 0);
		// a new process: the default server, no area or type chosen
		ApiClient.BASE_URL = context.getString(R.string.server_url);
		LoginActivity.lastAreaName = LoginActivity.lastAreaCode = LoginConfig.userType = LoginConfig.typeName = "";
		LoginActivity login = loginScreen();
		// The screen restores the region base from preferences and derives the image base from it
		// by dropping /jpv2.
		assertEquals(region, ApiClient.BASE_URL);
		assertEquals(server.url().replace("/jpv2", "/yn"), ApiClient.imageBaseUrl);
		assertEquals("云南/昆明市", ((TextView) login.findViewById(ResourceIds.area_name)).getText().toString());
		assertEquals("驾驶培训", ((TextView) login.findViewById(ResourceIds.train_type)).getText().toString());
		assertEquals("01", LoginConfig.userType);
		logIn(login, "learner", "123456");
		// A login with the restored values still reaches the next screen.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
	}

	@Test
	public void bannerShowsTheServerEntriesAndATapOpensItsAddress() throws Exception {
		LoginActivity login = loginScreen();
		// The test server supplies two banner entries.
		assertEquals(2, login.adPager.getAdapter().getCount());
		((View) login.adImages.get(0)).performClick();
		// Tapping a banner image starts an ACTION_VIEW intent for that entry's address.
		Intent view = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.example.com/notice/1.html", view.getDataString());
	}

	@Test
	public void emptyFieldsAreReportedAreaFirstThenUserNameThenPassword() throws Exception {
		// An empty static area name leaves the area field blank, and the area is checked before
		// user name and password.
		LoginActivity.lastAreaName = "";
		LoginActivity login = loginScreen();
		Button ok = (Button) login.findViewById(ResourceIds.btn_ok);
		ok.performClick();
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(ResourceIds.area_name)).setText("云南/昆明市");
		ok.performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(ResourceIds.username)).setText("learner");
		ok.performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Local refusals leave the button text unchanged.
		assertEquals("登录", ok.getText().toString());
	}

	@Test
	public void refusedLoginShowsTheServerTextAndTheButtonComesBack() throws Exception {
		LoginActivity login = loginScreen();
		Button ok = (Button) login.findViewById(ResourceIds.btn_ok);
		logIn(login, "learner", "000000");
		// A wrong password brings back the server's text as a toast, and the button text and
		// clickability are restored.
		waitFor(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("登录", ok.getText().toString());
		assertTrue(ok.isClickable());
		// "50": this user may log in only on a computer
		logIn(login, "office", "111111");
		waitFor(() -> "office您好，请使用电脑访问并登陆。".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ok.isClickable());
		// Neither refusal started another screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
