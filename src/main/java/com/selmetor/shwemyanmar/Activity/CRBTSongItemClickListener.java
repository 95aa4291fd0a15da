package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Position is fixed when the listener is made; the song is read from the adapter later, inside
 * CRBTSongAnimationListener.onAnimationEnd.
 */
final class CRBTSongItemClickListener implements View.OnClickListener {
    final CRBTActivity.CrbtAdapter adapter;
    final int position;

    CRBTSongItemClickListener(CRBTActivity.CrbtAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        final Context context = v.getContext();

        ViewCompat.animate(v).setDuration(200).scaleX(0.9f).scaleY(0.9f).setInterpolator(new CRBTActivity.CrbtSineInterpolator())
                .setListener(new CRBTSongAnimationListener(this, context))
                .withLayer().start();

    }
}
