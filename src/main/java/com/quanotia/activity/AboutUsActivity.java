/*
 * Shows the bundled aboutus.htm page in a WebView. It picks the header text from the app type and
 * region, and reports page start and end to Baidu StatService under the page name "关于".
 */
package com.quanotia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.baidu.mobstat.StatService;
import com.quanotia.util.AppSettings;

/**
 * 关于页面
 *
 */
public class AboutUsActivity extends BaseActivity {
	/**
	 * This is the page name passed to StatService in onPause and onResume.
	 */
	String title ="关于";
	public void do_back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		WebView webview = (WebView)this.findViewById(ResourceIds.webview);
		webview.loadUrl("file:///android_asset/aboutus.htm");

		TextView tv = (TextView) findViewById(ResourceIds.tv_title);
		if(AppSettings.appType.equals("cy"))
			tv.setText("关于继续教育-样例学堂");
		// The region check runs after the app-type check, so when both match, the YN title is the
		// one shown.
		if(AppSettings.regionCode.equals("YN"))
			tv.setText("关于样例学堂");
	}
	
    @Override
    protected void onPause() {
            super.onPause();
            StatService.onPageEnd(this, title );
    }
    @Override
    protected void onResume() {
            super.onResume();
            StatService.onPageStart(this, title);
    }
    
}
