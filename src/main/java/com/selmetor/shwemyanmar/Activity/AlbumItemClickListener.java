/*
 * Handles a tap on an album row by scaling the tapped view down to 90% over 200 ms with a sine
 * curve, and hands itself to MusicSearchLauncher as that animation's listener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class AlbumItemClickListener implements View.OnClickListener {
    final HomeActivity.AlbumAdapter adapter;
    final int position;

    AlbumItemClickListener(HomeActivity.AlbumAdapter a, int pos) {
        this.adapter = a;
        // position is fixed when the listener is created and later indexes items, so it
        // must still be valid when the launcher runs.
        this.position = pos;
    }

    @Override
    public final void onClick(View anchor) {
        // Navigation is done by MusicSearchLauncher, which gets this listener so it can read
        // adapter and position.
        android.support.v4.view.ViewCompat.animate(anchor).setDuration(200L)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new HomeActivity.SineInterpolator())
                .setListener(new MusicSearchLauncher(this))
                .withLayer()
                .start();
    }
}
