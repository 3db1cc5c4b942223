/*
 * Handles the server reply to submitting a new question from ProblemActivity. A 1000 result marks
 * ExchangeActivity and QuestionActivity as needing a refresh and shows the activity's success
 * dialog. Other outcomes report the failure and make the submit button clickable again. Exceptions
 * are written through owner.writeLog instead of being printed.
 */
package com.quanotia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.quanotia.util.ApiClient;
import com.quanotia.util.BaseJsonHandler;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         问题提交处理器
 *         <p>
 *         提交处理返回的Json对象
 *         </p>
 */
final class ProblemSubmitHandler extends BaseJsonHandler {

    /** 拥有者 */
    ProblemActivity owner;

    ProblemSubmitHandler(ProblemActivity activity,
            Context context) {

        super(context, false);

        owner = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject errorResponse) {

        Toast.makeText(owner, ApiClient.networkError,
                3000).show();
        // Re-enables the button so the user can submit again after a network failure.
        owner.submitButton.setClickable(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {

        try {
            if (response.getInt("result") == 1002) {
                LoginActivity.logout(owner);
                return;
            }
            // 解密回复内容
            SharedPreferences preference = owner.getSharedPreferences(
                    "jsjp_info", Context.MODE_PRIVATE);
            // The decrypted reply is only logged; the decision below uses the outer result field.
            Log.i("测试---2.1.31提问接口", CryptoUtil.decrypt(
                    response.getString("internal"),
                    preference.getString("key", null)));
            // result is read as a string here; org.json renders a numeric 1000 as "1000", so
            // either form matches. needsRefresh is a static flag that those activities can read.
            if (response.getString("result").equals("1000")) {
                ExchangeActivity.needsRefresh = true;
                QuestionActivity.needsRefresh = true;
                owner.successDialog.show();
            } else {
                // 弹窗
                ToastUtil.show(owner, "问题提交失败！");
                // On success the button stays unclickable; it is re-enabled only on this path and
                // in onFailure.
                owner.submitButton.setClickable(true);
            }
        } catch (JSONException e) {
            owner.writeLog(Log.getStackTraceString(e));
        } catch (Exception e) {
            owner.writeLog(Log.getStackTraceString(e));
        }
    }
}
