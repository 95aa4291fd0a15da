package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

/**
 * Confirm-button listener that sends the shared SMS body to the fixed number 8205.
 */
final class Sms8205Listener implements DialogInterface.OnClickListener
{
	final HomeActivity activity;

	Sms8205Listener( HomeActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialogInterface, int which )
	{
		SmsManager smsManager = SmsManager.getDefault();
		// smsCommand is read at click time, and null intents mean no status is reported.
		smsManager.sendTextMessage( "8205", null, HomeActivity.smsCommand, null, null );
	}
}
