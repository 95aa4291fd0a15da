/*
 * Click listener that starts AnnouncementActivity, with no extras, from the clicked view's
 * context.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class AnnouncementOpenListener implements View.OnClickListener
{
	final HomeTabPagerAdapter adapter;

	AnnouncementOpenListener( HomeTabPagerAdapter adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick( View view )
	{
		Context context = view.getContext();

		// The context comes from the view, so no activity reference is needed here.
		Intent intent = new Intent( context, AnnouncementActivity.class );
		context.startActivity( intent );
	}
}
