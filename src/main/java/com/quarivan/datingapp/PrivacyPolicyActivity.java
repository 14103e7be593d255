/*
 * Shows a fixed privacy-policy page in a WebView, with a progress bar that is visible only while a
 * page is loading. The inner client keeps link navigation inside this WebView and switches the bar
 * on and off at page start and finish.
 */
package com.quarivan.datingapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyPolicyActivity extends Activity {
    WebView webView;
    public static final String URL = "https://www.policy-site.example/privacy-policy/";
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_polish);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new MyWebViewClient());
        progress = findViewById(R.id.progressBar);
        // Stays hidden until onPageStarted shows it.
        progress.setVisibility(View.GONE);

        if (validateUrl(URL)) {
            // JavaScript is enabled before loadUrl, so it applies to the first page load.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(URL);
        }
    }

    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }

    private boolean validateUrl(String url) {
        return true;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links inside this WebView
            // rather than opening another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar and sets it to full once the page has finished loading.
            progress.setVisibility(View.GONE);
            progress.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resets the bar to zero and shows it at the start of every page load, including
            // followed links.
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
