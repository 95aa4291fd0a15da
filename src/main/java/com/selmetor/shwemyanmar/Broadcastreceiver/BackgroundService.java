/*
 * Android started service that reports stored error rows to a server and turns server data into
 * notifications. Each start command sets up prefs and dbHelper from its own context. It then reads
 * ERRORDATA rows from the local contacts table, queues one upload per row and writes the same
 * queries to a log file. Finally it queues the trial list, hot news and settings requests on the
 * shared Volley queue. The static helpers take the service as an argument and read its prefs and
 * dbHelper, so they depend on onStartCommand having run first. Hot news, expiry warnings and trial
 * messages each use the contacts table as a set of keys that were already shown, so a repeated
 * response does not notify twice.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Telephony;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.selmetor.shwemyanmar.Activity.AnnouncementActivity;
import com.selmetor.shwemyanmar.Activity.TrialDetailActivity;
import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.model.ErrorRecord;
import com.selmetor.shwemyanmar.model.ListItem;
import com.selmetor.shwemyanmar.network.ApiRequest;
import com.selmetor.shwemyanmar.ContactsDbHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background refresher. Each start flushes stored error rows, requests trial content, hot news and
 * settings; the first also schedules a delayed follow-up and registers an SMS receiver. Returns START_STICKY so
 * the system recreates it after killing it.
 */
public class BackgroundService extends Service {
    /**
     * Static, so it outlives a single service instance; checkSubscriptions appends to it and then
     * walks the whole list.
     */
    static List subscriptionGroups = new ArrayList();
    /**
     * Cleared by loadHotNews and appended to by showHotNewsNotifications; every item in it is
     * checked against the shown-keys table.
     */
    static List hotNewsItems = new ArrayList();
    /**
     * Stays null until the first start command; being non-null is what stops later starts from
     * creating a second task or receiver.
     */
    DelayedRefreshTask refreshTask;
    /**
     * Registered on the application context in onStartCommand and unregistered from that same
     * context in onDestroy.
     */
    IncomingSmsReceiver smsReceiver;
    /**
     * Assigned in onStartCommand; isIntervalExceeded reads it through the service, so it is null
     * before the first start.
     */
    SharedPreferences prefs;
    /**
     * Created anew on every start command; the notification helpers use it to record and look up
     * keys of items already shown.
     */
    ContactsDbHelper dbHelper;
    /**
     * Each path is appended to ServerConfig.baseUrl to form a request URL.
     */
    private String hotNewsPath = "phone/hotnews";
    private String trialListPath = "phone/trail_content_list";
    /**
     * Not private because the static checkSubscriptions reads it through the service reference.
     */
    String trialDetailPath = "phone/trail_content_detail";
    private String settingPath = "phone/setting";
    private String errorPath = "phone/phone_error";
    /**
     * Cleared only by loadTrialContent, so trial entries from every detail response in one round
     * pile up, and each showTrialNotifications call walks all of them again.
     */
    private List trialItems = new ArrayList();
    private List errorRecords = new ArrayList();
    /**
     * Empty until onStartCommand, which replaces them with the stored values or with null when no
     * value was saved.
     */
    String phoneNumber = "";
    String imei = "";

    /**
     * A task that does no background work and only uses onPostExecute to post a delayed runnable
     * from the main thread.
     */
    final class DelayedRefreshTask extends AsyncTask {
        final BackgroundService service = BackgroundService.this;

        /**
         * Returns an empty string so the cast to String in onPostExecute succeeds.
         */
        final protected Object doInBackground(Object... objects) {
            return "";
        }

        final protected void onPostExecute(Object o) {
            String s = (String) o;
            // onPostExecute runs on the main thread, so this Handler posts to the main looper.
            Handler handler = new Handler();
            // 600000 ms is ten minutes after the first start command.
            handler.postDelayed(new BackgroundTaskRunnable(this), 600000);
            super.onPostExecute(s);
        }
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The steps run in this order: set up prefs and the database helper, flush error rows, queue
     * the data requests, then do the setup that only the first start performs.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        prefs = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        dbHelper = new ContactsDbHelper(getApplicationContext());
        // The preference keys come from string resources; getString returns null when the key has
        // never been saved.
        phoneNumber = prefs.getString(getResources().getString(R.string.PhoneNumber), null);
        imei = prefs.getString(getResources().getString(R.string.IMEI), null);

        String errorLog = "";
        List records = new ArrayList();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Column 0 of each row is read as the id and column 1 as the query text, so this depends
        // on the table's column order.
        Cursor cursor = db.rawQuery(" SELECT * FROM contacts WHERE contacts.type = ? ", new String[]{"ERRORDATA"});

        // On an empty result moveToFirst is false, records stays empty and the whole upload and
        // log block below is skipped.
        if (cursor.moveToFirst()) {
            do {
                ErrorRecord record = new ErrorRecord();
                // The id is stored as text and parsed here; a non-numeric value throws
                // NumberFormatException and ends the start command.
                record.id = Integer.parseInt(cursor.getString(0));
                record.query = cursor.getString(1);
                records.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();
        errorRecords = records;

        if (errorRecords != null && errorRecords.size() > 0) {
            for (int i = 0; i < errorRecords.size(); i++) {
                // Each query is framed by dashed lines; two stored rows give two framed blocks in
                // the log.
                errorLog += "\n\n----------------------------------------\n" + ((ErrorRecord) errorRecords.get(i)).query + "\n----------------------------------------";
                int id = ((ErrorRecord) errorRecords.get(i)).id;
                String queryData = ((ErrorRecord) errorRecords.get(i)).query;
                Map map = new HashMap();
                map.put("user", new ServerConfig(BackgroundService.this).userName);
                map.put("password", new ServerConfig(BackgroundService.this).password);
                map.put("query", queryData);
                // Each request carries its own row id to its response listener, so the response
                // for one row cannot be confused with another.
                Request errorApiRequest = new ApiRequest(new ServerConfig(BackgroundService.this).baseUrl + errorPath, new DeleteContactResponseListener(BackgroundService.this, id), new ErrorUploadErrorListener(BackgroundService.this), map);
                // 30-second timeout, zero retries, backoff multiplier 1.
                errorApiRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                AppController.getInstance().addToRequestQueue(errorApiRequest, "errorJsonTag");
            }
            // FileOutputStream truncates the file, so the log holds only the rows found by this
            // start command.
            File logFile = new File(getApplicationContext().getExternalFilesDir(null), "error_log.txt");
            FileOutputStream fileOutputStream = null;

            // Failures to open or write the log are caught and ignored; the uploads queued above
            // are not affected.
            try {
                fileOutputStream = new FileOutputStream(logFile);
                try {
                    fileOutputStream.write(errorLog.getBytes());
                } finally {
                    fileOutputStream.close();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }

        // Both calls only queue requests and return; their results arrive later through the
        // response listeners.
        loadTrialContent();
        loadHotNews();

        Map settingsMap = new HashMap();
        try {
            settingsMap.put("user", new ServerConfig(BackgroundService.this).userName);
            settingsMap.put("password", new ServerConfig(BackgroundService.this).password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This request keeps the queue's default retry policy, while the error, trial list and
        // trial detail requests set their own.
        ApiRequest settingsRequest = new ApiRequest(new ServerConfig(BackgroundService.this).baseUrl + settingPath, new SettingsResponseListener(BackgroundService.this), new SettingsErrorListener(BackgroundService.this), settingsMap);
        AppController.getInstance().addToRequestQueue(settingsRequest);
        // Runs after all requests are queued. Only the first start command begins the refresh chain
        // and registers the SMS receiver, which onDestroy unregisters; later ones only repeat the
        // requests above.
        if (refreshTask != null) {
            return START_STICKY;
        }
        refreshTask = new DelayedRefreshTask();
        // Passing a real String[] keeps the raw execute call well typed; doInBackground ignores
        // it.
        refreshTask.execute(new String[0]);

        IntentFilter filter = new IntentFilter();
        // The receiver is registered on the application context, with the highest priority an
        // IntentFilter accepts.
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new IncomingSmsReceiver();
        // Registering on the application context means onDestroy has to unregister from that same
        // context.
        getApplicationContext().registerReceiver(smsReceiver, filter);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver is null when the service is destroyed before a start command reached the
        // registration.
        if (smsReceiver != null) {
            getApplicationContext().unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

    /**
     * Clears trialItems first, so a new round does not walk entries left from the previous one.
     */
    final void loadTrialContent() {
        trialItems.clear();
        Map map = new HashMap();
        try {
            map.put("user", new ServerConfig(BackgroundService.this).userName);
            map.put("password", new ServerConfig(BackgroundService.this).password);
            map.put("phone", this.phoneNumber);
            // phone and ime_code are sent as read from prefs and may be null.
            map.put("ime_code", this.imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request apiRequest = new ApiRequest(new ServerConfig(BackgroundService.this).baseUrl + trialListPath, new TrialListResponseListener(BackgroundService.this), new TrialListErrorListener(BackgroundService.this), map);
        // 60-second timeout and no retries.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * Clears the static hotNewsItems so that the next hot news response starts a new list.
     */
    final void loadHotNews() {
        hotNewsItems.clear();
        Map map = new HashMap();
        try {
            map.put("user", new ServerConfig(BackgroundService.this).userName);
            map.put("password", new ServerConfig(BackgroundService.this).password);
            map.put("date", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest apiRequest = new ApiRequest(new ServerConfig(BackgroundService.this).baseUrl + hotNewsPath, new HotNewResponseListener(BackgroundService.this), new HotNewsErrorListener(BackgroundService.this), map);
        AppController.getInstance().addToRequestQueue(apiRequest);
    }

    // Notification that opens the given link; auto-cancel is switched off.
    static void showLinkNotification(BackgroundService service, String title, String text, String link) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.mipmap.main_logo);
        builder.setContentTitle(title);
        builder.setContentText(text);
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        // The intent data differs per link, so
        // different links get separate PendingIntents despite request code 0.
        builder.setContentIntent(PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // A notification is identified by its tag and id together; the tag is the current
        // millisecond, so separate calls post separate notifications, and only two calls in the
        // same millisecond replace each other.
        notificationManager.notify(String.valueOf(System.currentTimeMillis()), 100, builder.build());
    }

    // Shows each hot news item that is not yet past and has not been shown before.
    static void showHotNewsNotifications(BackgroundService service, JSONArray dataArray) {
        try {
            int index = 0;
            for (int i = 0; i < dataArray.length(); i++) {
                // A missing key makes getString throw JSONException, which the outer catch handles
                // by abandoning the rest of the array and showing nothing.
                JSONObject object = (JSONObject) dataArray.get(i);
                String title = object.getString("title");
                String description = object.getString("description");
                String date = object.getString("date");
                Article article = new Article();
                article.title = title;
                article.description = description;
                article.date = date;
                hotNewsItems.add(article);
            }
            // Walks every item in the static list, including ones added by an earlier response in
            // the same round.
            for (; index < hotNewsItems.size(); index++) {
                // The key for "already shown" is title followed by description; items dated before
                // today are skipped without being recorded.
                if (!isDatePast(((Article) hotNewsItems.get(index)).date)
                        && !service.dbHelper.contactExists(((Article) hotNewsItems.get(index)).title
                        + ((Article) hotNewsItems.get(index)).description)) {
                    // The key is recorded before the notification is built, so a failure further
                    // on still leaves the item marked as shown.
                    service.dbHelper.insertContact(((Article) hotNewsItems.get(index)).title + ((Article) hotNewsItems.get(index)).description,
                            "HOTNEWS");
                    String title = ((Article) hotNewsItems.get(index)).title;
                    String description = ((Article) hotNewsItems.get(index)).description;
                    Intent intent = new Intent(service.getApplicationContext(), AnnouncementActivity.class);
                    intent.putExtra("HOTNEW_TYPE", "1");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Request code 0 and identical extras mean every hot news notification shares
                    // one PendingIntent, which FLAG_UPDATE_CURRENT refreshes.
                    PendingIntent pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification = new Notification.Builder(service.getApplicationContext())
                            .setContentTitle(title).setContentText(Html.fromHtml(description)).setSmallIcon(R.mipmap.main_logo)
                            .setContentIntent(pendingIntent).build();
                    NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // nextInt(8999) gives 0 to 8998, so ids fall in 1000 to 9998; a repeated id
                    // replaces the notification already showing.
                    notificationManager.notify(new Random().nextInt(8999) + 1000, notification);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // True when more than the given number of days lie between now and the time stored under key + id.
    static boolean isIntervalExceeded(BackgroundService service, int days, String key, String id) {
        // An id of "-1" always gives false; a non-numeric id throws NumberFormatException.
        if (Integer.parseInt(id) != -1) {
            // When nothing is saved the default 0 means the epoch, so the gap from now is decades
            // and the result is true for any small day count.
            long savedTime = service.prefs.getLong(key + id, 0L);
            Calendar savedDate = Calendar.getInstance();
            savedDate.setTimeInMillis(savedTime);
            Calendar todayDate = Calendar.getInstance();
            todayDate.setTimeInMillis(System.currentTimeMillis());
            // Integer division truncates: a gap of 2.9 days counts as 2, so days = 2 returns
            // false.
            if ((int) (Math.abs(savedDate.getTimeInMillis() - todayDate.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS) > days) {
                return true;
            }
        }
        return false;
    }

    // Warns once when a subscription ends in eight days, then requests each group's trial details.
    static void checkSubscriptions(BackgroundService service, JSONArray dataArray) {
        try {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String groupId = jsonObject.getString("groupid");
                String subscribeDate = jsonObject.getString("subscribe_date");
                String nameEn = jsonObject.getString("name_en");
                String nameMm = jsonObject.getString("name_mm");
                ListItem item = new ListItem();
                item.groupId = groupId;
                item.subscribeDate = subscribeDate;
                item.nameEn = nameEn;
                item.nameMm = nameMm;
                // Appends without clearing; TrialListResponseListener clears the list before each
                // response, so the loop below walks this response's groups.
                subscriptionGroups.add(item);
            }
            for (int i = 0; i < subscriptionGroups.size(); i++) {
                String groupId = ((ListItem) subscriptionGroups.get(i)).groupId;
                String subscribeDate = ((ListItem) subscriptionGroups.get(i)).subscribeDate;
                String nameMm = ((ListItem) subscriptionGroups.get(i)).nameMm;
                // UNLIMITED groups never get an expiry warning, but they still reach the detail
                // request below.
                if (!subscribeDate.equals("UNLIMITED")) {
                    String[] tokenizedDate = new String[12];
                    int tokenCount = 0;
                    // A year-month-day value splits into three tokens: index 0 is the year, 1 the
                    // month and 2 the day.
                    StringTokenizer tokenizer = new StringTokenizer(subscribeDate, "-");
                    while (tokenizer.hasMoreTokens()) {
                        tokenizedDate[tokenCount] = tokenizer.nextToken();
                        tokenCount++;
                    }
                    String day = tokenizedDate[2];
                    String month = tokenizedDate[1];
                    String year = tokenizedDate[0];
                    boolean expiresInEightDays;
                    // With fewer than three tokens the missing entries stay null, and this branch
                    // sets no warning.
                    if (year != null && month != null && day != null) {
                        // The calendar keeps the current time of day and changes only the date
                        // fields.
                        Calendar expiryDate = Calendar.getInstance();
                        expiryDate.set(Calendar.YEAR, Integer.parseInt(year));
                        expiryDate.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                        expiryDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                        Calendar todayDate = Calendar.getInstance();
                        todayDate.setTimeInMillis(System.currentTimeMillis());
                        long expiryDateInMillis = expiryDate.getTimeInMillis();
                        long todayDateInMillis = todayDate.getTimeInMillis();
                        // The day count is the absolute gap truncated to whole days, so an expiry
                        // on either side of today can give 8.
                        expiresInEightDays = expiryDateInMillis != todayDateInMillis && (todayDate.get(Calendar.YEAR) != Integer.parseInt(year)
                                || todayDate.get(Calendar.MONTH) != Integer.parseInt(month) || todayDate.get(Calendar.DAY_OF_MONTH) != Integer.parseInt(day))
                                && (int) (Math.abs(expiryDateInMillis - todayDateInMillis) / DateUtils.DAY_IN_MILLIS) == 8;
                    } else {
                        expiresInEightDays = false;
                    }
                    if (expiresInEightDays) {
                        // The key is the group id followed by the day, month and year tokens, so
                        // each group gets one warning per expiry date.
                        String expiryKey = groupId + tokenizedDate[2] + tokenizedDate[1] + tokenizedDate[0];
                        if (!service.dbHelper.contactExists(expiryKey)) {
                            // Recorded under type EXPIRADATE before notifying, so later responses
                            // do not warn about the same expiry again.
                            service.dbHelper.insertContact(expiryKey, "EXPIRADATE");
                            Intent intent = new Intent(service.getApplicationContext(), TrialDetailActivity.class);
                            intent.putExtra("CATEGORY", groupId);
                            intent.putExtra("DATE", subscribeDate);
                            intent.putExtra("NAME_MM", nameMm);
                            intent.putExtra("NAME_EN", nameMm);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Random random = new Random();
                            // A random request code gives each notification its own PendingIntent,
                            // so its extras are not overwritten by the next one; it is drawn apart
                            // from the notification id.
                            int requestCode = random.nextInt(8999) + 1000;
                            PendingIntent pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), requestCode,
                                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            Notification notification = new Notification.Builder(service.getApplicationContext())
                                    .setContentTitle("\u1021\u1001\u1019\u1032\u1037 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u1006\u1036\u102f\u1038\u103b\u1001\u1004\u1039\u1038")
                                    .setContentText("\u1031\u101b\u108a\u103b\u1019\u1014\u1039\u1019\u102c\u104f (\u1047) \u101b\u1000\u1039 \u1021\u1001\u1019\u1032\u1037 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1000\u102f\u102d \u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u101e\u100a\u1039\u1037\u1021\u1010\u103c\u1000\u1039 \u1031\u1000\u103a\u1038\u1007\u1030\u1038\u1010\u1004\u1039\u1015\u102b\u101e\u100a\u1039\u104b SMS \u1021\u1001\u1019\u1032\u1037 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u1006\u1036\u102f\u1038\u107f\u1015\u102e\u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1000\u102f\u102d \u1006\u1000\u1039\u101c\u1000\u1039\u101b\u101a\u1030\u101c\u102f\u102d\u1015\u102b\u1000 \u201c\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039\u201d \u1000\u102f\u102d\u108f\u102d\u103d\u1015\u1039\u107f\u1015\u102e\u1038 \u101b\u101a\u1030\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039 \u101e\u102d\u101b\u103d\u102d\u101c\u102f\u102d\u1015\u102b\u1000 www.shop.example (\u101e\u102f\u102d\u1094) Customer Serivce \u1016\u102f\u1014\u1039\u1038 010000000 \u101e\u102f\u102d\u1094 \u1006\u1000\u1039\u101e\u103c\u101a\u1039\u1031\u1019\u1038\u103b\u1019\u1014\u1039\u1038 \u108f\u102f\u102d\u1004\u1039\u1015\u102b\u101e\u100a\u1039\u104b")
                                    .setSmallIcon(R.mipmap.main_logo).setContentIntent(pendingIntent).build();
                            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(random.nextInt(8999) + 1000, notification);
                        }
                    }
                }
                // This runs for every group, whether or not a warning was shown, and queues one
                // detail request per group.
                String requestGroupId = ((ListItem) subscriptionGroups.get(i)).groupId;
                String requestDate = ((ListItem) subscriptionGroups.get(i)).subscribeDate;
                String requestName = ((ListItem) subscriptionGroups.get(i)).nameMm;
                Map map = new HashMap();
                try {
                    map.put("user", new ServerConfig(service).userName);
                    map.put("password", new ServerConfig(service).password);
                    map.put("phone", service.phoneNumber);
                    map.put("ime_code", service.imei);
                    map.put("groupid", requestGroupId);
                    map.put("date", requestDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener receives the group id, date and Myanmar name, which match the
                // category, date and name parameters of showTrialNotifications.
                Request detailRequest = new ApiRequest(new ServerConfig(service).baseUrl + service.trialDetailPath, new TrialDetailResponseListener(service, requestGroupId, requestDate, requestName),
                        new TrialDetailErrorListener(service), map);
                detailRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
                AppController.getInstance().addToRequestQueue(detailRequest);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance method that adds one detail response's messages to trialItems and then posts a
     * notification for every accumulated entry dated today or later that has no key yet. The key
     * is the message text followed by its sms_date and is recorded after the notification is
     * posted. The opening click goes to TrialDetailActivity with the entry's group, subscription
     * date and name.
     */
    public final void showTrialNotifications(JSONArray dataArray, String category, String date, String name) {
        try {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String text = jsonObject.getString("text");
                String smsDate = jsonObject.getString("sms_date");
                Article entry = new Article();
                entry.title = text;
                entry.date = smsDate;
                entry.category = category;
                entry.subscribeDate = date;
                entry.name = name;
                trialItems.add(entry);
            }

            for (int i = 0; i < trialItems.size(); i++) {
                // An sms_date before today skips the entry without recording it, so it is checked
                // again on each later call.
                if (!isDatePast(((Article) trialItems.get(i)).date)) {
                    if (!dbHelper.contactExists(((Article) trialItems.get(i)).title + ((Article) trialItems.get(i)).date)) {
                        String title = "" + ((Article) trialItems.get(i)).title;
                        String subText = ((Article) trialItems.get(i)).date;
                        String contentCategory = ((Article) trialItems.get(i)).category;
                        String contentDate = ((Article) trialItems.get(i)).subscribeDate;
                        String contentName = ((Article) trialItems.get(i)).name;
                        Intent intent = new Intent(getApplicationContext(), TrialDetailActivity.class);
                        intent.putExtra("CATEGORY", contentCategory);
                        intent.putExtra("DATE", contentDate);
                        intent.putExtra("NAME_MM", contentName);
                        intent.putExtra("NAME_EN", contentName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Random random = new Random();
                        // A random request code keeps each entry's extras in its own PendingIntent
                        // rather than sharing one.
                        int requestCode = random.nextInt(8999) + 1000;
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // The content text is the sms_date reformatted by formatExpiryDate, with
                        // the day, then the short month name, then the year.
                        Notification notification = new Notification.Builder(getApplicationContext()).setContentTitle(title).setContentText(BackgroundService.formatExpiryDate(subText)).setSmallIcon(R.mipmap.main_logo).setContentIntent(pendingIntent).build();
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(random.nextInt(8999) + 1000, notification);
                        // Recording the text and sms_date key here makes later calls in this round
                        // skip the entry, even though it is still in trialItems.
                        dbHelper.insertContact(((Article) trialItems.get(i)).title + ((Article) trialItems.get(i)).date, "TRIAL");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the year-month-day string names a day before today. The array is
     * sized by the string length, so there is always room for the tokens. A non-numeric token, or
     * fewer than three, makes parseInt throw NumberFormatException, which the JSONException
     * catches in the callers do not handle.
     */
    static boolean isDatePast(String date) {
        String[] tokenizedDate = new String[date.length()];
        StringTokenizer tokenizer = new StringTokenizer(date, "-");
        int i = 0;

        while (tokenizer.hasMoreTokens()) {
            tokenizedDate[i] = tokenizer.nextToken();
            i++;
        }

        Calendar todayDate = Calendar.getInstance();
        // The setTimeInMillis call below replaces these fields, so todayDate ends up as the
        // current instant.
        todayDate.set(Calendar.YEAR, 0);
        todayDate.set(Calendar.MONTH, 0);
        todayDate.set(Calendar.DAY_OF_MONTH, 0);
        todayDate.setTimeInMillis(System.currentTimeMillis());

        Calendar expiryDate = Calendar.getInstance();
        // The calendar keeps the current time of day and takes the parsed year, the month (shifted
        // to 0-based) and the day.
        expiryDate.set(Calendar.YEAR, Integer.parseInt(tokenizedDate[0]));
        expiryDate.set(Calendar.MONTH, Integer.parseInt(tokenizedDate[1]) - 1);
        expiryDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tokenizedDate[2]));

        long expiryDateInMillis = expiryDate.getTimeInMillis();
        long todayDateInMillis = todayDate.getTimeInMillis();

        // Reduces to expiry < today. Both calendars carry the current time of day, so the day
        // decides; expiryDate is read after todayDate, so today's date is not past.
        return expiryDateInMillis != todayDateInMillis && expiryDateInMillis <= todayDateInMillis && (expiryDateInMillis < todayDateInMillis);
    }

    /**
     * Returns UNLIMITED unchanged; otherwise turns year-month-day into day, short month name and
     * year joined by spaces. For a value Y-3-07 the result is 07 Mar Y: the day token keeps its
     * leading zero and the month name follows the default locale. The same parse rules as
     * isDatePast apply, so fewer than three tokens throws NumberFormatException.
     */
    private static String formatExpiryDate(String expiryDate) {
        if (!expiryDate.equals("UNLIMITED")) {
            String[] tokenizedString = new String[expiryDate.length()];
            StringTokenizer tokenizer = new StringTokenizer(expiryDate, "-");
            int i = 0;
            while (tokenizer.hasMoreTokens()) {
                tokenizedString[i] = tokenizer.nextToken();
                i++;
            }

            Calendar calendar = Calendar.getInstance();
            // Calendar is lenient by default, so an out-of-range month or day rolls into the next
            // month or year instead of failing.
            calendar.set(Integer.parseInt(tokenizedString[0]), Integer.parseInt(tokenizedString[1]) - 1, Integer.parseInt(tokenizedString[2]));
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM");
            String monthShortForm = dateFormatter.format(calendar.getTime());
            expiryDate = tokenizedString[2] + " " + monthShortForm + " " + tokenizedString[0];
        }

        return expiryDate;
    }

    /**
     * Downloads an image on a worker thread and then shows it as a big-picture notification that
     * opens the given link. Its execute call needs a String[] holding the image URL, the link and
     * the title, in that order.
     */
    final class PictureNotificationTask extends AsyncTask {
        Context context;
        String tag;
        String link;
        String title;

        public PictureNotificationTask(Context context) {
            this.context = context;
        }

        /**
         * The cast succeeds only when execute is handed an actual String[]; separate string
         * arguments to the raw execute would arrive as an Object[] and throw ClassCastException.
         */
        final protected Object doInBackground(Object[] paramy) {
            return loadBitmap((String[]) paramy);
        }

        final protected void onPostExecute(Object o) {
            Bitmap bitmap = (Bitmap) o;
            super.onPostExecute(bitmap);

            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                notificationIntent.setData(Uri.parse(link));
                // Request code 0 with a view intent whose data is the link, so links that differ
                // get separate PendingIntents.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = new Notification.Builder(context).setContentTitle(title).setContentIntent(contentIntent).setSmallIcon(R.mipmap.main_logo).setStyle(new Notification.BigPictureStyle().bigPicture(bitmap)).build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // The fixed id 1 means each picture notification replaces the previous one.
                notificationManager.notify(1, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private Bitmap loadBitmap(String[] URL) {
            // link and title are set here on the worker thread and read in onPostExecute, which
            // runs after doInBackground returns.
            link = URL[1];
            title = URL[2];
            tag = "Message";

            // On a malformed URL or an I/O error the result is null, and onPostExecute still
            // builds the notification with a null picture.
            try {
                URL url = new URL(URL[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    // decodeStream returns null when the downloaded bytes are not a decodable
                    // image.
                    return BitmapFactory.decodeStream(input);
                } finally {
                    // The finally block closes the stream and disconnects even when decoding
                    // throws.
                    input.close();
                    connection.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }
}
