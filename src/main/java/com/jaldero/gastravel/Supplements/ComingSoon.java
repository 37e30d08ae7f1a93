/*
 * Sets a fixed layout and title in onCreate and reads no extras, so any screen can start it with a
 * bare intent.
 */
package com.jaldero.gastravel.Supplements;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaldero.gastravel.R;

/**
 * Placeholder for the advanced search of every car make: a plain screen saying it is coming soon.
 */
public class ComingSoon extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        super.setTitle("Coming Soon");
    }
}
