package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.view.View;

/**
 * Tap on a song row. The buy screen is opened later by SongBuyAnimationListener.b, which reads the
 * row by this position.
 */
final class SongItemClickListener implements View.OnClickListener {
    final CRBTArtistActivity.SongAdapter adapter;
    final int position;

    SongItemClickListener(CRBTArtistActivity.SongAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        Context ctx = v.getContext();
        android.support.v4.view.u.s(v).a(200L).d(0.9F).e(0.9F).a(new CRBTArtistActivity.SineInterpolator())
                .a(new SongBuyAnimationListener(this, ctx)).c().b();
    }
}
