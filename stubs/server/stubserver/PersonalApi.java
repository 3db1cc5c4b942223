/*
 * Part of the server stand-in: the personal page, friends, personal information and settings
 * (data/personal.json: each user's profile and profile answers, the profile questions, the
 * feedback received; the users' names, photos and passwords are in data/users.json).
 */
package stubserver;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

final class PersonalApi {

	static void register(StubServer server) {
		JSONObject personal = server.data("personal");
		// The user's information with the profile questions, each choice checked as the user
		// answered ("11#13#": the answerIds, each followed by "#").
		server.secure("/app/personInfo.do", true, call -> {
			JSONObject user = user(server, call.params.optString("userId"));
			JSONObject profile = profile(personal, user);
			JSONArray questions = new JSONArray();
			JSONArray all = personal.getJSONArray("questions");
			for (int i = 0; i < all.length(); i++) {
				JSONObject q = new JSONObject(all.getJSONObject(i).toString());
				String answer = "#" + profile.getJSONObject("answers").optString(q.getString("questionId"));
				JSONArray choices = q.getJSONArray("questionInfo");
				for (int j = 0; j < choices.length(); j++)
					choices.getJSONObject(j).put("isCheck", answer.contains("#" + choices.getJSONObject(j).getString("answerId") + "#"));
				questions.put(q);
			}
			JSONObject info = new JSONObject().put("userName", user.getString("userName")).put("imagePath", user.getString("userIcon"))
					.put("questions", questions);
			for (String field : new String[] { "nickName", "userSchool", "userRegion", "userDredgeCourse", "phoneNum", "Email" })
				info.put(field, profile.optString(field));
			return info;
		});
		// Saves the form; a nickname another user has is refused. A photo is kept under a new address.
		server.secure("/app/savePersonInfo.do", true, call -> {
			JSONObject user = user(server, call.params.optString("userId"));
			String nickName = call.params.getString("nickName");
			JSONObject profiles = personal.getJSONObject("profiles");
			for (String id : profiles.keySet())
				if (!id.equals(user.getString("userId")) && profiles.getJSONObject(id).optString("nickName").equals(nickName))
					throw new StubServer.Refused("该昵称已被使用");
			JSONObject profile = profile(personal, user).put("nickName", nickName)
					.put("phoneNum", call.params.getString("phoneNum")).put("Email", call.params.getString("Email"));
			JSONObject answers = call.params.getJSONObject("questions");
			for (String id : answers.keySet())
				profile.getJSONObject("answers").put(id, answers.getString(id));
			if (call.params.optString("headImage").length() > 0) {
				user.put("userIcon", "/upload/head/" + user.getString("userId") + "-" + System.currentTimeMillis() + ".jpg");
				server.uploads.put(user.getString("userIcon"), Base64.getDecoder().decode(call.params.getString("headImage")));
			}
			return new JSONObject();
		});
		// A user's questions, answers (one row per reply, with its text) and questions holding a
		// keyword, newest first, ten a page, as the question lists show them to the visitor.
		server.secure("/app/personQuestion.do", true, call -> page(server, call, false, null));
		server.secure("/app/personRevert.do", true, call -> page(server, call, true, null));
		server.secure("/app/searchQuestion.do", true, call -> page(server, call, false, call.params.optString("keyword")));
		// Checks the old password of the user "id" and sets the new one.
		server.secure("/app/modifyPassWord.do", true, call -> {
			JSONObject user = user(server, call.params.optString("id"));
			if (!user.getString("pwd").equals(call.params.optString("oldPassWord")))
				throw new StubServer.Refused("原密码错误，请重新输入");
			user.put("pwd", call.params.getString("newPassWord"));
			return new JSONObject();
		});
		// Keeps the message with the sender and the time.
		server.secure("/app/mailForServer.do", true, call -> {
			personal.getJSONArray("feedback").put(new JSONObject().put("userId", call.params.optString("userId"))
					.put("userMessage", call.params.getString("userMessage")).put("userTel", call.params.getString("userTel"))
					.put("time", System.currentTimeMillis()));
			return new JSONObject();
		});
	}

	static JSONObject page(StubServer server, StubServer.Call call, boolean replies, String keyword) throws Exception {
		JSONObject user = user(server, call.params.optString("userId"));
		JSONObject qa = server.data("question");
		JSONArray rows = new JSONArray();
		JSONArray all = qa.getJSONArray(replies ? "replies" : "questions");
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject item = all.getJSONObject(i);
			if (item.getString("userId").equals(user.getString("userId"))
					&& (keyword == null || item.getString("questionText").contains(keyword)))
				rows.put(item);
		}
		JSONArray page = new JSONArray();
		int from = (call.params.optInt("pageNum", 1) - 1) * 10;
		for (int i = from; i < Math.min(from + 10, rows.length()); i++) {
			JSONObject q = QuestionApi.find(qa.getJSONArray("questions"), "questionId", rows.getJSONObject(i).getString("questionId"));
			JSONObject row = QuestionApi.item(q, qa.getJSONArray("replies"), call.user().getString("userId"))
					.put("typeId", q.getString("typeId"));
			if (replies)
				row.put("replyContent", rows.getJSONObject(i).getString("replyContent"));
			page.put(row);
		}
		return new JSONObject().put("userName", user.getString("userName")).put("userIcon", user.getString("userIcon"))
				.put("questionInfo", page);
	}

	static JSONObject user(StubServer server, String userId) throws StubServer.Refused {
		JSONObject user = server.user(userId);
		if (user == null)
			throw new StubServer.Refused("用户不存在");
		return user;
	}

	/** The user's profile, a blank one for a user without. */
	static JSONObject profile(JSONObject personal, JSONObject user) throws Exception {
		JSONObject profiles = personal.getJSONObject("profiles");
		if (!profiles.has(user.getString("userId")))
			profiles.put(user.getString("userId"), new JSONObject().put("answers", new JSONObject()));
		return profiles.getJSONObject(user.getString("userId"));
	}
}
