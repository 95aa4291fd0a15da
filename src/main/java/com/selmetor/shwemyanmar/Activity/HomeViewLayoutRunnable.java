/*
 * Runnable that calls the activity's layoutView on the view given at construction whenever it
 * runs.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class HomeViewLayoutRunnable implements Runnable
{
	final HomeActivity activity;
	final View view;

	HomeViewLayoutRunnable( HomeActivity activity, View view )
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run()
	{
		activity.layoutView( view );
	}
}
