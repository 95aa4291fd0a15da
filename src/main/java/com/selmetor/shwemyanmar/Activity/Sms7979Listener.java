/*
 * Dialog button handler that sends the message given at construction as one SMS to the fixed
 * number 7979, with no sent or delivery reports.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class Sms7979Listener implements DialogInterface.OnClickListener
{
	final String message;

	Sms7979Listener( String message )
	{
		this.message = message;
	}

	@Override
	public void onClick( DialogInterface dialogInterface, int which )
	{
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage( "7979", null, message, null, null );
	}
}
