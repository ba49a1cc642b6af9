package com.ralrobex.health.best_selection.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrobex.health.best_selection.html5.MeWebChromeClient;

/**
 * WebView for the web app's pages: JavaScript and DOM storage on, links open inside the view.
 */
public class DoctorWebView extends WebView {
    private final MeWebChromeClient mClient = new MeWebChromeClient();

    public DoctorWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(mClient);
    }

    public MeWebChromeClient getClient() {
        return mClient;
    }
}
