/*
 * Click listener that starts LuckyDrawActivity, with no extras, from the home activity held by the
 * pager adapter rather than the view's context.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;
import android.view.View;

final class LuckyDrawOpenListener implements View.OnClickListener
{
	final HomeTabPagerAdapter adapter;

	LuckyDrawOpenListener( HomeTabPagerAdapter adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick( View view )
	{
		Intent instantWinIntent = new Intent(adapter.activity, LuckyDrawActivity.class);
		adapter.activity.startActivity( instantWinIntent );
	}
}
