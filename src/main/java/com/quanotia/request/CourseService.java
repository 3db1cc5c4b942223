/*
 * Sends course-study requests through one EncryptedRequest and acts on the course tree and
 * study-progress replies. Each public method builds a JSON body and posts it with its own request
 * code: 4 tree, 5 plan node, 6 play, 7 ware id, 8 save progress, 9 test paper, -1 sub-course
 * completion. Replies come back on handler as messages whose what is that code and whose bundle
 * holds res and nFlag. loadCourseTree saves personPlanId and faceMode for the tree reply to read.
 * The tree is flattened into nodes, and top-level items are also placed under rootNode.
 */
package com.quanotia.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.app.ids.ResourceIds;
import com.app.R;
import com.quanotia.AppState;
import com.quanotia.activity.LoginActivity;
import com.quanotia.custom.MessageDialog;
import com.quanotia.media.MyCameraActivity;
import com.quanotia.model.CatalogueItem;
import com.quanotia.util.ApiClient;
import com.quanotia.util.Logger;
import com.quanotia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程服务
 * 
 */
public final class CourseService {

	/**
	 * Given to the requester, so each reply to this service's posts arrives here as a message
	 * tagged with its request code.
	 */
	private Handler handler;

	Activity activity;

	/**
	 * 调用此服务的父窗口处理器
	 */
	Handler callbackHandler;

	/**
	 * 请求器
	 */
	EncryptedRequest requester;

	/**
	 * Saved by loadCourseTree and read when its reply arrives. faceMode 1 opens the camera screen
	 * with this id; any other value, including the initial -1, checks the plan node instead.
	 */
	String personPlanId;

	int faceMode;

	private List<CatalogueItem> nodes;

	/**
	 * 课程树根节点
	 */
	private CatalogueItem rootNode;

	/**
	 * 是否已完成所有学时
	 */
	boolean finished;

	public CourseService(Activity activity, Handler callbackHandler, List nodes) {
		personPlanId = "";
		faceMode = -1;
		this.nodes = new ArrayList<CatalogueItem>();
		rootNode = new CatalogueItem();
		finished = false;
		handler = new CourseHandler(this);
		this.activity = activity;
		this.callbackHandler = callbackHandler;
		// Replaces the empty list made above, so tree parsing fills and clears the caller's own
		// list. A null list makes handleCourseTree throw at clear, which ends in the load-failure
		// toast.
		this.nodes = nodes;
		// Built after handler and activity are assigned, because it takes both.
		requester = new EncryptedRequest(this.activity, handler);
	}

	/**
	 * 处理课程树返回结果
	 */
	static void handleCourseTree(CourseService service, Bundle data) {
		// Flag 0 stores and parses the tree, then opens the camera or checks the plan node; a reply
		// it can't parse shows a toast. Flag 1 shows a toast and finishes the activity. Flag 2 logs
		// out. Flag -1 does nothing.
		if (data != null) {
			String result = data.getString("res");
			int flag = data.getInt("nFlag");
			Logger.log("------courseTree-------" + result);
			try {
				if (flag == 0) {
					JSONArray array = new JSONArray(result);
					Log.i("测试---2.1.4\t获取课程树接口",
							String.valueOf(flag));
					// Stored globally before parsing, so a reply that fails to parse still
					// replaces the saved array.
					AppState.catalogueArray = array;
					// nodes and rootNode.children are cleared first, so a second load replaces them.
					service.nodes.clear();
					service.rootNode.children.clear();
					// A missing id, pId, sn or name throws JSONException here. The catch then
					// shows the failure toast, and the items read so far stay in nodes.
					service.parseCourseTree(AppState.catalogueArray);
					if (service.faceMode == 1) {
						Logger.log("toMyFaceView-人脸:5");
						Intent intent = new Intent(service.activity, MyCameraActivity.class);
						AppState.lastActivity = "MyCameraActivity";
						intent.putExtra("personPlanId", service.personPlanId);
						service.activity.startActivity(intent);
					} else {
						service.checkPlanNode("0");
					}
				} else if (flag == 1) {
					Logger.log("4-连续点击：" + result);
					ToastUtil.show(service.activity, result);
					service.activity.finish();
				} else if (flag == 2) {
					LoginActivity.logout(service.activity);
				}
			} catch (Exception e) {
				ToastUtil.show(service.activity, "课程目录加载失败");
			}
		}
	}

	/**
	 * 处理保存学时返回结果
	 */
	static void handleStudyProgressResult(CourseService service, Bundle data) {
		if (data != null) {
			String result = data.getString("res");
			// nFlag comes from EncryptedRequest.handleResult: 0 is a decrypted success, 1 a server
			// error message, 2 another result code and -1 a transport failure.
			int flag = data.getInt("nFlag");
			try {
				if (flag == 0) {
					JSONObject json = new JSONObject(result);
					Log.i("测试---2.1.8保存学时接口", json.toString());
					// A reply without message.code throws here, which skips needsRefresh and shows
					// the save-failure dialog.
					int code = json.getJSONObject("message").getInt("code");
					AppState.needsRefresh = true;
					if (code == 10) {
						Logger.log("getIntentParma-IsFinish:" + service.finished);
						// Only the first code-10 reply while finished is false checks the plan
						// node and shows the congratulation. finished then stays true, so later
						// code-10 replies, and any after saveStudyProgress with true, do nothing.
						if (!service.finished) {
							service.finished = true;
							service.checkPlanNode("0");
							ToastUtil.show(service.activity, "恭喜您完成所有学时");
						}
					}
				} else if (flag == 2) {
					Logger.log("2.1.8保存学时--nFlag == 1002:" + result);
					LoginActivity.logout(service.activity);
				} else {
					Logger.log("2.1.8保存学时--nFlag == 1001:" + result);
					new MessageDialog(service.activity, R.style.mydialog, result).show();
				}
			} catch (Exception e) {
				new MessageDialog(service.activity, R.style.mydialog, "学时保存失败").show();
			}
		}
	}

	/**
	 * 完成子课程
	 * 
	 * @param detailId
	 */
	public final void completeSubCourse(long detailId) {
		try {
			// Posts with request code -1. As in every request method here, an exception while
			// building or posting is dropped and no reply comes.
			String strUrl = ApiClient.BASE_URL + "/app/completeSubCourse.do";
			JSONObject params = new JSONObject();
			params.put("personPlanDetailId", detailId);
			requester.post(strUrl, -1, params);
		} catch (Exception exception) {
		}
	}

	/**
	 * 检查计划节点
	 * 
	 * @param flag
	 */
	public final void checkPlanNode(String flag) {
		try {
			String url = ApiClient.BASE_URL + "/app/checkPlanNode.do";
			JSONObject params = new JSONObject();
			// isModify carries the flag as given; both handlers here pass "0". The reply comes
			// back with code 5.
			params.put("isModify", flag);
			requester.post(url, 5, params);
		} catch (Exception exception) {
		}
	}

	/**
	 * 加载课程目录数据
	 * 
	 * @param personPlanId
	 * @param faceMode
	 */
	public final void loadCourseTree(String personPlanId, int faceMode) {
		try {
			// Saved before the post so the reply can read them. A second call before the first
			// reply arrives leaves only the newer values.
			this.personPlanId = personPlanId;
			this.faceMode = faceMode;
			String strUrl = ApiClient.BASE_URL + "/app/courseTree.do";
			JSONObject params = new JSONObject();
			params.put("personPlanId", personPlanId);
			requester.post(strUrl, 4, params);
		} catch (Exception exception) {
		}
	}

	/**
	 * 获取WaredId标识
	 * 
	 * @param chapterIds
	 * @param num
	 */
	public final void loadWareId(String chapterIds, String num) {
		try {
			String url = ApiClient.BASE_URL + "/app/getWareId.do";
			JSONObject json = new JSONObject();
			json.put("chapterIds", chapterIds);
			json.put("num", num);
			// Sent with the same fixed cj value as saveStudyProgress; the reply comes back with
			// code 7.
			json.put("cj", "1413791674");
			requester.post(url, 7, json);
		} catch (Exception e) {
		}
	}

	// 开始/继续播放模块
	public final void playTreeNode(String chapterIds, String chapterWareId, String courseId) {
		try {
			String url = ApiClient.BASE_URL + "/app/treePlayHandle.do";
			JSONObject json = new JSONObject();
			json.put("chapterIds", chapterIds);
			json.put("chapterWareId", chapterWareId);
			json.put("courseId", courseId);
			// handleType 0 starts or resumes playback. saveStudyProgress posts to the same
			// endpoint with handleType 1 and code 8.
			json.put("handleType", "0");
			requester.post(url, 6, json);
		} catch (Exception e) {
		}
	}

	/**
	 * 保存学时
	 * 
	 * @param courseId
	 * @param flag
	 */
	public final void saveStudyProgress(String courseId, boolean flag) {
		// Set before posting. handleStudyProgressResult reads it, so true suppresses the
		// completion step for code 10; once set it stays set for this service.
		finished = finished || flag;
		try {
			Logger.log("----------保存学时----------------");
			String url = ApiClient.BASE_URL + "/app/treePlayHandle.do";
			JSONObject json = new JSONObject();
			json.put("handleType", "1");
			json.put("courseId", courseId);
			json.put("cj", "1413791674");
			requester.post(url, 8, json);
		} catch (Exception exception) {
		}
	}

	/**
	 * Posts code 9 like ExamService.startTestPaper, but also sends testPaperId.
	 */
	public final void startTestPaper(String examScore, String examCount, String testPaperId) {
		try {
			String url = ApiClient.BASE_URL + "/app/startTestPaper.do";
			JSONObject json = new JSONObject();
			json.put("examScore", examScore);
			json.put("examCount", examCount);
			json.put("testPaperId", testPaperId);
			requester.post(url, 9, json);
		} catch (Exception e) {
		}
	}

	/**
	 * 课程树要使用的方法
	 * 
	 * @param nodeList
	 * @param node
	 */
	private void expandTree(List nodeList, CatalogueItem node) {
		// Sets isCourse true on every node with no children. Parents keep their parsed value.
		// Children are found through node.id, not rootNode.children. Data in which a node is its
		// own ancestor recurses without end.
		List children = findChildren(nodeList, node);
		if (children.size() > 0) {
			// Example: for items A with pId -1 and B with pId equal to A.id, the call on A finds B
			// and recurses. B has no children, so only B is marked as a course.
			for (CatalogueItem child : (List<CatalogueItem>) children) {
				expandTree(nodeList, child);
			}
		} else {
			node.isCourse = true;
		}
	}

	private void parseCourseTree(JSONArray array) throws JSONException {
		// Stays true only if every item has a readable isDir. isCourse then keeps those values and
		// the leaf pass below is skipped.
		boolean flag = true;
		for (int i = 0; i < array.length(); i++) {
			CatalogueItem item = new CatalogueItem();
			item.id = array.getJSONObject(i).getInt("id");
			item.parentId = array.getJSONObject(i).getInt("pId");
			item.sn = array.getJSONObject(i).getInt("sn");
			// sn fills both sn and sortIndex.
			item.sortIndex = array.getJSONObject(i).getInt("sn");
			item.name = array.getJSONObject(i).getString("name");
			try {
				item.isCourse = array.getJSONObject(i).getBoolean("isDir");
			} catch (Exception e) {
				flag = false;
			}
			// A negative pId makes the item top-level under rootNode. Every item, top-level or
			// not, also goes into nodes.
			if (item.parentId < 0)
				rootNode.children.add(item);
			nodes.add(item);
			// The item with id -1 names the float_title view. If the activity has no such view,
			// the null view throws and the tree load ends in the failure toast.
			if (item.id == -1) {
				TextView tv = (TextView) activity
						.findViewById(ResourceIds.float_title);
				tv.setText(item.name);
			}
		}

		// Example: with three items where one lacks isDir, flag turns false, and every childless
		// node reached from rootNode is marked isCourse true.
		if (!flag)
			expandTree(nodes, rootNode);
	}

	/**
	 * 课程树要使用的方法
	 * 
	 * @param allNodesItems
	 * @param node
	 * @return node的直接子节点
	 */
	private static List findChildren(List allNodesItems, CatalogueItem node) {
		List childItems = new ArrayList();
		// Scans the whole list on each call, so children keep array order and expanding n nodes
		// costs about n squared comparisons.
		for (CatalogueItem child : (List<CatalogueItem>) allNodesItems) {
			if (child.parentId == node.id) {
				childItems.add(child);
			}
		}
		return childItems;
	}
}
