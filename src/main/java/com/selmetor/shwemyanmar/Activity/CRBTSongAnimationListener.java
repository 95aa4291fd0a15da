/*
 * Runs at the end of the press animation started by CRBTSongItemClickListener, copying the chosen
 * song's fields from the CrbtAdapter into intent extras. It reaches the song through parent's
 * adapter and position, so the list as it stands when the animation ends decides which song is
 * sent.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Opens CRBTSongBuyActivity for the song at the clicked position; onAnimationStart and onAnimationCancel do nothing.
 */
final class CRBTSongAnimationListener implements ViewPropertyAnimatorListener {
    final CRBTSongItemClickListener parent;
    final Context context;

    CRBTSongAnimationListener(CRBTSongItemClickListener parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public final void onAnimationStart(View v) {

    }

    @Override
    public final void onAnimationEnd(View v) {
        Intent intent = new Intent(context, CRBTSongBuyActivity.class);
        // Each extra looks up songs.get(position) again, and the list is not copied at click time,
        // so all nine reads see the list as it is at animation end.
        intent.putExtra("SONG", (parent.adapter.songs.get(parent.position)).label);
        intent.putExtra("SONGZG", (parent.adapter.songs.get(parent.position)).labelZg);
        intent.putExtra("SONGUN", (parent.adapter.songs.get(parent.position)).labelUn);
        intent.putExtra("SINGER", (parent.adapter.songs.get(parent.position)).singer);
        intent.putExtra("SINGERZG", (parent.adapter.songs.get(parent.position)).singerZg);
        intent.putExtra("SINGERUN", (parent.adapter.songs.get(parent.position)).singerUn);
        intent.putExtra("PATH", (parent.adapter.songs.get(parent.position)).path);
        // ALBUM is always the literal NO_ALBUM here, not a field of the song.
        intent.putExtra("ALBUM", "NO_ALBUM");
        intent.putExtra("CODE", (parent.adapter.songs.get(parent.position)).code);
        intent.putExtra("PRICE", (parent.adapter.songs.get(parent.position)).price);
        context.startActivity(intent);
    }

    @Override
    public final void onAnimationCancel(View v) {

    }
}
