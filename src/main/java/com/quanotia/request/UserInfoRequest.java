/*
 * Builds the JSON bodies for loading and saving a user's profile. Each body is posted through a
 * new EncryptedRequest, which reports back to the handler given at construction. Failures while
 * building or posting are only logged, and the caller then gets no reply for that request.
 */
package com.quanotia.request;

import android.content.Context;
import android.os.Handler;

import com.quanotia.util.ApiClient;
import com.quanotia.util.ImageEncoder;
import com.quanotia.util.Logger;
import com.quanotia.util.PrefsUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 个人信息相关服务: each reply goes to the handler under its request code, with "res" and
 * "nFlag" as EncryptedRequest gives them.
 */
public final class UserInfoRequest extends BaseRequest {

	public UserInfoRequest(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * 获取个人信息
	 * 
	 * @param userId
	 * @param requestCode
	 */
	public final void getUserInfo(String userId, int requestCode) {
		try {
			// BASE_URL is read at call time, so whatever address was set last is the one used.
			String url = ApiClient.BASE_URL + "/app/personInfo.do";
			JSONObject json = new JSONObject();
			json.put("userId", userId);
			// A request of its own, so a load and a save in flight keep their own codes.
			new EncryptedRequest(context, handler).post(url, requestCode, json);
		} catch (Exception e) {
			Logger.log("getUserInfo-Exception:" + e.getMessage());
		}
	}

	/**
	 * 保存个人信息 (code 3): the answers by questionId, the form's fields, and the photo as Base64
	 * text when its file exists.
	 */
	public final void submitInfo(JSONObject answers, String nickName, String phoneNum, String photoPath,
			String email) {
		try {
			String url = ApiClient.BASE_URL + "/app/savePersonInfo.do";
			JSONObject json = new JSONObject();
			// The user id comes from the stored preferences, not from a parameter. It is empty
			// text when none is stored.
			json.put("userId", PrefsUtil.getString("userId", context));
			json.put("nickName", nickName);
			json.put("phoneNum", phoneNum);
			json.put("Email", email);
			json.put("questions", answers);
			// When the photo file is missing, empty headImage text is sent rather than the field
			// being left out. Reading an existing file can throw, which ends in the catch below
			// with nothing posted.
			json.put("headImage", new File(photoPath).exists() ? ImageEncoder.toBase64(photoPath) : "");
			new EncryptedRequest(context, handler).post(url, 3, json);
		} catch (Exception e) {
			Logger.log("submitInfo-Exception:" + e.getMessage());
		}
	}
}
