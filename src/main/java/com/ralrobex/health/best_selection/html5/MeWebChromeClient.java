/*
 * Routes a web page's file-input request to native code: the stored listener receives the page's
 * callback and must answer it later, with the chosen Uris or with null.
 */
package com.ralrobex.health.best_selection.html5;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's file requests to native code.
 */
public class MeWebChromeClient extends WebChromeClient {
    private OnSelectPictureFromNative mOnSelectPictureFromNative;

    public void setOnSelectPictureFromNative(OnSelectPictureFromNative onSelectPictureFromNative) {
        mOnSelectPictureFromNative = onSelectPictureFromNative;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the callback will be answered, so the listener
        // must be set before any page asks for a file.
        mOnSelectPictureFromNative.onSelect(filePathCallback);
        return true;
    }

    public interface OnSelectPictureFromNative {
        void onSelect(ValueCallback<Uri[]> filePathCallback);
    }
}
