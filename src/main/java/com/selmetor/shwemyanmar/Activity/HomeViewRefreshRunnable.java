/*
 * Runnable that calls the activity's fadeIn on the view given at construction whenever it runs.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class HomeViewRefreshRunnable implements Runnable
{
	final HomeActivity activity;
	final View view;

	HomeViewRefreshRunnable( HomeActivity activity, View view )
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run()
	{
		activity.fadeIn( view );
	}
}
