/*
 * Drives HomeActivity work from pager page changes. Page 1 starts loading songs, singers and
 * albums, but only for the shared static lists that are still empty, and shows each progress view
 * first. Other pages pause regular playback. Pages other than 2 also pause CRBT playback, so page
 * 0 pauses both players and page 2 pauses only regular playback.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * All the work happens in onPageSelected; the other two callbacks have empty bodies.
 */
final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int page) {
        // Page 1 loads any list that is still empty
        if (page == 1) {
            if (HomeActivity.songs.size() == 0) {
                // A null songProgress returns here, which skips the artist and album loads and
                // pauseCrbtPlayback.
                if (this.activity.songProgress == null) {
                    return;
                }
                if (this.activity.songProgress.getVisibility() == View.INVISIBLE) {
                    this.activity.songProgress.setVisibility(View.VISIBLE);
                }
                // Each load passes the activity's own page counter for that list, together with
                // the shared searchQuery and the static genre label.
                this.activity.loadSongs(this.activity.songPage, this.activity.searchQuery, HomeActivity.selectedGenreLabel);
            }
            if (HomeActivity.artists.size() == 0) {
                if (this.activity.artistProgress != null && this.activity.artistProgress.getVisibility() == View.INVISIBLE) {
                    this.activity.artistProgress.setVisibility(View.VISIBLE);
                }
                this.activity.loadSingers(this.activity.singerPage, this.activity.searchQuery, HomeActivity.selectedGenreLabel);
            }
            if (HomeActivity.albums.size() == 0) {
                // Unlike songProgress and artistProgress, albumProgress is used without a null
                // check, so it must exist by the time page 1 is selected.
                if (this.activity.albumProgress.getVisibility() == View.INVISIBLE) {
                    this.activity.albumProgress.setVisibility(View.VISIBLE);
                }
                this.activity.loadAlbums(this.activity.albumPage, this.activity.searchQuery, HomeActivity.selectedGenreLabel);
            }
        } else {
            this.activity.pausePlayback();
        }
        if (page != 2) {
            this.activity.pauseCrbtPlayback();
        }
    }
}
