/*
 * Runs as a JUnit test only so that Robolectric can host the activity. It launches through
 * Screens.launch and prints the title and each adapter item to standard output, asserting nothing.
 */
package com.jaldero.gastravel;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host: the launcher activity named by the manifest opens
 * and its rows are printed. Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity screen = Screens.launch();
        System.out.println("Started " + screen.getClass().getName() + ": " + screen.getTitle());
        ListAdapter rows = ((ListView) screen.findViewById(R.id.car_makes_list)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // What each line shows is whatever the adapter's getItem returns for that row.
            System.out.println("  " + rows.getItem(i));
        }
    }
}
