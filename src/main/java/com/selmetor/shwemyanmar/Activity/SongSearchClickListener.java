/*
 * Switches to tab 2 and sets the song search hint. Unlike the album and artist tab listeners, it
 * may resume playback rather than pause it.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.EditText;

final class SongSearchClickListener implements View.OnClickListener {
    final HomeTabPagerAdapter host;
    final EditText searchBox;

    SongSearchClickListener(HomeTabPagerAdapter h, EditText et) {
        this.host = h;
        this.searchBox = et;
    }

    @Override
    public final void onClick(View v) {
        this.host.activity.selectTab(2);
        // Resumes only when playState is 2 and isPlaying is set, seeking to the saved playPosition
        // before starting.
        if (this.host.activity.playState == 2 && this.host.activity.isPlaying) {
            this.host.activity.isPlaying = true;
            this.host.activity.playState = 1;
            this.host.activity.mediaPlayer.seekTo(this.host.activity.playPosition);
            this.host.activity.mediaPlayer.start();
            HomeActivity.refreshSongAdapter();
        }
        this.searchBox.setHint("Search Song");
    }
}
