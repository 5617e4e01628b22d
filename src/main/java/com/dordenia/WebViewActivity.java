/*
 * Single-screen browser: inflates a layout holding a WebView and loads the URL passed in the
 * intent.
 */
package com.dordenia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "url" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Must follow setContentView, or the lookup finds nothing.
        webView = findViewById(R.id.webView);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without the extra the view stays blank instead of loading a null address.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
