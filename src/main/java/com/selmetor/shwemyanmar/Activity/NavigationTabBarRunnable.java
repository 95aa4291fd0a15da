/*
 * Runnable that holds the activity and a NavigationTabBar; run reads the size of the bar's model
 * list.
 */
package com.selmetor.shwemyanmar.Activity;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

final class NavigationTabBarRunnable implements Runnable
{
	final HomeActivity activity;

	final NavigationTabBar tabBar;

	NavigationTabBarRunnable( HomeActivity activity, NavigationTabBar bar )
	{
		this.activity = activity;
		this.tabBar = bar;
	}

	@Override
	public void run()
	{
		if ( tabBar.getModels().size() > 0 )
		{
		}
	}
}
