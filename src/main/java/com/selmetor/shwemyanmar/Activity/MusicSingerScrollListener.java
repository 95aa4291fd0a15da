/*
 * Moves the music search bar up by half its height on onHide and back to 0 on onShow, for the song
 * list.
 */
package com.selmetor.shwemyanmar.Activity;

import com.selmetor.shwemyanmar.UI.ScrollAnimationListener;

final class MusicSingerScrollListener extends ScrollAnimationListener
{
	final HomeTabPagerAdapter adapter;

	MusicSingerScrollListener( HomeTabPagerAdapter holder )
	{
		super( 0 );
		this.adapter = holder;
	}

	@Override
	public void onHide()
	{
		// A 60 px bar moves to -30; the result is an int, so an odd height loses its half pixel.
		adapter.activity.musicSearchLayout.animate().translationY( -( adapter.activity.musicSearchLayout.getHeight() / 2 ) ).start();
	}

	@Override
	public void onShow()
	{
		adapter.activity.musicSearchLayout.animate().translationY( 0 ).start();
	}
}
