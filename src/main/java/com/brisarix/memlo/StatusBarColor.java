/*
 * Colours the calling activity's status bar with colorPrimaryDark; each screen builds one after
 * setting its content.
 */
package com.brisarix.memlo;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class StatusBarColor {

    public StatusBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
