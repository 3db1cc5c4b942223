/*
 * A feedback form that checks the message and phone number the user typed. It shows the first
 * problem in a MessageDialog, or otherwise sends the encrypted user id, message and phone to the
 * server. The request uses the same wrapping as other screens: a JSON message encrypted with the
 * preference key under "internal", posted through ApiClient to FeedbackResponseHandler.
 */
package com.quanotia.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.app.R;
import com.app.ids.ResourceIds;
import com.baidu.mobstat.StatService;
import com.quanotia.custom.MessageDialog;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    /* 页面标题 */
    String pageTitle = "意见反馈";

    /**
     * Bound in onCreate; validateInput and do_feed_back read them and depend on that binding.
     */
    EditText messageInput, telInput;

    MessageDialog dialog;

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(FeedbackActivity.this, pageTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(FeedbackActivity.this, pageTitle);
    }

    /* 对用户输入数据进行验证，有误反回错误信息，否则返回空字符串 */
    private String validateInput() {
        // An empty string means valid. The checks run in order and only the first failure is
        // returned, so an empty message with a bad phone reports only the empty message.
        String result = "";
        if (messageInput.getText().toString().length() == 0) {
            result = "请输入内容后再发表";
        } else if (messageInput.getText().toString().length() > 200) {
            result = "输入的字数最多为200字";
        } else if (!CryptoUtil.isMobile(telInput.getText().toString())) {
            result = "请输入11位手机号";
        }
        return result;
    }

    public void do_back(View view) {
        finish();
    }

    /**
     * **************************************************************************
     * 提交问题
     * **************************************************************************
     */
    public void do_feed_back(View view) {
        // validateInput runs again for the dialog text; with unchanged inputs it returns the same
        // message.
        if (validateInput().length() > 0) {
            dialog = new MessageDialog(FeedbackActivity.this, R.style.mydialog, FeedbackActivity.this.validateInput());
            dialog.show();
        } else {
            RequestParams params = new RequestParams();
            JSONObject messageJson = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                // The user id comes from preferences with a null default, and the message text and
                // phone are sent as typed.
                messageJson.put("userId", getSharedPreferences("jsjp_info", MODE_PRIVATE).getString("userId", null));
                messageJson.put("userMessage", messageInput.getText().toString());
                messageJson.put("userTel", telInput.getText().toString());
                Log.i("request", messageJson.toString());
                String encryted = CryptoUtil.encrypt(messageJson.toString(), getSharedPreferences("jsjp_info", MODE_PRIVATE).getString("key", null));
                data.put("internal", encryted);
                data.put("ts", "1413791674");
            } catch (JSONException ex) {
                /* 把错误程序行记录下来 */
                writeLog(Log.getStackTraceString(ex));
            } catch (Exception ex) {
                /* 把错误程序行记录下来 */
                writeLog(Log.getStackTraceString(ex));
            }
            // As in the other screens, a failure while building or encrypting is only logged, and
            // the post is still sent.
            params.put("data", data.toString());
            ApiClient.post(this, ApiClient.BASE_URL + "/app/mailForServer.do", params, new FeedbackResponseHandler(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        /* 获取数据输入框对象 */
        messageInput = (EditText) findViewById(ResourceIds.userMessage);
        telInput = (EditText) findViewById(ResourceIds.userTel);

    }

}
