/*
 * On click, opens CRBTActivity with TYPE "5" and QUERY set to the activity's searchText, which the
 * search text watcher updates on every edit of the field.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class CRBTArtistSearchListener implements View.OnClickListener {
    final CRBTArtistActivity activity;

    CRBTArtistSearchListener(CRBTArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Context context = v.getContext();
        Intent intent = new Intent(context, CRBTActivity.class);
        intent.putExtra("TYPE", "5");
        intent.putExtra("QUERY", activity.searchText);

        context.startActivity(intent);
    }
}
