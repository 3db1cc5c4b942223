/*
 * Posts exam requests through one EncryptedRequest, each with its own code: 13 exam details, 16
 * review info, 9 start paper, 15 add review, 2110 save paper. ExamHandler sends each reply on to
 * callbackHandler with the same code, so the caller tells replies apart by msg.what. An exception
 * while building a request is dropped, and then no reply comes.
 */
package com.quanotia.request;

import android.app.Activity;
import android.os.Handler;

import com.quanotia.util.ApiClient;

import org.json.JSONObject;

/**
 * 考试相关服务
 * 
 */
public final class ExamService {

	Activity activity;

	Handler callbackHandler;

	EncryptedRequest requester;

	private Handler handler;

	public ExamService(Activity activity, Handler callbackHandler) {
		// Created before the requester, which is given it.
		handler = new ExamHandler(this);
		this.activity = activity;
		this.callbackHandler = callbackHandler;
		requester = new EncryptedRequest(this.activity, handler);
	}

	/**
	 * 获取考试详细信息
	 *
	 */
	public final void loadExam(String flag) {
		try {
			String url = ApiClient.BASE_URL + "/app/loadExam.do";
			JSONObject json = new JSONObject();
			json.put("flag", flag);
			requester.post(url, 13, json);
		} catch (Exception e1) {
		}
	}

	/**
	 * 获取批阅信息
	 * 
	 * @param examId
	 * @param pageNum
	 */
	public final void queryRevertInfo(String examId, int pageNum) {
		try {
			String url = ApiClient.BASE_URL + "/app/revertInfoForExamQuery.do";
			JSONObject json = new JSONObject();
			json.put("examId", examId);
			// pageNum goes in as a JSON number; the other fields go in as strings.
			json.put("pageNum", pageNum);
			requester.post(url, 16, json);
		} catch (Exception ex) {
		}
	}

	public final void startTestPaper(String examScore, String examCount) {
		try {
			String url = ApiClient.BASE_URL + "/app/startTestPaper.do";
			JSONObject json = new JSONObject();
			json.put("examScore", examScore);
			json.put("examCount", examCount);
			requester.post(url, 9, json);
		} catch (Exception e) {
		}
	}

	public final void addRevert(String refId, String revertId, String commendText) {
		try {
			String url = ApiClient.BASE_URL + "/app/revertInfo.do";
			JSONObject json = new JSONObject();
			json.put("refId", refId);
			json.put("refType", "2");
			json.put("revertId", revertId);
			json.put("commendText", commendText);
			// img is sent as the string "[]", not as a JSON array.
			json.put("img", "[]");
			requester.post(url, 15, json);
		} catch (Exception e) {
		}
	}

	public final void saveTestPaper(final String testpaperId, final String examIdList, final JSONObject answers, final int testTime, final String personPlanId) {

		try {
			String url = ApiClient.BASE_URL + "/app/saveTestPaper.do";

			JSONObject params = new JSONObject();
			params.put("testpaperId", testpaperId);
			params.put("examIdList", examIdList);
			params.put("testTime", testTime);
			// The answers object is nested as it is under the key annswers, spelled as written.
			params.put("annswers", answers);
			params.put("personPlanId", personPlanId);

			requester.post(url, 2110, params);
		} catch (Exception ex1) {
		}
	}
}
