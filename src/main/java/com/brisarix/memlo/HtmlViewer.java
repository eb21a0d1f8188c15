/*
 * Shows an app asset page in a full-screen WebView; the caller names the asset file in the
 * BRANCH_TO_FETCH extra.
 */
package com.brisarix.memlo;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class HtmlViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StatusBarColor(this);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("BRANCH_TO_FETCH"));
    }
}
