package com.aldevik;

/**
 * App的Activity基类，沿用库中的BaseActivity(布局与初始化顺序、mInflater、mImei、屏幕参数)
 */
public abstract class BaseActivity extends com.alnonor.libirary.activity.BaseActivity {
}
