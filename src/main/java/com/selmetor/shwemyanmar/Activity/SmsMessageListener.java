/*
 * Dialog button handler whose message is fixed at construction, while the recipient comes from the
 * static selectedGenreCode, read when the button is clicked.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class SmsMessageListener implements DialogInterface.OnClickListener
{
	final String message;
	
	SmsMessageListener( String message )
	{
		this.message = message;
	}
	
	@Override
	public void onClick( DialogInterface dialogInterface, int which )
	{
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage( HomeActivity.selectedGenreCode, null, message, null, null );
	}
}
