/*
 * Part of the server stand-in: exercises and tests (data/exam.json). The question bank, the
 * rules of each category's simulation paper, the questions of the in-course tests by ware, the
 * papers started (drawn from the category the session last asked a paper for, or a plan's own
 * paper) and scored, passed from passScore up, and the comments on each question with their
 * replies.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

final class ExamApi {

	static final int PAGE_SIZE = 10;

	static void register(StubServer server) {
		JSONObject exam = server.data("exam");
		// The paper rules each session asked for last: a new paper is drawn from their category.
		Map<String, JSONObject> chosen = new HashMap<String, JSONObject>();

		server.secure("/app/getTestPaperInfo.do", true, call -> {
			JSONArray papers = exam.getJSONArray("papers");
			for (int i = 0; i < papers.length(); i++) {
				JSONObject paper = papers.getJSONObject(i);
				if (paper.getInt("catType") == call.params.optInt("catType")
						&& (!call.params.has("subjectType") || paper.getInt("subjectType") == call.params.optInt("subjectType"))) {
					chosen.put(call.session.id, paper);
					return paper;
				}
			}
			throw new StubServer.Refused("该分类暂无模拟试卷");
		});

		// A new paper, or with testPaperId that paper (the course's test): its id and question ids.
		server.secure("/app/startTestPaper.do", true, call -> {
			String userId = call.user().getString("userId");
			String paperId = call.params.optString("testPaperId");
			JSONObject paper = paperId.isEmpty() ? null : find(exam.getJSONArray("testPapers"), "testpaperId", paperId);
			if (paper == null) {
				int count = Integer.parseInt(call.params.getString("examCount"));
				JSONObject rule = chosen.get(call.session.id);
				List<String> pool = new ArrayList<String>();
				JSONArray questions = exam.getJSONArray("questions");
				for (int i = 0; i < questions.length(); i++) {
					JSONObject q = questions.getJSONObject(i);
					if (rule == null || (q.getInt("catypeId") == rule.getInt("catType")
							&& q.getInt("subId") == rule.getInt("subjectType")))
						pool.add(q.getString("id"));
				}
				Collections.shuffle(pool);
				if (paperId.isEmpty()) {
					paperId = String.valueOf(exam.getInt("nextPaperId"));
					exam.put("nextPaperId", exam.getInt("nextPaperId") + 1);
				}
				paper = new JSONObject().put("testpaperId", paperId).put("userId", userId)
						.put("examIdList", new JSONArray(pool.subList(0, Math.min(count, pool.size()))));
				exam.getJSONArray("testPapers").put(paper);
			}
			paper.put("examScore", call.params.getString("examScore")).put("examCount", call.params.getString("examCount"));
			return new JSONObject().put("testpaperId", paper.getString("testpaperId"))
					.put("examIdList", paper.getJSONArray("examIdList"))
					.put("examScore", paper.getString("examScore")).put("examCount", paper.getString("examCount"));
		});

		// Scores the answers ({question id: "chosen option ids,"}) against the paper's questions.
		server.secure("/app/saveTestPaper.do", true, call -> {
			JSONObject paper = find(exam.getJSONArray("testPapers"), "testpaperId", call.params.optString("testpaperId"));
			if (paper == null || !paper.getString("userId").equals(call.user().getString("userId")))
				throw new StubServer.Refused("试卷不存在");
			JSONObject answers = call.params.optJSONObject("annswers");
			JSONArray ids = paper.getJSONArray("examIdList");
			int right = 0;
			for (int i = 0; i < ids.length(); i++) {
				JSONObject q = find(exam.getJSONArray("questions"), "id", ids.getString(i));
				TreeSet<String> correct = new TreeSet<String>();
				for (int j = 0; j < q.getJSONArray("answers").length(); j++)
					if (q.getJSONArray("answers").getJSONObject(j).getInt("isAnswer") == 1)
						correct.add(q.getJSONArray("answers").getJSONObject(j).getString("id"));
				TreeSet<String> given = new TreeSet<String>();
				for (String id : (answers == null ? "" : answers.optString(ids.getString(i))).split(","))
					if (!id.isEmpty())
						given.add(id);
				if (given.equals(correct))
					right++;
			}
			int score = ids.length() == 0 ? 0 : right * Integer.parseInt(paper.getString("examScore")) / ids.length();
			paper.put("score", score).put("rightCount", right).put("testTime", call.params.optInt("testTime"))
					.put("answers", answers).put("personPlanId", call.params.optString("personPlanId"));
			boolean pass = score >= exam.getInt("passScore");
			// a plan waiting at this paper's exam node goes on once it is passed
			JSONObject plan = find(server.data("course").getJSONArray("plans"), "personPlanId", call.params.optString("personPlanId"));
			if (pass && plan != null) {
				JSONObject node = plan.getJSONArray("nodes").getJSONObject(plan.getInt("nodeIndex"));
				if (node.getInt("code") == 15 && node.getString("testPaperId").equals(paper.getString("testpaperId")))
					plan.put("nodeIndex", plan.getInt("nodeIndex") + 1);
			}
			return new JSONObject().put("score", score).put("rightCount", right).put("examCount", ids.length())
					.put("isPass", pass);
		});

		// The questions of an in-course test, by its ware, or of a started paper, by its id; or a
		// question bank, by its flag: cx-<catypeId>-<subId> or cy-<catypeId>.
		server.secure("/app/loadExam.do", true, call -> {
			String flag = call.params.optString("flag");
			JSONArray ids = exam.getJSONObject("wares").optJSONArray(flag);
			JSONObject paper = find(exam.getJSONArray("testPapers"), "testpaperId", flag);
			if (ids == null && paper != null)
				ids = paper.getJSONArray("examIdList");
			JSONArray exams = new JSONArray();
			if (ids != null) {
				for (int i = 0; i < ids.length(); i++)
					exams.put(find(exam.getJSONArray("questions"), "id", ids.getString(i)));
				return new JSONObject().put("exams", exams);
			}
			String[] bank = flag.split("-");
			if (!(bank.length == 3 && bank[0].equals("cx") || bank.length == 2 && bank[0].equals("cy")))
				throw new StubServer.Refused("没有找到试题");
			JSONArray questions = exam.getJSONArray("questions");
			for (int i = 0; i < questions.length(); i++) {
				JSONObject q = questions.getJSONObject(i);
				if (String.valueOf(q.getInt("catypeId")).equals(bank[1])
						&& (bank.length == 2 || String.valueOf(q.getInt("subId")).equals(bank[2])))
					exams.put(q);
			}
			return new JSONObject().put("exams", exams);
		});

		// A question's comments, newest first, each followed by its replies; PAGE_SIZE entries a page.
		server.secure("/app/revertInfoForExamQuery.do", true, call -> {
			String examId = call.params.optString("examId");
			JSONArray comments = exam.getJSONArray("comments");
			JSONArray replies = exam.getJSONArray("replies");
			List<JSONObject> entries = new ArrayList<JSONObject>();
			for (int i = comments.length() - 1; i >= 0; i--) {
				JSONObject c = comments.getJSONObject(i);
				if (!c.getString("examId").equals(examId))
					continue;
				JSONObject author = server.user(c.getString("userId"));
				JSONObject entry = new JSONObject().put("commentId", c.getString("commentId")).put("replyId", JSONObject.NULL)
						.put("userId", c.getString("userId")).put("userName", author.getString("userName"))
						.put("userImg", author.getString("userIcon")).put("content", c.getString("content"))
						.put("time", c.getString("time")).put("replyUserName", JSONObject.NULL);
				entries.add(entry);
				for (int j = 0; j < replies.length(); j++) {
					JSONObject r = replies.getJSONObject(j);
					if (!r.getString("commentId").equals(c.getString("commentId")))
						continue;
					JSONObject replier = server.user(r.getString("userId"));
					entries.add(new JSONObject(entry.toString()).put("replyId", r.getString("replyId"))
							.put("replyUserId", r.getString("userId")).put("replyUserName", replier.getString("userName"))
							.put("replyUserImg", replier.getString("userIcon")).put("replyContent", r.getString("content"))
							.put("time", r.getString("time")));
				}
			}
			int from = (Math.max(call.params.optInt("pageNum", 1), 1) - 1) * PAGE_SIZE;
			JSONArray page = new JSONArray();
			for (int i = from; i < entries.size() && i < from + PAGE_SIZE; i++)
				page.put(entries.get(i));
			return new JSONObject().put("commentList", page);
		});

		// A comment on a question (no revertId), or a reply to a comment or to a reply.
		server.secure("/app/revertInfo.do", true, call -> {
			String text = call.params.optString("commendText").trim();
			if (text.isEmpty())
				throw new StubServer.Refused("评论内容不能为空");
			String id = String.valueOf(exam.getInt("nextCommentId"));
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			String revertId = call.params.optString("revertId");
			String userId = call.user().getString("userId");
			if (revertId.isEmpty()) {
				if (find(exam.getJSONArray("questions"), "id", call.params.optString("refId")) == null)
					throw new StubServer.Refused("试题不存在");
				exam.getJSONArray("comments").put(new JSONObject().put("commentId", id)
						.put("examId", call.params.getString("refId")).put("userId", userId).put("content", text).put("time", time));
			} else {
				JSONObject target = find(exam.getJSONArray("comments"), "commentId", revertId);
				if (target == null)
					target = find(exam.getJSONArray("replies"), "replyId", revertId);
				if (target == null)
					throw new StubServer.Refused("评论不存在");
				exam.getJSONArray("replies").put(new JSONObject().put("replyId", id)
						.put("commentId", target.getString("commentId")).put("userId", userId).put("content", text).put("time", time));
			}
			exam.put("nextCommentId", exam.getInt("nextCommentId") + 1);
			return new JSONObject().put("id", id);
		});
	}

	/** The entry of the list whose field has this value, or null. */
	private static JSONObject find(JSONArray list, String field, String value) throws Exception {
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).optString(field).equals(value))
				return list.getJSONObject(i);
		return null;
	}
}
