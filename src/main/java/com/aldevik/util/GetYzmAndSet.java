/*
 * Registration happens in the constructor, and a failure there is swallowed, leaving the observer
 * inactive.
 */
package com.aldevik.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听收到的短信，从最新一条短信中取出验证码(4-6位数字)填入输入框。没有读短信权限时不起作用。
 */
public class GetYzmAndSet extends ContentObserver {

	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	private Context mContext;
	private EditText mEditText;

	public GetYzmAndSet(Context context, EditText editText) {
		// The handler is on the main looper, so onChange runs on the UI thread and may set the
		// field's text.
		super(new Handler(Looper.getMainLooper()));
		mContext = context;
		mEditText = editText;
		try {
			context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(SMS_INBOX, new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				// The lookarounds reject digits inside a longer number: 12345678 gives no match,
				// while "code 4821." gives 4821.
				Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(cursor.getString(0));
				if (matcher.find() && mEditText != null) {
					mEditText.setText(matcher.group());
					mEditText.setSelection(mEditText.length());
				}
			}
		} catch (Exception e) {
			// 无读短信权限
		} finally {
			// The cursor is closed even when the query or the match throws.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
