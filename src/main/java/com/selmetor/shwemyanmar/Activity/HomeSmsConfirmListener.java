/*
 * Dialog button handler that sends the static smsCommand as one SMS to the number in
 * selectedGenreCode, both read at click time, with no sent or delivery reports.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class HomeSmsConfirmListener implements DialogInterface.OnClickListener
{
	final HomeActivity activity;

	HomeSmsConfirmListener( HomeActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialogInterface, int which )
	{
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage( HomeActivity.selectedGenreCode, null, HomeActivity.smsCommand, null, null );
	}
}
