/*
 * Dismisses the first preliminary guide on click: it marks the guide shown, hides the guide
 * layout, then opens the second guide when the activity's guideShown flag is set.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.util.PreliminaryGuide;

final class PreliminaryGuideClickListener implements View.OnClickListener
{
	final HomeActivity activity;

	final PreliminaryGuide guide;

	PreliminaryGuideClickListener( HomeActivity activity, PreliminaryGuide guide )
	{
		this.activity = activity;
		this.guide = guide;
	}
	
	@Override
	public void onClick( View view )
	{
		guide.markShown();
		activity.findViewById( R.id.preliminaryGuideLayout ).setVisibility( View.GONE );
		if ( activity.guideShown )
		{
			activity.showPreliminaryGuide2();
		}
	}
}
