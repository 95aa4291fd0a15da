package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Callback for the chain built in SongItemClickListener. Only b does any work; a and c are
 * deliberately empty.
 */
final class SongBuyAnimationListener implements android.support.v4.view.al {
    final SongItemClickListener itemClickListener;
    final Context context;

    SongBuyAnimationListener(SongItemClickListener songItemClickListener, Context ctx) {
        itemClickListener = songItemClickListener;
        context = ctx;
    }

    @Override
    public final void a(View view) {

    }

    @Override
    public final void b(View view) {
        // Extra keys are plain string literals, so any reader of this intent must spell them
        // exactly the same.
        Intent intent = new Intent(context, CRBTSongBuyActivity.class);
        // The row is read from items by position when this callback fires, not when the tap
        // happened.
        intent.putExtra("SONG", itemClickListener.adapter.items.get(itemClickListener.position).song);
        intent.putExtra("SONGZG", itemClickListener.adapter.items.get(itemClickListener.position).songZg);
        intent.putExtra("SONGUN", itemClickListener.adapter.items.get(itemClickListener.position).songUn);
        intent.putExtra("SINGERZG", itemClickListener.adapter.items.get(itemClickListener.position).singerZg);
        intent.putExtra("SINGERUN", itemClickListener.adapter.items.get(itemClickListener.position).singerUn);
        intent.putExtra("SINGER", itemClickListener.adapter.items.get(itemClickListener.position).singer);
        intent.putExtra("PATH", itemClickListener.adapter.items.get(itemClickListener.position).path);
        intent.putExtra("CODE", itemClickListener.adapter.items.get(itemClickListener.position).code);
        intent.putExtra("PRICE", itemClickListener.adapter.items.get(itemClickListener.position).price);
        // Started from the Context captured from the tapped view, not from an Activity field.
        context.startActivity(intent);
    }

    @Override
    public final void c(View view) {

    }
}
