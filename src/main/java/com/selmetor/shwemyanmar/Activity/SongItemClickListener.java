package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Tap on a song row. The buy screen is opened later by SongBuyAnimationListener.onAnimationEnd, which reads the
 * row by this position.
 */
final class SongItemClickListener implements View.OnClickListener {
    final CRBTArtistActivity.SongAdapter adapter;
    final int position;

    SongItemClickListener(CRBTArtistActivity.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Context ctx = v.getContext();
        ViewCompat.animate(v).setDuration(200L).scaleX(0.9F).scaleY(0.9F).setInterpolator(new CRBTArtistActivity.SineInterpolator())
                .setListener(new SongBuyAnimationListener(this, ctx)).withLayer().start();
    }
}
