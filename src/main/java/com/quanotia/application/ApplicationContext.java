/*
 * Process-wide setup that runs before any activity. onCreate points ApiClient.BASE_URL at the
 * server_url resource, initializes the shared ImageLoader with defaults, and builds the two
 * display options used for avatars and covers and for question pictures. drmServerPort is plain
 * state that setDrmPort writes and getDRMServerPort reads; it stays 0 until set.
 */
package com.quanotia.application;

import android.app.Application;

import com.app.R;
import com.quanotia.util.ApiClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets the server address from its setting, starts the image loader, and keeps
 * the port of the video SDK's local DRM server for the player.
 */
public class ApplicationContext extends Application {

	/** 头像、课程封面 */
	public static DisplayImageOptions displayOptions;

	/** 题目、问题图片 */
	public static DisplayImageOptions imageOptions;

	private int drmServerPort;

	@Override
	public void onCreate() {
		super.onCreate();
		ApiClient.BASE_URL = getString(R.string.server_url);
		// This must run before any ImageLoader display call, because the loader refuses to work
		// uninitialized.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Avatars show the round placeholder both while loading and on failure, and are cached in
		// memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.round)
				.showImageOnFail(R.drawable.round).cacheInMemory(true).cacheOnDisk(true).build();
		imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic_no)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void setDrmPort(int port) {
		drmServerPort = port;
	}

	public int getDRMServerPort() {
		return drmServerPort;
	}
}
