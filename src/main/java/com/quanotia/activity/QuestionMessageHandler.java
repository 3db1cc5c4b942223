/*
 * Routes messages to QuestionActivity: code 17 passes the message's Bundle to showQuestionMessage,
 * and every other code is dropped. The no-argument Handler constructor binds to the creating
 * thread's Looper, so messages are delivered on that thread.
 */
package com.quanotia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class QuestionMessageHandler extends Handler {

	final QuestionActivity activity;

    QuestionMessageHandler(QuestionActivity questionactivity)
    {
        super();
        this.activity = questionactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        Bundle bundle = message.getData();
        switch (message.what)
        {
        default:
            return;

        case 17:
            activity.showQuestionMessage(bundle);
            break;
        }
    }
}
