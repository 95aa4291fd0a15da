/*
 * Opens CRBTSongBuyActivity once the tap animation on a song row ends. It looks up the row in the
 * adapter's items by the stored position and copies the song labels, singer names, path, code and
 * price into the intent extras. ALBUM is set to "NO_ALBUM" whatever the row holds.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Callback for the chain built in SongItemClickListener. Only onAnimationEnd does any work; onAnimationStart and onAnimationCancel are
 * deliberately empty.
 */
final class SongBuyAnimationListener implements ViewPropertyAnimatorListener {
    final SongItemClickListener itemClickListener;
    /**
     * The context comes from the tapped view and is used both to build the intent and to start the
     * activity.
     */
    final Context context;

    SongBuyAnimationListener(SongItemClickListener songItemClickListener, Context ctx) {
        itemClickListener = songItemClickListener;
        context = ctx;
    }

    @Override
    public final void onAnimationStart(View view) {

    }

    @Override
    public final void onAnimationEnd(View view) {
        Intent intent = new Intent(context, CRBTSongBuyActivity.class);
        // The row is read at animation end, about 200 ms after the tap. If the list changed in
        // between, every extra comes from whichever item holds that position by then.
        intent.putExtra("SONG", itemClickListener.adapter.items.get(itemClickListener.position).label);
        intent.putExtra("SONGZG", itemClickListener.adapter.items.get(itemClickListener.position).labelZg);
        intent.putExtra("SONGUN", itemClickListener.adapter.items.get(itemClickListener.position).labelUn);
        intent.putExtra("SINGERZG", itemClickListener.adapter.items.get(itemClickListener.position).singerZg);
        intent.putExtra("SINGERUN", itemClickListener.adapter.items.get(itemClickListener.position).singerUn);
        intent.putExtra("SINGER", itemClickListener.adapter.items.get(itemClickListener.position).singer);
        intent.putExtra("PATH", itemClickListener.adapter.items.get(itemClickListener.position).path);
        // Unlike the other extras, this value is fixed and not taken from the row.
        intent.putExtra("ALBUM", "NO_ALBUM");
        intent.putExtra("CODE", itemClickListener.adapter.items.get(itemClickListener.position).code);
        intent.putExtra("PRICE", itemClickListener.adapter.items.get(itemClickListener.position).price);
        // Starting from a view's context rather than an activity field lets this listener work
        // without a reference to the hosting activity.
        context.startActivity(intent);
    }

    @Override
    public final void onAnimationCancel(View view) {

    }
}
