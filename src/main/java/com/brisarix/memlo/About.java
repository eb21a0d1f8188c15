/*
 * Sets the about screen's layout, then tints the status bar through StatusBarColor once the view
 * is in place.
 */
package com.brisarix.memlo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        new StatusBarColor(this);
    }
}
