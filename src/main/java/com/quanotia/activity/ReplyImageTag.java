/*
 * Tag set on a reply image view: the reply's whole imgList and this image's position in it,
 * counting from 0.
 */
package com.quanotia.activity;

import org.json.JSONArray;

final class ReplyImageTag
{
    JSONArray imgList;
    int index;
    final ProblemDetailsActivity activity;

    ReplyImageTag(ProblemDetailsActivity problemdetailsactivity)
    {
        super();
        this.activity = problemdetailsactivity;
        this.index = 0;
    }
}
