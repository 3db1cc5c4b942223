/*
 * Click listener that dismisses the owning ProblemActivity's dialog when tapped.
 */
package com.quanotia.activity;

import android.view.View;

final class ProblemDialogDismissListener implements View.OnClickListener {

    ProblemActivity owner;

    ProblemDialogDismissListener(ProblemActivity activity) {

        this.owner = activity;
    }

    @Override
    public void onClick(View v) {

        owner.dialog.dismiss();
    }

}
