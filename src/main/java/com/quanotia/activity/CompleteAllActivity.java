/*
 * Shows a page from the "url" extra in a WebView with JavaScript enabled. It records itself in
 * AppState.lastActivity so that the player can tell where it came back from.
 */
package com.quanotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.AppState;

public class CompleteAllActivity extends BaseActivity {
	WebView webView;

	public void do_back(View v){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completeall);
		// The player saves the progress when it comes back from this page.
		AppState.lastActivity = "CompleteAllActivity";
		
		webView = (WebView)this.findViewById(ResourceIds.webview);
		// JavaScript is off by default in a WebView, so without this line scripted pages would not
		// run.
		webView.getSettings().setJavaScriptEnabled(true);// 可用JS
		
		Intent intent = getIntent();
		// The caller must pass the "url" extra; this screen has no default page.
		String url = intent.getStringExtra("url");
		webView.loadUrl(url);
	}
	
}
