/*
 * Part of the server stand-in: the endpoints of one area of the app (Q&A boards, question lists,
 * asking, details and replies, follows, likes, reports and the tips), answered from and kept in
 * data/question.json's state; the pictures sent with questions and replies are kept in the
 * server's uploads.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class QuestionApi {

	/** Questions and replies a page holds. */
	static final int PAGE = 5;

	static void register(StubServer server) throws Exception {
		JSONObject data = server.data("question");
		JSONArray questions = data.getJSONArray("questions");
		JSONArray replies = data.getJSONArray("replies");

		// 问答吧 boards with their counts
		server.secure("/app/questionType.do", true, call -> {
			JSONArray types = data.getJSONArray("types");
			JSONArray result = new JSONArray();
			for (int i = 0; i < types.length(); i++)
				result.put(new JSONObject(types.getJSONObject(i).toString())
						.put("questionNum", ofType(questions, types.getJSONObject(i).getString("typeId")).size()));
			return new JSONObject().put("typeInfo", result);
		});

		// 2.1.19 a board's questions (no typeId: every board's), newest first, page by page
		server.secure("/app/questionInfo.do", true, call -> {
			List<JSONObject> list = ofType(questions, call.params.optString("typeId", null));
			int from = (call.params.optInt("pageNum", 1) - 1) * PAGE;
			JSONArray page = new JSONArray();
			for (int i = from; i < from + PAGE && i < list.size(); i++)
				page.put(item(list.get(list.size() - 1 - i), replies, userId(call)));
			return new JSONObject().put("questionInfo", page);
		});

		// 2.1.18 the tips, in groups of questions
		server.secure("/app/helpInfo.do", true, call -> {
			JSONArray tips = data.getJSONArray("tips");
			JSONArray groups = new JSONArray();
			for (int i = 0; i < tips.length(); i++) {
				JSONArray ids = tips.getJSONObject(i).getJSONArray("questionIds");
				JSONArray items = new JSONArray();
				for (int j = 0; j < ids.length(); j++)
					items.put(item(find(questions, "questionId", ids.getString(j)), replies, userId(call)));
				groups.put(new JSONObject().put("title", tips.getJSONObject(i).getString("title")).put("questionInfo", items));
			}
			return new JSONObject().put("helpInfo", groups);
		});

		// 2.1.20 follow a question (type 1) or like a reply (type 2); controlType is the state the
		// user sees: 1 undoes it, 0 does it
		server.secure("/app/foucsQuestion.do", true, call -> {
			boolean reply = call.params.optString("type").equals("2");
			JSONObject target = find(reply ? replies : questions, reply ? "replyId" : "questionId",
					call.params.optString("refId"));
			if (target == null)
				throw new StubServer.Refused(reply ? "回复不存在" : "问题不存在");
			boolean status = set(target.getJSONArray(reply ? "likes" : "followers"), userId(call),
					call.params.optInt("controlType") == 0);
			return new JSONObject().put("status", status);
		});

		// 2.1.29 report a question, or take the report back
		server.secure("/app/personReport.do", true, call -> {
			JSONObject question = find(questions, "questionId", call.params.optString("quesId"));
			if (question == null)
				throw new StubServer.Refused("问题不存在");
			JSONArray reporters = question.getJSONArray("reporters");
			return new JSONObject().put("isReport", set(reporters, userId(call), !contains(reporters, userId(call))));
		});

		// 2.1.22 a question with a page of its replies, oldest first
		server.secure("/app/replyInfo.do", true, call -> {
			JSONObject question = find(questions, "questionId", call.params.optString("questionId"));
			if (question == null)
				throw new StubServer.Refused("问题不存在");
			JSONObject item = item(question, replies, userId(call));
			JSONObject info = new JSONObject().put("questionId", item.get("questionId"))
					.put("questionText", item.get("questionText")).put("questionImage", item.get("questionImage"))
					.put("isFoucus", item.get("isAttention")).put("focusNum", item.get("questionFocus"))
					.put("replyNum", item.get("questionReply")).put("isReport", item.get("isReport"));
			List<JSONObject> list = repliesTo(replies, question.getString("questionId"));
			int from = (call.params.optInt("pageNum", 1) - 1) * PAGE;
			JSONArray page = new JSONArray();
			for (int i = from; i < from + PAGE && i < list.size(); i++) {
				JSONObject r = list.get(i);
				JSONObject author = call.server.user(r.getString("userId"));
				page.put(new JSONObject().put("replyId", r.getString("replyId"))
						.put("replyUserId", r.getString("userId")).put("replyUserName", author.getString("userName"))
						.put("replyImg", author.getString("userIcon")).put("replyContent", r.getString("replyContent"))
						.put("imgList", r.getJSONArray("images"))
						.put("isAgree", contains(r.getJSONArray("likes"), userId(call)))
						.put("agreeNum", r.getJSONArray("likes").length()));
			}
			return new JSONObject().put("comment", new JSONObject().put("questionInfo", info).put("replyList", page));
		});

		// 2.1.31 ask a question
		server.secure("/app/askQuestion.do", true, call -> {
			String text = call.params.optString("questionText").trim();
			if (text.isEmpty())
				throw new StubServer.Refused("请输入问题内容");
			String id = String.valueOf(questions.length() + 1);
			questions.put(new JSONObject().put("questionId", id).put("typeId", call.params.optString("typeId", "0"))
					.put("userId", userId(call)).put("questionText", text)
					.put("images", pictures(server, "/upload/question/" + id, call.params.optJSONArray("images")))
					.put("followers", new JSONArray()).put("reporters", new JSONArray()));
			return new JSONObject().put("questionId", id);
		});

		// 2.1.15 reply to a question
		server.secure("/app/replyQuestion.do", true, call -> {
			String text = call.params.optString("replyContent").trim();
			if (text.isEmpty())
				throw new StubServer.Refused("请输入回复内容");
			if (find(questions, "questionId", call.params.optString("refId")) == null)
				throw new StubServer.Refused("问题不存在");
			String id = String.valueOf(replies.length() + 1);
			replies.put(new JSONObject().put("replyId", id).put("questionId", call.params.getString("refId"))
					.put("userId", userId(call)).put("replyContent", text)
					.put("images", pictures(server, "/upload/reply/" + id, call.params.optJSONArray("images")))
					.put("likes", new JSONArray()));
			return new JSONObject().put("replyId", id);
		});
	}

	/** A question as the lists show it to this user. */
	static JSONObject item(JSONObject q, JSONArray replies, String userId) throws Exception {
		return new JSONObject().put("questionId", q.getString("questionId")).put("questionText", q.getString("questionText"))
				.put("questionResult", q.optString("answer")).put("questionImage", q.getJSONArray("images"))
				.put("isAttention", contains(q.getJSONArray("followers"), userId))
				.put("questionFocus", q.getJSONArray("followers").length())
				.put("questionReply", repliesTo(replies, q.getString("questionId")).size())
				.put("isReport", contains(q.getJSONArray("reporters"), userId));
	}

	/** The questions of a board (null: of every board), oldest first. */
	static List<JSONObject> ofType(JSONArray questions, String typeId) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < questions.length(); i++) {
			String type = questions.getJSONObject(i).getString("typeId");
			if (typeId == null ? "012".contains(type) : type.equals(typeId))
				list.add(questions.getJSONObject(i));
		}
		return list;
	}

	static List<JSONObject> repliesTo(JSONArray replies, String questionId) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < replies.length(); i++)
			if (replies.getJSONObject(i).getString("questionId").equals(questionId))
				list.add(replies.getJSONObject(i));
		return list;
	}

	static JSONObject find(JSONArray items, String key, String value) throws Exception {
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString(key).equals(value))
				return items.getJSONObject(i);
		return null;
	}

	static boolean contains(JSONArray ids, String id) {
		for (int i = 0; i < ids.length(); i++)
			if (ids.optString(i).equals(id))
				return true;
		return false;
	}

	/** Puts the user in or takes them out; gives whether they are in. */
	static boolean set(JSONArray ids, String id, boolean in) {
		for (int i = ids.length() - 1; i >= 0; i--)
			if (ids.optString(i).equals(id))
				ids.remove(i);
		if (in)
			ids.put(id);
		return in;
	}

	/** The uploaded pictures' addresses; each picture is kept under its address to be served. */
	static JSONArray pictures(StubServer server, String prefix, JSONArray uploads) throws Exception {
		JSONArray paths = new JSONArray();
		for (int i = 0; uploads != null && i < uploads.length(); i++) {
			server.uploads.put(prefix + "_" + i + ".jpg", Base64.getDecoder().decode(uploads.getString(i)));
			paths.put(prefix + "_" + i + ".jpg");
		}
		return paths;
	}

	static String userId(StubServer.Call call) throws Exception {
		return call.user().getString("userId");
	}
}
