/*
 * Listener type for page changes of the slider library's ViewPagerEx, which reports the selected
 * index, scroll offsets and scroll state.
 */
package com.selmetor.shwemyanmar.Activity;

import com.daimajia.slider.library.Tricks.ViewPagerEx;

/**
 * Bound to the home activity; its callbacks do nothing.
 */
final class HomeSliderPageListener implements ViewPagerEx.OnPageChangeListener
{
	final HomeActivity activity;

	HomeSliderPageListener( HomeActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onPageSelected( int position )
	{

	}

	@Override
	public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
	{
	}

	@Override
	public void onPageScrollStateChanged( int state )
	{
	}
}
