/*
 * Slides the CRBT filter bar up by half its height on onHide and back to 0 on onShow;
 * ScrollAnimationListener decides when each is called.
 */
package com.selmetor.shwemyanmar.Activity;

import com.selmetor.shwemyanmar.UI.ScrollAnimationListener;

final class CrbtPopularScrollListener extends ScrollAnimationListener
{
	final HomeTabPagerAdapter adapter;

	CrbtPopularScrollListener( HomeTabPagerAdapter holder )
	{
		super( 1 );
		this.adapter = holder;
	}

	@Override
	public void onHide()
	{
		// Integer division first: a 120 px bar moves to -60, leaving its lower half in view.
		adapter.activity.filterLayout.animate().translationY( -( adapter.activity.filterLayout.getHeight() / 2 ) ).start();
	}

	@Override
	public void onShow()
	{
		adapter.activity.filterLayout.animate().translationY( 0 ).start();
	}
}
