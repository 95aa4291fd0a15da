/*
 * Subscribe button of SMSSubscribeActivity. Each tap does one of three things: asks for SEND_SMS,
 * opens a confirm alert that carries zawgyiKeyword, or opens the language dialog. Which one runs
 * depends on hasSmsPermission and launchMode, both read fresh on every tap. The alert text is
 * built from burmeseName, cost and chargeType at tap time, so later changes to those fields show
 * up on the next tap.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Subscribe button. It needs SEND_SMS before anything is sent.
 */
final class SubscribeButtonListener implements View.OnClickListener {

    /**
     * Every tap reads this activity's permission state, launchMode, keywords, cost and chargeType,
     * and writes its activityContext.
     */
    private final SMSSubscribeActivity activity;

    SubscribeButtonListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    /**
     * showLanguageDialog receives activityContext, which was just set to this view's context, so
     * it gets the same context as the confirm alert.
     */
    @Override
    public void onClick(View v) {
        // The context is stored first because showLanguageDialog reads activityContext.
        activity.activityContext = v.getContext();
        // Without permission, only request code 1 is raised and this tap sends nothing. With
        // permission, launchMode 1 confirms with zawgyiKeyword. For example, cost 100 and
        // chargeType "day" give "(100 Ks/day)". Any other mode opens the language dialog.
        if (!activity.hasSmsPermission())
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 1);
        else
            if (activity.launchMode == 1) activity.showAlertDialogWithAction(v.getContext(), "\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039", activity.burmeseName + " \u1000\u102f\u102d \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b", "\u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1031\u1016\u102c\u1004\u1039\u1037\u103b\u1016\u1004\u1039\u1037 \u101b\u101a\u1030\u1030\u101b\u1014\u1039 ("+(activity.cost)+" Ks/"+ activity .chargeType+")", "\u1019\u101b\u101a\u1030\u1015\u102b", activity.zawgyiKeyword);
            else activity.showLanguageDialog(activity.activityContext);
    }
}
