package com.quanotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.quanotia.AppTestCase;
import com.quanotia.util.AppSettings;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestCase {

	@After
	public void resetSettings() {
		AppSettings.appType = "cx";
		AppSettings.regionCode = "";
	}

	@Test
	public void opensItsScreens() {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		ViewGroup root = (ViewGroup) ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
		Class<?>[] screens = { InformationActivity.class, ModifyPassActivity.class, FeedbackActivity.class,
				AboutUsActivity.class };
		for (int i = 0; i < screens.length; i++) {
			root.getChildAt(i + 1).performClick();
			assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutShowsThePageAndTheTitleOfTheApp() throws Exception {
		AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
		WebView page = (WebView) about.findViewById(ResourceIds.webview);
		assertEquals("file:///android_asset/aboutus.htm", shadowOf(page).getLastLoadedUrl());
		assertEquals("关于驾培助手", ((TextView) about.findViewById(ResourceIds.tv_title)).getText().toString());
		InputStream in = context.getAssets().open("aboutus.htm");
		assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>驾培助手</h3>"));

		AppSettings.appType = "cy";
		about = Robolectric.setupActivity(AboutUsActivity.class);
		assertEquals("关于继续教育-样例学堂", ((TextView) about.findViewById(ResourceIds.tv_title)).getText().toString());
		AppSettings.regionCode = "YN";
		about = Robolectric.setupActivity(AboutUsActivity.class);
		assertEquals("关于样例学堂", ((TextView) about.findViewById(ResourceIds.tv_title)).getText().toString());
	}
}
