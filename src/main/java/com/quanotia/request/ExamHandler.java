/*
 * Forwards replies to ExamService's posts to the caller's callbackHandler, keeping the request
 * code, res and nFlag; codes outside the listed cases are dropped.
 */
package com.quanotia.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 考试有关处理器
 * 
 */
final class ExamHandler extends Handler {

    ExamHandler(ExamService service) {
        this.service = service;
    }

    final ExamService service;

    @Override
    public final void handleMessage(Message msg) {
        Bundle data = msg.getData();
        int requestCode = msg.what;
        switch (requestCode) {
            case 9: // 开始考试返回
            case 10:
            case 13: // 请求考试信息返回
            case 15: // 提交批阅结果返回信息
            case 16: // 请求批阅结果返回
            case 2110: // 保存试卷返回
                // 将结果转发给调用方
                Message message = new Message();
                message.what = requestCode;
                String result = data.getString("res");
                int flag = data.getInt("nFlag");
                Bundle bundle = new Bundle();
                bundle.putString("res", result);
                bundle.putInt("nFlag", flag);
                message.setData(bundle);
                service.callbackHandler.sendMessage(message);
                break;
        }
    }
}
