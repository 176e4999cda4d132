/*
 * Wraps a DatePicker with cancel and confirm buttons. It starts on today's date and init can move
 * it to another date. Confirm passes the picker's year, month and day to the listener before
 * dismissing.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.aldevik.activity.R;

import java.util.Calendar;

import net.simonvt.numberpicker.DatePicker;

public class DateDialog extends Dialog implements View.OnClickListener {
	
	private OnDateClickListener mOnDateClickListener;
	
	private DatePicker mDatePicker;
	private Button mBtnCancel;
	private Button mBtnOk;
	
	public DateDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_date);

		mDatePicker = (DatePicker) findViewById(R.id.dialog_date_dp_picker);
		mBtnCancel = (Button) findViewById(R.id.dialog_date_btn_cancel);
		mBtnOk = (Button) findViewById(R.id.dialog_date_btn_ok);
		
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so March yields 2 and is passed as 3; the picker is
		// therefore initialised with months counted from 1.
		init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.dialog_date_btn_cancel:
			dismiss();
			break;
		case R.id.dialog_date_btn_ok:
			if(mOnDateClickListener != null) {
				// Reads the picker's values at indices 1, 2 and 3 as year, month and day.
				mOnDateClickListener.onClick(mDatePicker.getValue(1), mDatePicker.getValue(2), mDatePicker.getValue(3));
			}
			// Confirm always closes the dialog, with or without a listener.
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Call this with the same month numbering the constructor uses, counting from 1.
	 */
	public void init(int year, int month, int day) {
		mDatePicker.init(year, month, day);
	}

	public void setOnDateClickListener(OnDateClickListener listener) {
		mOnDateClickListener = listener;
	}
	
	public interface OnDateClickListener {
		public void onClick(int year, int month, int day);
	}
}
