/*
 * Handles a tap on the unsubscribe control of SMSSubscribeActivity. Without SEND_SMS it only asks
 * for that permission. With it, it either shows a confirm or opens the unsubscribe dialog, chosen
 * by the activity's launchMode. It keeps no state of its own and reads and writes the activity's
 * fields directly.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Unsubscribe button. It mirrors the subscribe listener but uses request code 2 and the Off
 * keyword.
 */
final class UnsubscribeButtonListener implements View.OnClickListener {

    /**
     * The owning activity. Its activityContext, launchMode, burmeseName and zawgyiKeywordOff are
     * read or set on every tap.
     */
    private final SMSSubscribeActivity activity;

    UnsubscribeButtonListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The context is stored before branching because showUnsubscribeDialog receives
        // activityContext.
        activity.activityContext = v.getContext();
        // Without permission, only the permission request is made and nothing is sent on this tap.
        // With permission, launchMode 1 shows a confirm that sends zawgyiKeywordOff. Other modes
        // open the unsubscribe dialog.
        if ( !activity.hasSmsPermission() )
            ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.SEND_SMS  }, 2);
        else
            if (activity.launchMode == 1) activity.showAlertDialogWithAction(activity.activityContext, "\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039", activity.burmeseName + "(\u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1031\u1016\u102c\u1004\u1039\u1037) \u1000\u102f\u102d \u101b\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1019\u100a\u1039 \u1019\u101f\u102f\u1010\u1039\u1015\u102b\u104b \u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b", "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039", "\u1019\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u1015\u102b", activity.zawgyiKeywordOff);
            else activity.showUnsubscribeDialog(activity.activityContext);
    }
}
