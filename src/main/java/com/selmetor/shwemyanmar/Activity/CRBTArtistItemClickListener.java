package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Position is captured at bind time; the artist is read from adapter.items only later in
 * CRBTSongQueryAnimationListener.onAnimationEnd, so a filter run in between can change which artist is used.
 */
final class CRBTArtistItemClickListener implements View.OnClickListener {
    final CRBTArtistActivity.ArtistAdapter adapter;
    final int position;

    CRBTArtistItemClickListener(CRBTArtistActivity.ArtistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        final Context context = v.getContext();

        ViewCompat.animate(v).setDuration(200).scaleX(0.9f).scaleY(0.9f).setInterpolator(new CRBTArtistActivity.SineInterpolator())
                .setListener(new CRBTSongQueryAnimationListener(this, context))
                .withLayer().start();

    }
}
