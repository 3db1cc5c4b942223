/*
 * Routes UI-thread messages to PersonalActivity's result handlers, passing each the message's
 * Bundle: 211 to questions, 311 to answers, 312 to focus and 313 to report. Unlisted codes are
 * dropped.
 */
package com.quanotia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 
 *         个人信息
 *         <p>
 *         个人信息
 *         </p>
 */
final class PersonalMessageHandler extends Handler {

    /** 个人信息Activity */
    PersonalActivity owner;

    /**
     * @param activity
     *            个人信息Activity
     */
    PersonalMessageHandler(PersonalActivity activity) {

        owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // getData() is read for every message, including ones the switch then ignores.
        Bundle data = msg.getData(); 
        switch (msg.what) {
            case 211:
                owner.handleQuestionsResult(data);
                break;
            case 311:
                owner.handleAnswersResult(data);
                break;
            case 312:
                owner.handleFocusResult(data);
                break;
            case 313:
                owner.handleReportResult(data);
                break;
        }
    }

}
