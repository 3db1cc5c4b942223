/*
 * Posts home-page requests through EncryptedRequest: 4 home page, 33 paper by category, 34 paper
 * by category and subject, 25 password change, 7 exam version. HomeHandler forwards 4 and 25 to
 * callbackHandler and acts on the rest itself, reading the catType and subjectType saved here by
 * the paper requests.
 */
package com.quanotia.request;

import android.app.Activity;
import android.os.Handler;

import com.quanotia.util.ApiClient;
import com.quanotia.util.PrefsUtil;

import org.json.JSONObject;

/**
 * 主页相关服务
 * 
 */
public final class HomeService {

	Activity activity;

	Handler callbackHandler;

	EncryptedRequest requester;

	/**
	 * Saved by the paper requests and read by HomeHandler when the 33 or 34 reply arrives; it is 0
	 * until then.
	 */
	int catType;

	int subjectType;

	private Handler handler;

	public HomeService(Activity activity, Handler callbackHandler) {
		catType = 0;
		subjectType = 0;
		handler = new HomeHandler(this);
		this.activity = activity;
		this.callbackHandler = callbackHandler;
		requester = new EncryptedRequest(this.activity, handler);
	}

	/**
	 * 加载主页信息
	 * 
	 */
	public final void loadHomePage() {
		try {
			String url = ApiClient.BASE_URL + "/app/homePage.do";
			JSONObject json = new JSONObject();
			// userId is read from saved preferences at call time.
			json.put("userId",
					PrefsUtil.getString(
							"userId", activity));
			requester.post(url, 4, json);
		} catch (Exception exception) {
		}
	}

	/**
	 * 获取分类考试
	 * 
	 * @param catType
	 */
	public final void loadTestPaperByCategory(int catType) {
		try {
			String url = ApiClient.BASE_URL + "/app/getTestPaperInfo.do";
			JSONObject json = new JSONObject();
			json.put("catType", catType);
			this.catType = catType;
			requester.post(url, 33, json);
		} catch (Exception exception) {
		}
	}

	/**
	 * 获取分科分类考试
	 * 
	 * @param catType
	 * @param subjectType
	 */
	public final void loadTestPaperBySubject(int catType, int subjectType) {
		try {
			String url = ApiClient.BASE_URL + "/app/getTestPaperInfo.do";
			JSONObject json = new JSONObject();
			json.put("catType", catType);
			this.catType = catType;
			// subjectType is sent as a string, while catType goes as a number.
			json.put("subjectType",
                    String.valueOf(subjectType));
			this.subjectType = subjectType;
			requester.post(url, 34, json);
		} catch (Exception e) {
		}
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassWord
	 * @param newPassWord
	 */
	public final void modifyPassword(String oldPassWord, String newPassWord) {
		try {
			String url = ApiClient.BASE_URL + "/app/modifyPassWord.do";
			JSONObject json = new JSONObject();
			json.put("id",
					PrefsUtil.getString("userId", activity));
			json.put("oldPassWord", oldPassWord);
			json.put("newPassWord", newPassWord);
			requester.post(url, 25, json);
		} catch (Exception ex) {
		}
	}

	/**
	 * 获取最新版本号
	 * 
	 */
	public final void loadExamVersion() {
		try {
			String strUrl = ApiClient.BASE_URL + "/app/loadExamVerson.do";
			// Uses a fresh requester with the same handler and null params, so no data field is
			// posted. The reply still reaches HomeHandler as code 7.
			EncryptedRequest request = new EncryptedRequest(activity, handler);
			request.post(strUrl, 7, null);
		} catch (Exception e) {
		}
	}
}
