package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class ArtistItemClickListener implements View.OnClickListener {
    final HomeActivity.ArtistAdapter adapter;
    final int position;

    ArtistItemClickListener(HomeActivity.ArtistAdapter a, int pos) {
        this.adapter = a;
        // position is fixed when the listener is created and later indexes filteredItems, so it
        // must still be valid when the launcher runs.
        this.position = pos;
    }

    @Override
    public final void onClick(View anchor) {
        anchor.getContext();
        // Navigation is done by ArtistSearchLauncher, which gets this listener so it can read
        // adapter and position.
        android.support.v4.view.u.s(anchor).a(200L)
                .d(0.9f)
                .e(0.9f)
                .a(new HomeActivity.TouchScaleAnimator())
                .a(new ArtistSearchLauncher(this))
                .c()
                .b();
    }
}
