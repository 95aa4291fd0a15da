/*
 * Displays an article from the TITLE, MESSAGE and DATE intent extras. The message is rendered from
 * HTML, LinkMovementMethod makes its links tappable, and the date is shown as day, abbreviated
 * month and year.
 */
package com.selmetor.shwemyanmar.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.util.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public class HotNewArticleActivity extends AppCompatActivity {

    String title;
    String message;
    String date;

    TextView titleView;
    TextView descView;
    TextView dateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotnew_article_layout);
        CrashReporter.install(this, ErrorReportActivity.class);

        title = getIntent().getStringExtra("TITLE");
        message = getIntent().getStringExtra("MESSAGE");
        date = getIntent().getStringExtra("DATE");

        titleView = (TextView)findViewById(R.id.title);
        descView = (TextView)findViewById(R.id.desc);
        dateView = (TextView)findViewById(R.id.date);

        titleView.setText(title);
        descView.setText(Html.fromHtml(message));
        descView.setMovementMethod(LinkMovementMethod.getInstance());

        dateView.setText(getFormattedDate(date));
    }

    /**
     * DATE must be non-null and split on '-' into year, month and day, each a plain integer.
     * Unlike the services list, nothing is truncated, so a time after the day makes parseInt
     * throw. The month is turned into a default-locale "MMM" abbreviation through a zero-based
     * Calendar month.
     */
    String getFormattedDate(String date){

        StringTokenizer tokenizer = new StringTokenizer(date, "-");
        String[] elements = new String[date.length()];

        int count = 0;

        while (tokenizer.hasMoreTokens()) {

            elements[count] = tokenizer.nextToken();
            count++;

        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(elements[0]), Integer.parseInt(elements[1]) - 1, Integer.parseInt(elements[2]));
        SimpleDateFormat format = new SimpleDateFormat("MMM");
        String monthString = format.format(calendar.getTime());
        date = elements[2] + " " + monthString + " " + elements[0];

        return date;

    }
}
