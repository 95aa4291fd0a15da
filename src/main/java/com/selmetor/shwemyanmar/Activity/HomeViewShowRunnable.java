/*
 * Runnable that calls the activity's showView on the view given at construction whenever it runs.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class HomeViewShowRunnable implements Runnable
{
	final HomeActivity activity;
	final View view;

	HomeViewShowRunnable( HomeActivity activity, View view )
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run()
	{
		activity.showView( view );
	}
}
