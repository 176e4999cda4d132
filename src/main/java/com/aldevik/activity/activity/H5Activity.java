/*
 * Shows a web page in a full-screen WebView built in code, loading the address from the url extra
 * with JavaScript turned on.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 打开网页（如签约页）：url 为地址，view_file 为 true 时允许读取本地文件
 */
public class H5Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Local file access is on only when the caller passes view_file as true, and it stays off
        // when the extra is absent.
        settings.setAllowFileAccess(getIntent().getBooleanExtra("view_file", false));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
