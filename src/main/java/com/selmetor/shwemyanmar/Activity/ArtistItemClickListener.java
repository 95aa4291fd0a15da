package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class ArtistItemClickListener implements View.OnClickListener {
    final HomeActivity.ArtistAdapter adapter;
    final int position;

    ArtistItemClickListener(HomeActivity.ArtistAdapter a, int pos) {
        this.adapter = a;
        // position is fixed when the listener is created and later indexes items, so it
        // must still be valid when the launcher runs.
        this.position = pos;
    }

    @Override
    public final void onClick(View anchor) {
        // Navigation is done by ArtistSearchLauncher, which gets this listener so it can read
        // adapter and position.
        android.support.v4.view.ViewCompat.animate(anchor).setDuration(200L)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new HomeActivity.SineInterpolator())
                .setListener(new ArtistSearchLauncher(this))
                .withLayer()
                .start();
    }
}
