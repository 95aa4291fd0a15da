package com.selmetor.shwemyanmar.Activity;

import com.daimajia.slider.library.Tricks.ViewPagerEx;

/**
 * Bound to the home activity; its only callback ignores the position.
 */
final class HomeSliderPageListener implements ViewPagerEx.d
{
	final HomeActivity activity;

	HomeSliderPageListener( HomeActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void a( int position )
	{

	}
}
