/*
 * Robolectric test of the home screen's support tab (tab 4), covering the registered-phone line,
 * the five rows in order, a row that expands and collapses, and the screens the last three rows
 * open.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmetor.shwemyanmar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeSupportTabTest extends HomeTestBase {
    @Test
    public void rowsExpandAndTheMenuRowsOpenTheirScreens() {
        open();
        tab(4);
        assertEquals("Registered as (" + PHONE + ")", ((TextView) home.findViewById(R.id.phoneNumber)).getText().toString());
        RecyclerView support = (RecyclerView) home.findViewById(R.id.supportList);
        assertEquals(Arrays.asList("How do I subscribe?", "How do I stop a service?", "Contact us", "My Services", "User Guide"),
                texts(support, R.id.textView));
        // The expandable part starts hidden; tapping the row's text shows it, and the row's button
        // hides it again.
        View expandable = row(support, 1).findViewById(R.id.expandableLayout);
        assertEquals(View.GONE, expandable.getVisibility());
        tap(row(support, 1).findViewById(R.id.textView));
        assertEquals(View.VISIBLE, expandable.getVisibility());
        tap(row(support, 1).findViewById(R.id.button));
        assertEquals(View.GONE, expandable.getVisibility());

        tap(row(support, 2).findViewById(R.id.textView));
        Intent shortCodes = started();
        // Row 2 opens the short-code list as TYPE 2 and row 3's button opens the services list as
        // TYPE 1, which are the values ExtraCategoryActivity switches on.
        assertEquals(ExtraCategoryActivity.class.getName(), shortCodes.getComponent().getClassName());
        assertEquals(2, shortCodes.getIntExtra("TYPE", 0));
        tap(row(support, 3).findViewById(R.id.button));
        assertEquals(1, started().getIntExtra("TYPE", 0));
        tap(row(support, 4).findViewById(R.id.textView));
        assertEquals(IntroductionSliderActivity.class.getName(), started().getComponent().getClassName());
    }
}
