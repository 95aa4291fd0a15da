/*
 * Switches the host activity to tab 0, pauses any current playback, and sets the shared search box
 * hint so later searches target albums.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.EditText;

final class AlbumSearchClickListener implements View.OnClickListener {
    final HomeTabPagerAdapter host;
    final EditText searchBox;

    AlbumSearchClickListener(HomeTabPagerAdapter h, EditText et) {
        this.host = h;
        this.searchBox = et;
    }

    @Override
    public final void onClick(View v) {
        this.host.activity.selectTab(0);
        this.host.activity.pausePlayback();
        this.searchBox.setHint("Search Album");
    }
}
