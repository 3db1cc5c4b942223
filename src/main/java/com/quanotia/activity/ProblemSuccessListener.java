/*
 * Click listener for a ProblemActivity's success dialog: a tap dismisses that dialog and then
 * finishes the activity.
 */
package com.quanotia.activity;

import android.view.View;

/**
 * Closes the success dialog and, with it, the ask screen.
 */
final class ProblemSuccessListener implements View.OnClickListener {

    ProblemActivity owner;

    ProblemSuccessListener(ProblemActivity activity) {

        this.owner = activity;
    }

    @Override
    public void onClick(View v) {

        owner.successDialog.dismiss();
        owner.finish();
    }

}
