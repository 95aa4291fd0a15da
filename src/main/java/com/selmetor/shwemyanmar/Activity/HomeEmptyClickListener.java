/*
 * Click listener that holds the home activity; its onClick does nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class HomeEmptyClickListener implements View.OnClickListener
{
	final HomeActivity activity;

	HomeEmptyClickListener( HomeActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View view )
	{

	}
}
