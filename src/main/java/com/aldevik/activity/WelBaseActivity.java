/*
 * Base for guide and web pages: after super.onCreate it stores the activity itself in context, for
 * subclasses needing a Context.
 */
package com.aldevik.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 引导页、网页页的基类
 */
public class WelBaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
