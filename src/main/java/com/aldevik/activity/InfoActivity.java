package com.aldevik.activity;

/**
 * 网页容器（extra "url"），与 WelInfoActivity 相同
 */
public class InfoActivity extends WelInfoActivity {
}
