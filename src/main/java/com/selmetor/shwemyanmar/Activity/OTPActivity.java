/*
 * Verifies a phone number by making a four-digit code, posting it with the number to the server,
 * and returning the number once a broadcast carries the same code back. onCreate wires the
 * buttons, starts BackgroundService and asks for SEND_SMS, and either permission outcome ends in
 * loadIntentExtras. With type "1" the user types a number first; any other type takes the number
 * from the intent and jumps straight to the code step. showStep(1) calls generateAndSendOtp, which
 * stores otpCode and calls sendOtp. CustomReceiver then checks incoming codes against otpCode, and
 * finishWithPhone hands the number back through setResult.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.Broadcastreceiver.BackgroundService;
import com.selmetor.shwemyanmar.CryptoHelper;
import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.util.CrashReporter;
import com.github.pinball83.maskededittext.MaskedEditText;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity{
    /**
     * Opened in onCreate; finishWithPhone writes the verified number into it.
     */
    private static SharedPreferences preferences;

    MaskedEditText phoneEditText;
    MaskedEditText validationEditText;

    String phoneNumber;

    /**
     * Last generated code, between 1000 and 9998, compared as decimal text with codes received by
     * CustomReceiver.
     */
    int otpCode;

    NetworkChecker networkChecker;

    CustomReceiver receiver;
    IntentFilter receiverFilter;

    String seed;
    CryptoHelper cryptoHelper;
    String encryptedOtp;
    String encryptedPhone;

    /**
     * Type "1" builds the number from the typed digits, while any other value uses phoneExtra and
     * skips number entry; type "3" also skips saving the number.
     */
    String otpType="1";
    String phoneExtra="";

    String sendPath="otp/send";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.otp_layout);

        preferences= getSharedPreferences("Pref",Context.MODE_PRIVATE);
        networkChecker = new NetworkChecker(getApplicationContext());
        seed = preferences.getString("SEED", null);
        try{
            cryptoHelper = new CryptoHelper(this);
        }catch (Exception e){
        }

        phoneEditText = (MaskedEditText) findViewById(R.id.phoneNumberEditText);
        validationEditText = (MaskedEditText) findViewById(R.id.validationEditText);

        receiver=new CustomReceiver();
        // Only broadcasts with this action reach CustomReceiver, and only while the screen is
        // resumed.
        receiverFilter=new IntentFilter("com.shwemyanmar.android.USER_ACTION");

        findViewById(R.id.btn_Validate).setOnClickListener(new OtpVerifyClickListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new OtpBackClickListener(this));
        findViewById(R.id.btn_PhoneNo).setOnClickListener(new OtpSubmitClickListener(this));
        findViewById(R.id.btnResend).setOnClickListener(new OtpRetryClickListener(this));

        findViewById(R.id.btnResend).setVisibility(View.GONE);
        // On a first start the main screen has not started the service that registers the SMS
        // receiver, which fills in the code; its start guard keeps one receiver.
        startService(new Intent(getApplicationContext(), BackgroundService.class));

        // Both branches end in loadIntentExtras: at once when permission is already held,
        // otherwise from onRequestPermissionsResult.
        boolean permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            loadIntentExtras();
        } else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.SEND_SMS}, 1);
        }
    }

    public class CustomReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The code is written into the field before the check, so the user sees it; for
            // example otpCode 4821 matches only the text "4821".
            String code =  intent.getStringExtra("CODE");
            if (code !=null){
                validationEditText.setMaskedText(code);
                if (code.equals(otpCode+""))finishWithPhone();
                else showWrongCode();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one passed in onCreate; a denial still carries on with
        // loadIntentExtras and only adds a warning toast.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadIntentExtras();
                } else {
                    loadIntentExtras();
                    Toast.makeText(this, "Unable to receive SMS instantly", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void loadIntentExtras(){
        // Replaces the default "1"; a different type means the number is already known, so the
        // code step starts at once.
        otpType=getIntent().getStringExtra(getResources().getString(R.string.OTPType));
        if(!otpType.equals("1")){
            phoneExtra=getIntent().getStringExtra(getResources().getString(R.string.OTYAuto));
            showStep(1);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the unregister in onPause, so registration and unregistration always
        // alternate over the lifecycle.
        if(receiver != null&&receiverFilter!=null){
            registerReceiver(receiver, receiverFilter);
        }
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Must match the registration in onResume, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if(receiver != null)unregisterReceiver(receiver);

    }

    void sendOtp(String phoneNumber,String otp){
        // Not cancelable, and handed to both response listeners together with the number and code.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait for a moment...");
        dialog.setCancelable(false);
        dialog.show();

        // Only '+' is removed before encryption, so "+95912345678" is sent as "95912345678".
        String formattedPhone=phoneNumber.replace("+","");

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();

        // If either value fails to encrypt, the method returns before any request is queued.
        try {
            encryptedOtp=CryptoHelper.encrypt(otp);
            encryptedPhone=CryptoHelper.encrypt(formattedPhone);
        } catch (Exception e) {
            return;
        }

        Request jsonRequest;

        JSONObject body = new JSONObject();
        try {
            body.put("user", "YOUR_API_USER");
            body.put("password", "YOUR_API_PASSWORD");
            body.put("otp", encryptedOtp);
            body.put("phone_number", encryptedPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonRequest = new OtpJsonRequest(this,new ServerConfig(this).baseUrl + sendPath, body, new OtpSendResponseListener(this,dialog,phoneNumber,otp), new OtpSendErrorListener(this,dialog,phoneNumber,otp));

        // Timeout of 3000000 ms (50 minutes) with zero retries, so each code is posted exactly
        // once.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(3000000, 0, 1.0f));
        requestQueue.add(jsonRequest);

    }

    void generateAndSendOtp(){
        // nextInt(8999) gives 0 to 8998, and adding 1000 gives 1000 to 9998, so the code always
        // has four digits.
        otpCode= new SecureRandom().nextInt(8999)+1000;
        if(!otpType.equals("1")){
            phoneNumber=phoneExtra;
            String msg="\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1000\u102f\u1012\u1039\u1000\u102f\u102d <font color=#f33968>("+ phoneNumber +")</font> \u101e\u102f\u102d\u1094 \u1031\u1015\u1038\u1015\u102f\u102d\u1094\u107f\u1015\u102e\u1038\u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039";
        }
        else {
            // Typed digits get the "+959" prefix, so "12345678" becomes "+95912345678".
            phoneNumber="+959"+phoneEditText.getUnmaskedText();
            String msg="\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1000\u102f\u1012\u1039\u1000\u102f\u102d <font color=#f33968>("+ phoneNumber +")</font> \u101e\u102f\u102d\u1094 \u1031\u1015\u1038\u1015\u102f\u102d\u1094\u107f\u1015\u102e\u1038\u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039";
        }
        sendOtp(phoneNumber,otpCode+"");
        // Resend stays hidden for 10 seconds after every send, then ShowResendButtonRunnable shows
        // it again.
        findViewById(R.id.btnResend).setVisibility(View.GONE);
        new Handler().postDelayed(new ShowResendButtonRunnable(this), 10000);
    }

    void showWrongCode(){
        Toast.makeText(this, "Wrong code .. please type correctly", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the number the same way generateAndSendOtp did, using otpType.
     */
    void finishWithPhone(){
        String phone="";
        if(!otpType.equals("1"))phone=phoneExtra;
        else phone="+959"+phoneEditText.getUnmaskedText();
        // Type "3" returns the number without storing it; commit writes synchronously, so the
        // value is saved before finish.
        if(!otpType.equals("3")){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getResources().getString(R.string.PhoneNumber), phone);
            editor.commit();
        }
        Intent intent = new Intent();
        intent.putExtra("PHONE",phone);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Step 0 resets otpType to "1" and returns to number entry; any other step shows the code
     * field and sends a new code right away.
     */
    void showStep(int step){

        if(step==0){
            otpType="1";
            findViewById(R.id.phoneNumberLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.validationLayout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.phoneNumberLayout).setVisibility(View.GONE);
            findViewById(R.id.validationLayout).setVisibility(View.VISIBLE);
            generateAndSendOtp();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
