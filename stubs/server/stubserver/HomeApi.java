/*
 * Part of the server stand-in: the home screen's endpoints. The learner's plans are those of
 * data/course.json (hours and last part as studied so far) shown with their names, covers and
 * face-check settings of data/home.json; then the question-bank categories and the bank's version.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeApi {

	static void register(StubServer server) {
		JSONObject home = server.data("home");
		server.secure("/app/homePage.do", true, call -> {
			String userId = call.user().getString("userId");
			JSONArray plans = new JSONArray();
			JSONArray studied = server.data("course").getJSONArray("plans");
			for (int i = 0; i < studied.length(); i++) {
				JSONObject course = studied.getJSONObject(i);
				if (!course.getString("userId").equals(userId))
					continue;
				JSONObject plan = new JSONObject(home.getJSONObject("plans").getJSONObject(course.getString("personPlanId")).toString());
				JSONObject part = node(course, course.getInt("lastChapterId"));
				plan.put("personPlanId", course.getString("personPlanId"))
						.put("nowStudyTime", String.valueOf(course.getInt("studyTime")))
						.put("targetStudyTime", String.valueOf(course.getInt("targetStudyTime")))
						.put("lastChapterId", part.getInt("id")).put("lastChapterName", part.getString("name"))
						.put("lastCourseName", node(course, part.getInt("pId")).getString("name"))
						.put("registerFaceImage", call.user().optString("registerFaceImage"));
				plans.put(plan);
			}
			return new JSONObject().put("plan", plans).put("cattype", home.getJSONArray("catypes"));
		});
		// The question bank's version is the same for everyone: a live session is enough.
		server.secure("/app/loadExamVerson.do", false,
				call -> new JSONObject().put("verson", home.getString("examVersion")));
	}

	/** The node of the plan's tree with this id. */
	private static JSONObject node(JSONObject course, int id) throws Exception {
		JSONArray tree = course.getJSONArray("tree");
		for (int i = 0; i < tree.length(); i++)
			if (tree.getJSONObject(i).getInt("id") == id)
				return tree.getJSONObject(i);
		throw new StubServer.Refused("学习计划不存在");
	}
}
