/*
 * Shows a full-screen WebView that loads the url extra from its starting intent, which
 * Util.startWebActivity sets.
 */
package com.pelvizo.companion.components;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The web screen: loads the address it is given. */
public class WebActivity extends Activity {

    /**
     * Extra key shared with Util.startWebActivity.
     */
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
