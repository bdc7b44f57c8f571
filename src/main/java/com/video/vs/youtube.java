package com.video.vs;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.video.vs.ui.main.BrowserWebViewClient;

/**
 * The YouTube screen that Dashboard starts for its third tab: the mobile site in a WebView, with
 * full-screen video through BrowserWebViewClient.
 */
public class youtube extends AppCompatActivity {
    /**
     * Static and set by Dashboard before it starts this screen; a back press that leaves the
     * screen reports through it.
     */
    public static BackClickInterface backClickInterface;
    BrowserWebViewClient browserWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        WebView webView = findViewById(R.id.webView);
        browserWebViewClient = new BrowserWebViewClient(this, findViewById(R.id.progressBar),
                findViewById(R.id.nonVideoLayout), findViewById(R.id.videoLayout), webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links inside the WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(browserWebViewClient);
        webView.loadUrl("https://m.youtube.com");
    }

    @Override
    public void onBackPressed() {
        // The first back leaves full screen; otherwise the screen closes and Dashboard is told.
        if (!browserWebViewClient.onBackPressed()) {
            backClickInterface.backClicked();
            finish();
        }
    }
}
