/*
 * Uses a single WebView built in code, not from a layout, as the whole content view, and loads the
 * extra's URL during onCreate.
 */
package com.quaneno.football.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the WEB_SITE_URL extra.
 */
public class WebViewActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("WEB_SITE_URL"));
    }
}
