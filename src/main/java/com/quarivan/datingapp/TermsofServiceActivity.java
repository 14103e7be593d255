/*
 * Shows the terms page in a WebView with JavaScript enabled and keeps every followed link inside
 * that view. The client shows the progress bar at 0 when a page starts and hides it at 100 when
 * loading ends.
 */
package com.quarivan.datingapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class TermsofServiceActivity extends Activity {
    WebView webView;
    public static final String URL = "https://www.appsite.example/terms-of-service/";
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_polish);

        webView = findViewById(R.id.webView);
        // The client is set before loadUrl, so the first page already fires the progress
        // callbacks.
        webView.setWebViewClient(new TermsofServiceActivity.MyWebViewClient());
        progress = findViewById(R.id.progressBar);
        progress.setVisibility(View.GONE);
        if (validateUrl(URL)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(URL);
        }
    }

    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading in the same view and returning true keeps navigation inside the app instead
            // of handing it to a browser.
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            progress.setVisibility(View.GONE);
            setValue(100);
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at 0 on each page start, including pages reached by tapping links.
            progress.setVisibility(View.VISIBLE);
            setValue(0);
            super.onPageStarted(view, url, favicon);
        }
    }
    private boolean validateUrl(String url) {
        return true;
    }
}
