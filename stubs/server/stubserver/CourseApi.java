/*
 * Part of the server stand-in: studying a course (data/course.json). Each plan holds its tree
 * (chapters and their parts in "sn" order; a part has a ware and its hours), its details (stages:
 * lists of parts), its nodes (what the plan asks next: 10 study a stage, 11 stage finished, 12
 * everything finished with a page, 20 all studied, and 13/14/15 when the data has them: 15 the
 * plan's exam, passed in ExamApi), the learner's studied parts, hours and hours of the day. The
 * plan being studied is the last one whose tree the user loaded ("studying"). The completion page
 * is plain HTML built from the plan.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CourseApi {

	static void register(StubServer server) {
		JSONObject course = server.data("course");
		server.secure("/app/courseTree.do", true, call -> {
			String userId = call.user().getString("userId");
			JSONObject plan = null;
			JSONArray plans = course.getJSONArray("plans");
			for (int i = 0; i < plans.length(); i++)
				if (plans.getJSONObject(i).getString("personPlanId").equals(call.params.optString("personPlanId"))
						&& plans.getJSONObject(i).getString("userId").equals(userId))
					plan = plans.getJSONObject(i);
			if (plan == null)
				throw new StubServer.Refused("学习计划不存在");
			course.getJSONObject("studying").put(userId, plan.getString("personPlanId"));
			JSONArray tree = new JSONArray();
			for (int i = 0; i < plan.getJSONArray("tree").length(); i++) {
				JSONObject node = plan.getJSONArray("tree").getJSONObject(i);
				tree.put(new JSONObject().put("id", node.getInt("id")).put("pId", node.getInt("pId"))
						.put("sn", node.getInt("sn")).put("name", node.getString("name"))
						.put("isDir", node.getBoolean("isDir")).put("courseId", node.getString("courseId")));
			}
			return tree;
		});
		server.secure("/app/checkPlanNode.do", true, call -> {
			JSONObject plan = plan(course, call);
			JSONArray nodes = plan.getJSONArray("nodes");
			int at = plan.getInt("nodeIndex");
			// "1": the learner has been shown the stage end or the face check, so the plan moves on.
			int code = nodes.getJSONObject(at).getInt("code");
			if (call.params.optString("isModify").equals("1") && (code == 11 || code == 13))
				at++;
			// a stage is passed once all its parts are studied: hours saved move the plan on
			while (nodes.getJSONObject(at).getInt("code") == 10
					&& firstUnstudied(plan, nodes.getJSONObject(at).getInt("detail")) == null)
				at++;
			JSONObject node = nodes.getJSONObject(at);
			JSONObject reply = new JSONObject(node.toString());
			code = node.getInt("code");
			if (code == 10)
				reply.put("lastChapterId", String.valueOf(firstUnstudied(plan, node.getInt("detail")).getInt("id")));
			else if (code == 11)
				reply.put("personPlanDetailId", String.valueOf(node.getInt("detail")));
			else if (code == 12)
				reply.put("url", server.url() + node.getString("url"));
			// the page and the hours pushed are shown once; the exam stays until it is passed
			if (code == 12 || code == 14)
				at++;
			plan.put("nodeIndex", at);
			return reply;
		});
		server.secure("/app/treePlayHandle.do", true, call -> {
			JSONObject plan = plan(course, call);
			LocalDate today = LocalDate.now();
			if (!plan.getString("day").equals(today.toString()))
				plan.put("day", today.toString()).put("dayStudyTime", 0);
			if (call.params.optString("handleType").equals("1"))
				return saveHours(plan, call.params.optString("courseId"));
			JSONObject part = part(plan, call.params.optString("chapterIds"));
			if (part == null)
				throw new StubServer.Refused("该章节没有课件");
			List<JSONObject> parts = parts(plan);
			int index = parts.indexOf(part);
			// a part may be played once every part before it is studied, or again once it is
			for (int i = 0; i < index && !studied(plan, part); i++)
				if (!studied(plan, parts.get(i)))
					throw new StubServer.Refused("当前课程没有学完，请按顺序学习!");
			plan.put("lastChapterId", part.getInt("id"));
			JSONObject pre = index > 0 ? parts.get(index - 1) : null;
			JSONObject next = index + 1 < parts.size() ? parts.get(index + 1) : null;
			JSONArray stage = detail(plan, part).getJSONArray("chapters");
			int num = 0;
			for (int i = 0; i < stage.length(); i++)
				if (studied(plan, part(plan, stage.getString(i))))
					num++;
			String chapterName = "";
			for (int i = 0; i < plan.getJSONArray("tree").length(); i++)
				if (plan.getJSONArray("tree").getJSONObject(i).getInt("id") == part.getInt("pId"))
					chapterName = plan.getJSONArray("tree").getJSONObject(i).getString("name");
			JSONObject message = new JSONObject().put("wareDesc", part.getString("wareDesc"))
					.put("preChapter", pre == null ? "" : pre.getString("id")).put("preWare", pre == null ? "" : pre.getString("ware"))
					.put("nxtChapter", next == null ? "" : next.getString("id")).put("nxtWare", next == null ? "over" : next.getString("ware"))
					.put("chapterName", chapterName).put("ware", part.getString("ware"))
					.put("num", String.valueOf(num)).put("sum", String.valueOf(stage.length()))
					.put("fileNameCc", part.getString("fileNameCc"));
			return new JSONObject().put("dayLimitStudyTime", plan.getInt("dayLimitStudyTime"))
					.put("dayStudyTime", plan.getInt("dayStudyTime")).put("message", message);
		});
		server.page("/app/completeAll.do", call -> {
			JSONArray plans = course.getJSONArray("plans");
			for (int i = 0; i < plans.length(); i++) {
				JSONObject plan = plans.getJSONObject(i);
				if (plan.getString("personPlanId").equals(call.form.get("personPlanId")))
					return "<html><head><meta charset=\"UTF-8\"></head><body><h3>恭喜您完成全部课程</h3><p>"
							+ plan.getJSONArray("tree").getJSONObject(0).getString("name") + "</p><p>已学学时："
							+ plan.getInt("studyTime") + " / " + plan.getInt("targetStudyTime") + "</p></body></html>";
			}
			return "<html><body>学习计划不存在</body></html>";
		});
		server.secure("/app/getWareId.do", true, call -> {
			JSONObject part = part(plan(course, call), call.params.optString("chapterIds"));
			if (part == null)
				return new JSONObject().put("code", "01");
			return new JSONObject().put("code", "00").put("wareId", part.getString("ware"));
		});
		server.secure("/app/completeSubCourse.do", true, call -> {
			JSONObject plan = plan(course, call);
			JSONArray details = plan.getJSONArray("details");
			for (int i = 0; i < details.length(); i++) {
				JSONObject detail = details.getJSONObject(i);
				if (detail.getLong("personPlanDetailId") != call.params.optLong("personPlanDetailId"))
					continue;
				if (firstUnstudied(plan, detail.getInt("personPlanDetailId")) != null)
					throw new StubServer.Refused("本阶段课程尚未学完");
				detail.put("completed", true);
				return new JSONObject().put("code", "00");
			}
			throw new StubServer.Refused("学习阶段不存在");
		});
	}

	/** Saves the hours of the part being played: once per part, and not past the day's limit. */
	private static JSONObject saveHours(JSONObject plan, String courseId) throws Exception {
		JSONObject part = part(plan, plan.getString("lastChapterId"));
		int code = 0;
		if (part == null || !part.getString("courseId").equals(courseId)) {
			code = 3; // 没有在学的课程
		} else if (studied(plan, part)) {
			code = 1; // 已学过
		} else if (plan.getInt("dayLimitStudyTime") > 0 && plan.getInt("dayStudyTime") >= plan.getInt("dayLimitStudyTime")) {
			code = 2; // 今日学时已满，不予记录
		} else {
			plan.getJSONArray("studied").put(part.getInt("id"));
			plan.put("studyTime", plan.getInt("studyTime") + part.getInt("hours"));
			plan.put("dayStudyTime", plan.getInt("dayStudyTime") + part.getInt("hours"));
		}
		if (plan.getInt("studyTime") >= plan.getInt("targetStudyTime"))
			code = 10;
		return new JSONObject().put("message", new JSONObject().put("code", code)
				.put("studyTime", plan.getInt("studyTime")));
	}

	/** The plan the user is studying. */
	private static JSONObject plan(JSONObject course, StubServer.Call call) throws Exception {
		String id = course.getJSONObject("studying").optString(call.user().getString("userId"));
		JSONArray plans = course.getJSONArray("plans");
		for (int i = 0; i < plans.length(); i++)
			if (plans.getJSONObject(i).getString("personPlanId").equals(id))
				return plans.getJSONObject(i);
		throw new StubServer.Refused("请先选择学习计划");
	}

	/** The parts (tree nodes with a ware) in sn order. */
	private static List<JSONObject> parts(JSONObject plan) {
		List<JSONObject> parts = new ArrayList<JSONObject>();
		for (int i = 0; i < plan.optJSONArray("tree").length(); i++)
			if (plan.optJSONArray("tree").optJSONObject(i).has("ware"))
				parts.add(plan.optJSONArray("tree").optJSONObject(i));
		parts.sort(Comparator.comparingInt(part -> part.optInt("sn")));
		return parts;
	}

	private static JSONObject part(JSONObject plan, String id) {
		for (JSONObject part : parts(plan))
			if (part.optString("id").equals(id))
				return part;
		return null;
	}

	private static boolean contains(JSONArray ids, int id) {
		for (int i = 0; i < ids.length(); i++)
			if (ids.optInt(i) == id)
				return true;
		return false;
	}

	private static boolean studied(JSONObject plan, JSONObject part) {
		return contains(plan.optJSONArray("studied"), part.optInt("id"));
	}

	/** The stage (detail) a part belongs to. */
	private static JSONObject detail(JSONObject plan, JSONObject part) {
		JSONArray details = plan.optJSONArray("details");
		for (int i = 0; i < details.length(); i++)
			if (contains(details.optJSONObject(i).optJSONArray("chapters"), part.optInt("id")))
				return details.optJSONObject(i);
		return null;
	}

	/** The first part of the stage not yet studied, or null. */
	private static JSONObject firstUnstudied(JSONObject plan, int detailId) throws Exception {
		JSONArray details = plan.getJSONArray("details");
		for (int i = 0; i < details.length(); i++)
			if (details.getJSONObject(i).getInt("personPlanDetailId") == detailId) {
				JSONArray chapters = details.getJSONObject(i).getJSONArray("chapters");
				for (int j = 0; j < chapters.length(); j++)
					if (!studied(plan, part(plan, chapters.getString(j))))
						return part(plan, chapters.getString(j));
			}
		return null;
	}
}
