package com.quanotia.activity;

import static com.quanotia.activity.ExchangeActivityTest.pull;
import static com.quanotia.activity.ExchangeActivityTest.stored;
import static com.quanotia.activity.ExchangeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quanotia.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest extends AppTestCase {

	private TipsActivity open() throws Exception {
		loggedIn("1001");
		Intent intent = new Intent(context, TipsActivity.class).putExtra("title", "小贴士");
		TipsActivity activity = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
		waitFor(() -> activity.tipList.getChildCount() == 2);
		return activity;
	}

	@Test
	public void showsTheTipsAndFollowsOne() throws Exception {
		TipsActivity activity = open();
		View group = activity.tipList.getChildAt(0);
		ViewGroup childs = (ViewGroup) group.findViewById(R.id.tip_childs);
		assertEquals(3, childs.getChildCount());
		group.findViewById(R.id.app_tips_more).performClick();
		assertEquals(4, childs.getChildCount());
		assertEquals(View.GONE, group.findViewById(R.id.app_tips_more).getVisibility());
		View tip = childs.getChildAt(0);
		assertEquals("忘记密码怎么办？", text(tip, R.id.questionText));
		assertEquals("请联系所在驾校重置密码。", text(tip, R.id.questionResult));
		tip.findViewById(R.id.focus).performClick();
		waitFor(() -> text(tip, R.id.questionFocus).equals("已关注(1)"));
		assertEquals("[\"1001\"]", stored(server, "questions", "1").getJSONArray("followers").toString());
		tip.findViewById(R.id.questionText).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals("1", details.getStringExtra("questionId"));
		assertEquals(tip, TipsActivity.replyPanel);
	}

	@Test
	public void aSessionTheServerNoLongerKnowsLogsOut() throws Exception {
		loggedIn("1001");
		for (Class<? extends Activity> screen : new Class[] { TipsActivity.class, ExchangeActivity.class }) {
			context.getSharedPreferences("jsjp_info", 0).edit().putString("Set-Cookie", "JSESSIONID=gone").commit();
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
			assertEquals(LoginActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pullsMoreQuestionsReportsOneAndReloads() throws Exception {
		TipsActivity activity = open();
		pull(activity.tipScrollView, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> activity.tipList.getChildCount() == 3 && !activity.tipScrollView.isRefreshing());
		View question = activity.tipList.getChildAt(2);
		assertEquals("视频播放卡顿怎么办？", text(question, R.id.questionText));
		question.findViewById(R.id.report).performClick();
		waitFor(() -> text(question, R.id.report_num).equals("已举报"));
		assertEquals("[\"1001\"]", stored(server, "questions", "6").getJSONArray("reporters").toString());
		pull(activity.tipScrollView, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> !activity.tipScrollView.isRefreshing());
		assertEquals("加载完成没有更多问题", ShadowToast.getTextOfLatestToast());
		assertEquals(2, activity.pageNum);
		pull(activity.tipScrollView, PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor(() -> !activity.tipScrollView.isRefreshing());
		assertEquals(2, activity.tipList.getChildCount());
		assertEquals(1, activity.pageNum);
	}
}
