/*
 * Ends the artist tap animation by opening CRBTActivity with TYPE "5" and the tapped artist's
 * singer as QUERY, the same extras CRBTArtistSearchListener sends with typed text.
 * onAnimationStart and onAnimationCancel do nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

final class CRBTSongQueryAnimationListener implements ViewPropertyAnimatorListener {
    final CRBTArtistItemClickListener parent;
    final Context context;

    CRBTSongQueryAnimationListener(CRBTArtistItemClickListener parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public final void onAnimationStart(View v) {

    }

    @Override
    public final void onAnimationEnd(View v) {
        Intent intent = new Intent(context, CRBTActivity.class);
        intent.putExtra("TYPE", "5");
        // singer is sent here, while the artist filter matches on singerZg.
        intent.putExtra("QUERY", parent.adapter.items.get(parent.position).singer);

        context.startActivity(intent);
    }

    @Override
    public final void onAnimationCancel(View v) {

    }
}
