/*
 * Receives incoming SMS broadcasts, reassembles the text and routes it by sender. Texts from the
 * stored primary sender are checked for a trailing numeric code and for fixed reply phrases. Texts
 * from a saved contact are checked for a download phrase, texts from the stored secondary sender
 * for the same reply phrases, and texts from other short numbers for a subscribe offer. Each
 * recognised case opens VASConfirmDialog with a type code and the extracted parts. onReceive must
 * set dbHelper before it calls handleSms.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.selmetor.shwemyanmar.Activity.VASConfirmDialog;
import com.selmetor.shwemyanmar.ContactsDbHelper;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.util.PreliminaryGuide;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

// where the app check new message

public class IncomingSmsReceiver extends BroadcastReceiver{
	
	/**
	 * Recreated on every onReceive call; handleSms uses it only when the sender isn't the primary
	 * sender.
	 */
	private ContactsDbHelper dbHelper;
	Map pendingRequests = new HashMap();
	
	// extract operator number and messsage 
	// then compare operator number with our default operator number
	// determine which kind of message (subscribe or share)
	private void handleSms(Context context, String phoneNumber, String messageBody){
		
		// Proceed messages from main operator
		
		PreliminaryGuide primaryGuide = new PreliminaryGuide(context);
		primaryGuide.prefKey = PreliminaryGuide.PRIMARY_SENDER_KEY;
		// Exact string comparison with the number saved under the primary key, or with the
		// built-in default when none is saved.
		if(phoneNumber.equals(primaryGuide.prefs.getString(primaryGuide.prefKey, "8205"))){	//PRIMARY_SMS_FILTER_SENDER
			int index = 0;
			
			// This array can't overflow, because each space-separated token has at least one
			// character, so there are at most messageBody.length() tokens.
			String[] words = new String[messageBody.length()];
			StringTokenizer tokenizer = new StringTokenizer(messageBody, " ");
			
			while (tokenizer.hasMoreTokens()) {
				words[index] = tokenizer.nextToken();
				index++;
			}
			
			// The last word is broadcast when it is a number such as "4821" or "12.50", but not
			// "12." or "abc"; setPackage keeps the broadcast inside this app.
			if (index > 0 && words[index-1].matches("\\d+(?:\\.\\d+)?")){
				Intent intent = new Intent("com.shwemyanmar.android.USER_ACTION");
				intent.putExtra("CODE", words[index - 1]);
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);	
			}
			
			
			// These are independent ifs, so a body that contains several of the phrases opens one
			// dialog per match.
			if(messageBody.contains("Thank you for using ShweMyanmar Service")){
				launchConfirmDialog(context, "2", "", "", "", "");
			}
			
			if(messageBody.contains("Congratulations! You have successfully subscribed to MPT's Caller Ring Back Tone!")){
				launchConfirmDialog(context, "regM", messageBody, "", "", "");
			}

			if(messageBody.contains("Your CRBT Service subscription request has been accepted.")){
				launchConfirmDialog(context, "regD", messageBody, "", "", "");
			}
			
			if(messageBody.contains("will be charged for this tune")){
				launchConfirmDialog(context, "buy", messageBody, "", "", "");
			}
			
			if(messageBody.contains("Your request for unregistering CRBT service has been accepted.")){
				launchConfirmDialog(context, "unr", messageBody, "", "", "");
			}
			
			if(messageBody.contains("You have") && messageBody.contains("ringtone(s)")){
				launchConfirmDialog(context, "mylib", messageBody, "", "", "");
			}
			
			if(messageBody.contains("has been deleted")){
				launchConfirmDialog(context, "delete", messageBody, "", "", "");
			}
		}
		else{
			// The contact check comes before the secondary-sender check, so a saved contact's
			// texts are only tested for the download phrase.
			if(dbHelper.contactExists(phoneNumber)){
				
				if(messageBody.contains("Thank you,please download")){
					launchConfirmDialog(context, "3", messageBody, "", "", "");
				}
				
			}
			else{
				PreliminaryGuide secondaryGuide = new PreliminaryGuide(context);
				secondaryGuide.prefKey = PreliminaryGuide.SECONDARY_SENDER_KEY;
				if(phoneNumber.equals(secondaryGuide.prefs.getString(secondaryGuide.prefKey, "7979"))){
					if(messageBody.contains("Congratulations! You have successfully subscribed to MPT's Caller Ring Back Tone!")){
						launchConfirmDialog(context, "regM", messageBody, "", "", "");
					}

					if(messageBody.contains("Your CRBT Service subscription request has been accepted.")){
						launchConfirmDialog(context, "regD", messageBody, "", "", "");
					}
					
					if(messageBody.contains("will be charged for this tune")){
						launchConfirmDialog(context, "buy", messageBody, "", "", "");
					}
					
					if(messageBody.contains("Your request for unregistering CRBT service has been accepted.")){
						launchConfirmDialog(context, "unr", messageBody, "", "", "");
					}
					
					if(messageBody.contains("You have") && messageBody.contains("ringtone(s)")){
						launchConfirmDialog(context, "mylib", messageBody, "", "", "");
					}
					
					if(messageBody.contains("has been deleted")){
						launchConfirmDialog(context, "delete", messageBody, "", "", "");
					}
				}
				else{
					int index = 0;
					
					// Only senders of four characters or fewer are parsed for an offer; longer
					// numbers fall through and nothing happens.
					if(phoneNumber.length() <=4){
					
						String[] words = new String[messageBody.length()];
						StringTokenizer tokenizer = new StringTokenizer(messageBody, " ");
						
						while (tokenizer.hasMoreTokens()) {
							words[index] = tokenizer.nextToken();
							index++;
						}
		
						// Example: "Reply to subscribe Daily tips?500Ks will be charged, sms ON to
						// 1234" finds "sms" at 8 and "to" at 10, giving keyword "ON" and number
						// "1234". It also finds "subscribe" at 2 and "will" at 5, so words 3–4
						// form "Daily tips?500Ks ".
						for(int i=0; i<index; i++){
							if(words[i].equals("sms")){
								int j = 0;
		
								// Guards the reads up to words[i+3]; when the first "sms" is too
								// near the end, parsing stops entirely.
								if(i+3 >= index){
									return;
								}
								
								// When the word after the keyword isn't "to", the outer loop moves
								// on to the next "sms".
								if(words[i+2].equals("to")){
									String smsKeyword = words[i+1];
									String smsNumber = words[i+3];
									
									// Only the first "subscribe" before "sms" counts; if no "will"
									// follows it before "sms", no dialog is shown.
									for(int c=0; c<i; c++){
										if(words[c].equals("subscribe")){
											for(j=c+1; j<i; j++){
												String smsText = "";
												if (words[j].equals("will")){
													for(int k=c+1; k<j; k++){
														smsText = smsText + words[k] + " ";
													}
													
													// Splitting on "?" yields the offer text and the
													// cost. With no "?", tsArray[1] stays null and null
													// is passed as the cost.
													StringTokenizer tk = new StringTokenizer(smsText, "?");
													int d = 0;
													String[] tsArray = new String[2];
													
													while (tk.hasMoreTokens() && d<2) {
														tsArray[d] = tk.nextToken();
														d++;
													}
													
													launchConfirmDialog(context, "1", tsArray[0], tsArray[1], smsKeyword, smsNumber);
													
													return;
												}
											}
											return;
										}
									}
									return ;
								}
							}
						}
					}
				}
			}
		}
	}
	
	private static void launchConfirmDialog(Context context, String type, String message, String cost, String keyword, String dest){
		Intent intent = new Intent(context, VASConfirmDialog.class);
		intent.putExtra("TYPE", type);
		// The extras other than TYPE use keys from string resources, so the dialog must read them
		// with the same resources; the offer text goes under SMSType and the cost under SMSCost.
		intent.putExtra(context.getResources().getString(R.string.SMSType), message);
		intent.putExtra(context.getResources().getString(R.string.SMSKeyword), keyword);
		intent.putExtra(context.getResources().getString(R.string.SMSDestination), dest);
		intent.putExtra(context.getResources().getString(R.string.SMSCost), cost);
		
		// Needed because a receiver's context isn't an Activity, and starting an activity from
		// such a context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
    /**
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     * @param context
     * @param intent
     */
	public void onReceive(Context context, Intent intent) {
		dbHelper = new ContactsDbHelper(context);
		final Bundle bundle = intent.getExtras();
		
	     if (bundle != null){
			 final Object[] pdusObj = (Object[]) bundle.get("pdus");
             String phoneNumber = "";
	         // After this loop, phoneNumber holds the originating address of the last PDU.
	         for (int i = 0; i < pdusObj.length; i++) {
	             SmsMessage currentMessage = SmsMessage.createFromPdu((byte[])pdusObj[i]);
	             String message = currentMessage.getMessageBody().toString();
                 phoneNumber = currentMessage.getOriginatingAddress();
	         }
				SmsMessage[] msgs = null ;
				String messageBody = "Error tt ny tee :)";
				Object[] pdus = (Object[]) bundle.get("pdus");
				msgs = new SmsMessage[pdus.length];
				 
				for (int i=0; i<msgs.length; i++){
				       msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);                
				}
				 
				SmsMessage sms = msgs[0];
				 
				try{   
					// Several parts that aren't a replacement message are joined in arrival order;
					// a single part, or a replacement, uses the first part's display body.
					if(msgs.length != 1 && !sms.isReplace()){
						StringBuilder body = new StringBuilder();
						for (int j = 0; j < msgs.length; j++){     
							body.append(msgs[j].getMessageBody());     
						}   
						messageBody = body.toString();  
					}
					
					else{  
						messageBody = sms.getDisplayMessageBody();  
					}  
				} catch (Exception e){  } 
				handleSms(context, phoneNumber, messageBody);
		}         
	}
}
