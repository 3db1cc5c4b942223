/*
 * Starts the app's authentication chain on construction. It creates three response handlers, each
 * holding this object so they can share its context, province list and chosen province, then posts
 * the first authentication request. The replies run AuthResponseHandler, ProvinceListHandler and
 * CityNavigationHandler in turn.
 */
package com.quanotia.activity;

import android.content.Context;

import com.quanotia.util.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         应用程序认证处理器
 *         <p>
 *         认证以及跳转
 *         </p>
 */
public final class AppAuthenticator {

	/**
	 * Set by ProvinceListHandler from the chosen province's entry.
	 */
	String			dept;
	/** 省列表，从服务器获得 */
	List<ProvinceInfo> provinces;
	/** 省名称，从服务器获得 */
	String			province;
	/** 应用程序上下文 */
	Context			context;
	/** 客户端认证，加密传输用 */
	JsonHttpResponseHandler authHandler;

	/** 获得省列表 */
	JsonHttpResponseHandler provinceHandler;

	/** 城市导航 */
	JsonHttpResponseHandler cityHandler;

	/**
	 * @param context
	 *            应用程序上下文
	 */
	public AppAuthenticator(Context context) {

		provinces = new ArrayList<ProvinceInfo>();
		province = "";

		authHandler = new AuthResponseHandler(this);

		provinceHandler = new ProvinceListHandler(
				this);

		cityHandler = new CityNavigationHandler(
				this);

		this.context = context;
		// 请求认证
		ApiClient.post(this.context, ApiClient.BASE_URL
				+ "/apps/appAuthenticateAction.do", authHandler);
	}
}
