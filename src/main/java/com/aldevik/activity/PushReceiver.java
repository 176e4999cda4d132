package com.aldevik.activity;

import org.android.agoo.mezu.MeizuPushReceiver;

public class PushReceiver extends MeizuPushReceiver {
}
