/*
 * Moves the music search bar up by two thirds of its height on onHide and back to 0 on onShow, for
 * the album list.
 */
package com.selmetor.shwemyanmar.Activity;

import com.selmetor.shwemyanmar.UI.ScrollAnimationListener;

final class MusicAlbumScrollListener extends ScrollAnimationListener
{
	final HomeTabPagerAdapter adapter;

	MusicAlbumScrollListener( HomeTabPagerAdapter holder )
	{
		super( 0 );
		this.adapter = holder;
	}

	@Override
	public void onHide()
	{
		// Integer math divides first: a 100 px bar gives 100/3 = 33, times 2 is 66, so it moves to
		// -66.
		adapter.activity.musicSearchLayout.animate().translationY( -( ( adapter.activity.musicSearchLayout.getHeight() / 3 ) * 2 ) ).start();
	}

	@Override
	public void onShow()
	{
		adapter.activity.musicSearchLayout.animate().translationY( 0 ).start();
	}
}
