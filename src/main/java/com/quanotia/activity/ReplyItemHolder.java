/*
 * Pairs a picture string with a view, tied to the owning ReplyActivity.
 */
package com.quanotia.activity;

import android.view.View;

final class ReplyItemHolder
{
    String picture;
    View view;
    final ReplyActivity activity;

    ReplyItemHolder(ReplyActivity replyactivity)
    {
        super();
        this.activity = replyactivity;
    }
}
