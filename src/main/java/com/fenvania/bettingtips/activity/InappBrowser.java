/*
 * Loads the address from the "openURL" extra into a WebView that fills the screen. The plain
 * WebViewClient makes link taps load inside this view instead of being handed to another app.
 */
package com.fenvania.bettingtips.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the address in the "openURL" extra inside the app.
 */
public class InappBrowser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("openURL"));
    }
}
