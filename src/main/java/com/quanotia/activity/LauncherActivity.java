/*
 * Full-screen splash screen. It sets the statistics channel and posts message 0 to LauncherHandler
 * two seconds after creation.
 */
package com.quanotia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.app.R;
import com.baidu.mobstat.StatService;
import com.quanotia.util.AppSettings;

/**
 * 启动窗口
 *
 */
public class LauncherActivity extends Activity {

    Context context;

    Handler delayHandler = new LauncherHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            setContentView(R.layout.activity_launcher);
        } catch (Exception ex) {
            // If the layout fails to inflate the activity finishes, but the channel and delayed
            // message below are still set.
            finish();
        }
        StatService.setAppChannel(this, AppSettings.channel);
        context = this;
        delayHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 0 keeps the delayed step from running after the user leaves within the
        // two seconds.
        delayHandler.removeMessages(0);
    }
}
