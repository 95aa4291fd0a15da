/*
 * Runnable that calls the activity's updateView on the view given at construction whenever it
 * runs.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class HomeViewUpdateRunnable implements Runnable
{
	final HomeActivity activity;
	final View view;

	HomeViewUpdateRunnable( HomeActivity activity, View view )
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run()
	{
		activity.updateView( view );
	}
}
