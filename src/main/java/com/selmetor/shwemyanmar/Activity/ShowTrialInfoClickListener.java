/*
 * Shows a confirmation alert for a trial on TrialDetailActivity, with a fixed title, a fixed
 * message and two buttons. The positive button hands off to TrialSmsConfirmListener, which gets
 * this listener and the clicked view. The negative button has no listener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class ShowTrialInfoClickListener implements View.OnClickListener {

    /**
     * This field is package-private because TrialSmsConfirmListener reads the activity's smsText
     * and checks permission through it.
     */
    final TrialDetailActivity activity;

    ShowTrialInfoClickListener(final TrialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view is passed on so that the follow-up alert can use its context.
        new AlertDialogBuilder(v.getContext())
                .setTitle("\u1021\u1001\u1019\u1032\u1037 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u1006\u1036\u102f\u1038\u103b\u1001\u1004\u1039\u1038")
                .setMessage("\u1031\u101b\u108a\u103b\u1019\u1014\u1039\u1019\u102c\u104f (\u1047) \u101b\u1000\u1039 \u1021\u1001\u1019\u1032\u1037 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u1006\u1036\u102f\u1038\u107f\u1015\u102e\u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1000\u102f\u102d \u1006\u1000\u1039\u101c\u1000\u1039\u101b\u101a\u1030\u101c\u102f\u102d\u1015\u102b\u101e\u101c\u102c\u1038\u104b Customer Service 012345678")
                .setPositiveButton("\u101b\u101a\u1030\u1019\u100a\u1039", new TrialSmsConfirmListener(this,v))
                .setNegativeButton("\u1019\u101a\u1030\u1015\u102b", null)
                .show();
    }
}
