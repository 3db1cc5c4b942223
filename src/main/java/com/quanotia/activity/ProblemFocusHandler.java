/*
 * Applies the server reply to a follow or unfollow request on the question shown by
 * ProblemDetailsActivity. On a 1000 result it flips isFoucus in the static
 * ProblemDetailsActivity.questionInfo, moves focusNum by one and repaints the follow icon and
 * label in the given view. When the page was opened with a fromActivity extra, it also mirrors the
 * change into static state held by TipsActivity (replyQuestion and replyPanel) or ExchangeActivity
 * (selectedTag). Those mirrored copies follow the decrypted status field rather than the local
 * toggle.
 */
package com.quanotia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         关注问题的Json响应处理器
 *         <p>
 *         用于获得问题关注的结果并填充UI
 *         </p>
 */
final class ProblemFocusHandler extends BaseJsonHandler {

    /** 问题详情Activity */
    ProblemDetailsActivity activity;

    /** 关注按钮视图 */
    private final View          view;

    /**
     * @param problemDetailsActivity
     *            问题详情Activity
     */
    ProblemFocusHandler(
            ProblemDetailsActivity problemDetailsActivity, View view) {

        activity = problemDetailsActivity;
        this.view = view;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject errorResponse) {

        Toast.makeText(activity, ApiClient.networkError,
                3000).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {

        try {
            // Result 1002 ends the call through LoginActivity.logout before any decryption or
            // state change.
            if (response.getInt("result") == 1002) {
                LoginActivity.logout(activity);
                return;
            }
            // 解密返回内容
            SharedPreferences preference = activity.getSharedPreferences(
                    "jsjp_info", Context.MODE_PRIVATE);

            // Decrypted with the "key" string from the "jsjp_info" preferences; a throw here skips
            // every update below and only prints the trace.
            JSONObject decObj = new JSONObject(CryptoUtil.decrypt(
                    response.getString("internal"),
                    preference.getString("key", null)));
            Log.i("2.1.20问答吧对问题进行关注、评论点赞的接口", decObj.toString());
            // The detail page's state is the current flag inverted, independent of the decrypted
            // reply. Example: isFoucus false with focusNum 7 becomes true and 8, the icon becomes
            // b1 and the label reads 已关注(8) in blue; unfollowing from there gives false and 7,
            // icon b, and 关注(7) in grey.
            if (response.getInt("result") == 1000) {
                // 更新关注状态
                ProblemDetailsActivity.questionInfo.put("isFoucus",
                        ProblemDetailsActivity.questionInfo.getBoolean("isFoucus") ? false : true);

                if (ProblemDetailsActivity.questionInfo.getBoolean("isFoucus")) {
                    // 关注，状态应变成已关注
                    // 1.修改视图状态
                    ((ImageView) view.findViewById(R.id.focus_ico))
                            .setImageResource(R.drawable.b1);
                    // 2.修改状态变量数值
                    ProblemDetailsActivity.questionInfo.put("focusNum",
                            ProblemDetailsActivity.questionInfo.getInt("focusNum") + 1);
                    // 3.修改状态字符串
                    ((TextView) view.findViewById(R.id.questionFocus))
                            .setText("已关注(" + ProblemDetailsActivity.questionInfo.getString("focusNum")
                                    + ")");
                    ((TextView) view.findViewById(R.id.questionFocus))
                            .setTextColor(activity.getResources().getColor(
                                    R.color.blue));
                } else {
                    // 4.取消关注，状态应变成未关注
                    ProblemDetailsActivity.questionInfo.put("focusNum",
                            ProblemDetailsActivity.questionInfo.getInt("focusNum") - 1);
                    ((ImageView) view.findViewById(R.id.focus_ico))
                            .setImageResource(R.drawable.b);
                    ((TextView) view.findViewById(R.id.questionFocus))
                            .setText("关注(" + ProblemDetailsActivity.questionInfo.getString("focusNum")
                                    + ")");
                    ((TextView) view.findViewById(R.id.questionFocus))
                            .setTextColor(activity.getResources().getColor(
                                    R.color.grey));
                }
                // 从其他页面跳转的情况
                if (activity.getIntent().getStringExtra("fromActivity") != null) {
                    // 5.Tips跳转
                    if (activity.getIntent().getStringExtra("fromActivity")
                            .indexOf("TipsActivity") > -1) {
                        // Matched by substring, so any fromActivity value containing TipsActivity
                        // takes this branch. isAttention is copied from the reply's status, not
                        // from the toggled local flag.
                        TipsActivity.replyQuestion.put("isAttention", decObj.getBoolean("status"));
                        // questionFocus moves with status: with questionFocus 3, status true gives
                        // 4 and status false gives 2. The panel text below is rebuilt from this
                        // stored value, so this put must come first.
                        TipsActivity.replyQuestion.put(
                                "questionFocus",
                                decObj.getBoolean("status") ? TipsActivity.replyQuestion
                                        .getInt("questionFocus") + 1
                                        : TipsActivity.replyQuestion.getInt("questionFocus") - 1);
                        // Uses the same icons, label wording and colours as the detail page,
                        // applied to TipsActivity.replyPanel.
                        if (decObj.getBoolean("status")) {
                            // 关注，状态应变成已关注
                            // 1.修改视图状态
                            ((ImageView) TipsActivity.replyPanel.findViewById(R.id.focus_ico))
                                    .setImageResource(R.drawable.b1);
                            // 2.修改状态字符串
                            ((TextView) TipsActivity.replyPanel.findViewById(R.id.questionFocus))
                                    .setText("已关注("
                                            + TipsActivity.replyQuestion.getString("questionFocus")
                                            + ")");
                            ((TextView) TipsActivity.replyPanel.findViewById(R.id.questionFocus))
                                    .setTextColor(activity.getResources().getColor(R.color.blue));
                        } else {
                            // 从关注变成取消关注
                            ((ImageView) TipsActivity.replyPanel.findViewById(R.id.focus_ico))
                                    .setImageResource(R.drawable.b);
                            ((TextView) TipsActivity.replyPanel.findViewById(R.id.questionFocus))
                                    .setText("关注("
                                            + TipsActivity.replyQuestion.getString("questionFocus")
                                            + ")");
                            ((TextView) TipsActivity.replyPanel.findViewById(R.id.questionFocus))
                                    .setTextColor(activity.getResources().getColor(R.color.grey));
                        }
                    }
                    // 6.从ExchangeActivity跳转
                    if (activity.getIntent().getExtras().getString("fromActivity")
                            .indexOf("ExchangeActivity") > -1) {
                        // This check is separate from the Tips one, not an else branch, so both
                        // run when the extra contains both names. getExtras() is non-null here
                        // because the outer test found a fromActivity string. Only the shared JSON
                        // is updated; no ExchangeActivity view is touched.
                        ExchangeActivity.selectedTag
                                .put("isAttention", decObj.getBoolean("status"));
                        // Same rule as for Tips: status true adds one to questionFocus and false
                        // subtracts one.
                        ExchangeActivity.selectedTag
                                .put(
                                        "questionFocus",
                                        decObj.getBoolean("status") ? ExchangeActivity.selectedTag
                                                .getInt("questionFocus") + 1
                                                : ExchangeActivity.selectedTag.getInt("questionFocus") - 1);
                    }
                }
            } else {
                // Non-1000 results show the decrypted errorMessage and leave questionInfo and
                // every view untouched.
                Toast.makeText(activity, decObj.getString("errorMessage"),
                        3000).show();
            }
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
