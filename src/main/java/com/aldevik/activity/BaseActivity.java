/*
 * Page base for App B: after super.onCreate it stores the activity itself in context, for
 * subclasses needing a Context.
 */
package com.aldevik.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * App B 页面基类
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
