/*
 * Click handler for one announcement row, keeping its adapter and position for the
 * ItemOpenListener that receives its animation's callbacks.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.view.View;

final class AnnouncementClickListener implements android.view.View.OnClickListener
{
	final AnnouncementActivity.AnnouncementAdapter adapter;
	
	final int position;

	AnnouncementClickListener( AnnouncementActivity.AnnouncementAdapter adapter, int position )
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick( View view )
	{
		final Context context = view.getContext();
		// Scales the view to 90% over 200 ms, drawn on a hardware layer while the animation runs.
		android.support.v4.view.ViewCompat.animate( view ).setDuration( 200L ).scaleX( 0.9f ).scaleY( 0.9f ).setInterpolator( new AnnouncementActivity.SineInterpolator() ).setListener( new ItemOpenListener( this, context ) ).withLayer().start();
	}
}
