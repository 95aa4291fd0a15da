/*
 * Starts the 200 ms shrink to 90% on a tapped song row. MusicSongOpenListener opens the song
 * screen when the animation ends; it reads this listener's adapter and position and receives the
 * view's context captured here.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.view.View;

final class SongDetailClickListener implements View.OnClickListener {
    final HomeActivity.SongAdapter adapter;
    final int position;

    SongDetailClickListener(HomeActivity.SongAdapter songAdapter, int position) {
        this.adapter = songAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        android.support.v4.view.ViewCompat.animate(view).setDuration(200L).scaleX(0.9f).scaleY(0.9f).setInterpolator(new HomeActivity.SineInterpolator()).setListener(new MusicSongOpenListener(this, context)).withLayer().start();
    }
}
