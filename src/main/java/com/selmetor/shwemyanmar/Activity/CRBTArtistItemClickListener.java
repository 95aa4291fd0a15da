package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Position is captured at bind time; the artist is read from adapter.items only later in
 * CRBTSongQueryAnimationListener.b, so a filter run in between can change which artist is used.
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

        ViewCompat.s(v).a(200).d(0.9f).e(0.9f).a(new CRBTArtistActivity.SineInterpolator())
                .a(new CRBTSongQueryAnimationListener(this, context))
                .c().b();

    }
}
