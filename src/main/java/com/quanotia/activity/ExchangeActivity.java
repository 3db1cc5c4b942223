/*
 * Shows a pull-to-refresh list of questions for the type and subtype passed in the launching
 * intent, loaded page by page from the server. Each server call builds a JSON message, encrypts it
 * with the key stored in the "jsjp_info" preferences, wraps it under "internal" and posts it
 * through ApiClient with a handler object that receives the response. The static needsRefresh and
 * selectedTag fields are shared with other screens: onResume reloads from page one whenever
 * needsRefresh is set, and the detail and reply handlers leave the tapped question's tag in
 * selectedTag. The click handlers either open another screen or post a report or focus request.
 */
package com.quanotia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeActivity extends BaseActivity {

    /* 暂存传递至下一页面的数据 */
    public static JSONObject selectedTag = null;

    /**
     * Shares the questions list with the activity, so clearing or filling that list and then
     * calling notifyDataSetChanged updates the rows.
     */
    ExchangeAdapter adapter;
    PullToRefreshListView listView;
    ProgressDialog progressDialog;
    /**
     * Raw list created in onCreate, so it is never null by the time onResume reads its size.
     */
    List questions;
    TextView titleView;
    /**
     * Page number sent by requestQuestions; onResume sets it back to 1 before a full reload.
     */
    int pageNum = 1;

    /* 控制是否刷新列表 */
    public static boolean needsRefresh = true;

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(ExchangeActivity.this, "课程交流");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(ExchangeActivity.this, "课程交流");
        // Redraws rows that already exist, so changes made on another screen through the shared
        // selectedTag object appear after returning.
        if (questions.size() > 0) {
            adapter.notifyDataSetChanged();
        }
        // onCreate sets the flag, so the first resume always loads page one; other screens can set
        // it to force a reload the next time this one resumes.
        if (true == needsRefresh) {
            pageNum = 1;
            /* 清空原数据 */
            questions.clear();
            /* 刷新列表 */
            progressDialog.show();
            requestQuestions();
            // Cleared only after the request is sent, so later resumes keep the current list until
            // something sets the flag again.
            needsRefresh = false;
        }
    }

    /**
     * Builds the query from the intent's typeId and subTypeId plus pageNum and posts it;
     * ExchangeQuestionsResponseHandler receives the result. The caller shows progressDialog first
     * when it wants a blocking load.
     */
    final void requestQuestions() {
        RequestParams params = new RequestParams();
        JSONObject messageJson = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            messageJson.put("typeId", getIntent().getStringExtra("typeId"));
            messageJson.put("subTypeId", getIntent().getStringExtra("subTypeId"));
            messageJson.put("pageNum", pageNum);
            Log.i("request", messageJson.toString());
            // Encrypts the whole serialized message. The key comes from preferences with a null
            // default when none has been saved.
            String encryted = CryptoUtil.encrypt(messageJson.toString(),getSharedPreferences("jsjp_info",MODE_PRIVATE).getString("key", null));
            data.put("internal", encryted);
            data.put("ts", "1413791674");
        } catch (JSONException ex) {
            /* 把错误程序行记录下来 */
            writeLog(Log.getStackTraceString(ex));
        } catch (Exception ex) {
            /* 把错误程序行记录下来 */
            writeLog(Log.getStackTraceString(ex));
        }
        // If building or encrypting threw, the trace has already been logged and the post still
        // goes out with whatever fields data had gained, possibly none.
        params.put("data", data.toString());
        ApiClient.post(this, ApiClient.BASE_URL + "/app/questionInfo.do", params, new ExchangeQuestionsResponseHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中...");
        progressDialog.setCancelable(true);

        /* 在恢复Activity时会刷新列表 */
        needsRefresh = true;

        /* 清空暂存数据 */
        selectedTag = null;

        // 找一个listView
        listView = (PullToRefreshListView) findViewById(ResourceIds.list_exchange);

        // 开启对上提加载的支持
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // 添加监听事件，实现数据刷新的功能
        listView.setOnRefreshListener(new ExchangeRefreshListener(this));

        titleView = (TextView) findViewById(ResourceIds.title);

        titleView.setText(getIntent().getStringExtra("title"));

        // Must be created before the adapter, which receives this same list instance.
        questions = new ArrayList();

        // 创建一个数据适配器和listView进行绑定
        adapter = new ExchangeAdapter(ExchangeActivity.this, ExchangeActivity.this, questions);
        listView.setAdapter(adapter);
    }

    /**
     * Picks quesType from the page title: the first title literal gives "1", the second "2", and
     * any other title "0". For example, a screen opened with the second title sends "2".
     */
    public void show_problem(View view) {
        Intent intent = new Intent(ExchangeActivity.this, ProblemActivity.class);
        if (titleView.getText().toString().equals("课程交流")) {
            intent.putExtra("quesType", "1");
        } else if (titleView.getText().toString().equals("其他问题")) {
            intent.putExtra("quesType", "2");
        } else {
            intent.putExtra("quesType", "0");
        }
        startActivity(intent);
    }

    public void do_back(View view) {
        finish();
    }

    /**
     * *******************************************************************************
     *
     * 显示问题详情
     *
     *******************************************************************************
     */
    public void show_problem_detial(View view) {
        // The tapped view's tag is a question JSONObject; its questionId and the incoming typeId
        // are passed on.
        Intent intent = new Intent(ExchangeActivity.this, ProblemDetailsActivity.class);
        try {
            intent.putExtra("questionId", ((JSONObject) view.getTag()).getString("questionId"));
            intent.putExtra("typeId", getIntent().getStringExtra("typeId"));
            // Extends a semicolon-terminated trail of screen names, so an incoming "A;" becomes
            // "A;ExchangeActivity;".
            intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity") + "ExchangeActivity;");
            // Kept so the next screen can read or change the same row object; onResume then
            // redraws it.
            selectedTag = (JSONObject) view.getTag();
        } catch (JSONException e) {
            /* 把错误程序行记录下来 */
            writeLog(Log.getStackTraceString(e));
            e.printStackTrace();
        }
        if (titleView.getText().toString().equals("课程交流")) {
            intent.putExtra("quesType", "1");
        } else if (titleView.getText().toString().equals("其他问题")) {
            intent.putExtra("quesType", "2");
        } else {
            intent.putExtra("quesType", "0");
        }
        startActivity(intent);
    }

    /**
     * *******************************************************************************
     *
     * 显示大图页面
     *
     *******************************************************************************
     */
    public void show_photo_more(View view) {
        Intent intent = new Intent(ExchangeActivity.this, PhotoActivity.class);
        ArrayList<String> arrayList = new ArrayList<String>();
        // The view's tag is an ExchangeImageTag holding the image paths and the tapped position.
        JSONArray array = ((ExchangeImageTag) view.getTag()).images;
        for (int i = 0; i < array.length(); i++) {
            try {
                // Each path is prefixed with ApiClient.imageBaseUrl. An entry that fails to read
                // is logged and skipped, which can shorten the list while index stays unchanged.
                arrayList.add(ApiClient.imageBaseUrl + array.getString(i));
            } catch (JSONException e) {
                /* 把错误程序行记录下来 */
                writeLog(Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        intent.putStringArrayListExtra("urls", arrayList);
        intent.putExtra("index", ((ExchangeImageTag) view.getTag()).index);
        startActivity(intent);
    }

    /**
     * *******************************************************************************
     *
     * 举报
     *
     *******************************************************************************
     */
    public void do_report(View view) {
        // Sends the user id from preferences, typeId "1" and the tapped question's id to the
        // report endpoint. The handler also gets the view.
        RequestParams params = new RequestParams();
        JSONObject messageJson = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            messageJson.put("userId", getSharedPreferences("jsjp_info", MODE_PRIVATE).getString("userId", null));
            messageJson.put("typeId", "1");
            messageJson.put("quesId", ((JSONObject) view.getTag()).getString("questionId"));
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
        params.put("data", data.toString());
        ApiClient.post(this, ApiClient.BASE_URL + "/app/personReport.do", params, new ExchangeReportResponseHandler(this, view));
    }

    /**
     * *******************************************************************************
     *
     * 关注
     *
     *******************************************************************************
     */
    public void do_focus(View view) {
        // The row's question JSONObject, passed to the response handler so the result can be
        // applied to that same row data.
        JSONObject tag = (JSONObject) view.getTag();
        RequestParams params = new RequestParams();
        JSONObject messageJson = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            messageJson.put("type", "1");
            messageJson.put("refId", tag.getString("questionId"));
            // Sends 1 when the tag's isAttention is true and 0 otherwise. If the field is missing,
            // getBoolean throws and the error is logged.
            messageJson.put("controlType", tag.getBoolean("isAttention") == true ? 1 : 0);
            Log.i("request", messageJson.toString());
            String encryted = CryptoUtil.encrypt(messageJson.toString(), getSharedPreferences("jsjp_info", MODE_PRIVATE).getString("key", null));
            data.put("internal", encryted);
            data.put("ts", "1413791674");
        } catch (JSONException ex) {
            /* 把错误程序行记录下来 */
            writeLog(Log.getStackTraceString(ex));
        } catch (Exception ex) {
            writeLog(Log.getStackTraceString(ex));
        }
        params.put("data", data.toString());
        ApiClient.post(this, ApiClient.BASE_URL + "/app/foucsQuestion.do", params, new ExchangeFocusResponseHandler(this, tag));
    }

    /**
     * *******************************************************************************
     *
     * 回复
     *
     *******************************************************************************
     */
    public void do_reply(View view) {
        // Opens the reply screen for the tapped question with refType "1". The same fromActivity
        // trail and selectedTag handling as the detail screen apply.
        Intent intent = new Intent(ExchangeActivity.this, ReplyActivity.class);
        try {
            intent.putExtra("refId", ((JSONObject) view.getTag()).getString("questionId"));
            intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity") + "ExchangeActivity;");
            Log.i("-----aaaaaaa", getIntent().getStringExtra("fromActivity") + "ExchangeActivity;");
            selectedTag = (JSONObject) view.getTag();
        } catch (JSONException e) {
            /* 把错误程序行记录下来 */
            writeLog(Log.getStackTraceString(e));
            e.printStackTrace();
        }
        intent.putExtra("refType", "1");
        startActivity(intent);
    }
}
