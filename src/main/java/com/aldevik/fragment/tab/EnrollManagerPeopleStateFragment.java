/*
 * A multi-select filter panel: rows add or remove string ids in mSelected, check icons mirror that
 * list, and the OK button reports the selection as one comma-joined string. init stores a
 * comma-separated starting value, which initContent splits into mSelected and shows. A tap on a
 * row toggles its id and calls change to redraw every icon, and the default row clears the list. A
 * tap on the root layout goes to the empty-click listener and leaves the selection alone.
 * mSelected is the only selection state shared by initContent, onClick and change.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class EnrollManagerPeopleStateFragment extends BaseFragment implements OnClickListener {

	private LinearLayout mLayoutRoot;

	private LinearLayout mLayoutDefault;
	private ImageView mIvDefaultSelected;

	private LinearLayout mLayoutEnroll;
	private ImageView mIvEnrollSelected;

	private LinearLayout mLayoutInterView;
	private ImageView mIvInterViewSelected;

	private LinearLayout mLayoutEnter;
	private ImageView mIvEnterSelected;

	private LinearLayout mLayoutQuit;
	private ImageView mIvQuitSelected;

	private LinearLayout mLayoutNoSuccess;
	private ImageView mIvNoSuccessSelected;

	private Button mBtnOk;

	/**
	 * Selected ids, kept in the order they were added. This list is the only source of the OK
	 * button's output, so the order of taps sets the order of ids sent.
	 */
	private List<String> mSelected = new ArrayList<String>();

	/**
	 * The starting value set through init and read only by initContent. Taps on rows never update
	 * it.
	 */
	private String mState;

	@Override
	protected int getContentView() {
		return R.layout.fragment_enroll_manager_people_state;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.enrollmanagerpeoplestate_layout_root);

		mLayoutDefault = (LinearLayout) findViewById(R.id.enrollmanagerpeoplestate_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.enrollmanagerpeoplestate_iv_default_selected);

		mLayoutEnroll = (LinearLayout) findViewById(R.id.enrollmanagerpeoplestate_layout_enroll);
		mIvEnrollSelected = (ImageView) findViewById(R.id.enrollmanagerpeoplestate_iv_enroll_selected);

		mLayoutInterView = (LinearLayout) findViewById(R.id.enrollmanagerpeoplestate_layout_interview);
		mIvInterViewSelected = (ImageView) findViewById(R.id.enrollmanagerpeoplestate_iv_interview_selected);

		mLayoutEnter = (LinearLayout) findViewById(R.id.enrollmanagerpeoplestate_layout_enter);
		mIvEnterSelected = (ImageView) findViewById(R.id.enrollmanagerpeoplestate_iv_enter_selected);

		mLayoutQuit = (LinearLayout) findViewById(R.id.enrollmanagerpeoplestate_layout_quit);
		mIvQuitSelected = (ImageView) findViewById(R.id.enrollmanagerpeoplestate_iv_quit_selected);

		mLayoutNoSuccess = (LinearLayout) findViewById(R.id.enrollmanagerpeoplestate_layout_no_success);
		mIvNoSuccessSelected = (ImageView) findViewById(R.id.enrollmanagerpeoplestate_iv_no_success_selected);

		mBtnOk = (Button) findViewById(R.id.enrollmanagerpeoplestate_btn_ok);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);

		mLayoutDefault.setOnClickListener(this);
		mLayoutEnroll.setOnClickListener(this);
		mLayoutInterView.setOnClickListener(this);
		mLayoutEnter.setOnClickListener(this);
		mLayoutQuit.setOnClickListener(this);
		mLayoutNoSuccess.setOnClickListener(this);

		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Clearing first stops ids from an earlier initContent run carrying over when the panel is
		// shown again.
		mSelected.clear();
		if (EmptyUtil.isEmpty(mState)) {
			mIvDefaultSelected.setVisibility(View.VISIBLE);
		} else {
			// For example "2,10" gives ["2","10"], so after the loop the enroll and no-success
			// icons are visible and the others are invisible. An id that matches no row is still
			// kept in mSelected and sent back on OK.
			String[] ids = mState.split(",");
			for (int i = 0; i < ids.length; i++) {
				mSelected.add(ids[i]);
				// All five icons are recomputed on every pass, so only the result after the last
				// id remains.
				mIvEnrollSelected.setVisibility(mSelected.contains("2") ? View.VISIBLE : View.INVISIBLE);
				mIvInterViewSelected.setVisibility(mSelected.contains("7") ? View.VISIBLE : View.INVISIBLE);
				mIvEnterSelected.setVisibility(mSelected.contains("4") ? View.VISIBLE : View.INVISIBLE);
				mIvQuitSelected.setVisibility(mSelected.contains("5") ? View.VISIBLE : View.INVISIBLE);
				mIvNoSuccessSelected.setVisibility(mSelected.contains("10") ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enrollmanagerpeoplestate_layout_root:
			if (mOnEmptyClickListener != null) {
				mOnEmptyClickListener.onClick();
			}
			break;
		case R.id.enrollmanagerpeoplestate_layout_default:
			// With the list empty, a following OK sends an empty string.
			mSelected.clear();
			mIvDefaultSelected.setVisibility(View.VISIBLE);
			mIvEnrollSelected.setVisibility(View.INVISIBLE);
			mIvInterViewSelected.setVisibility(View.INVISIBLE);
			mIvEnterSelected.setVisibility(View.INVISIBLE);
			mIvQuitSelected.setVisibility(View.INVISIBLE);
			mIvNoSuccessSelected.setVisibility(View.INVISIBLE);
			break;
		case R.id.enrollmanagerpeoplestate_layout_enroll:
			// remove(Object) drops only the first match. If mState held "2,2", one tap leaves one
			// "2" in the list and the icon stays visible.
			if (mSelected.contains("2")) {
				mSelected.remove("2");
			} else {
				mSelected.add("2");
			}
			change();
			break;
		case R.id.enrollmanagerpeoplestate_layout_interview:
			if (mSelected.contains("7")) {
				mSelected.remove("7");
			} else {
				mSelected.add("7");
			}
			change();
			break;
		case R.id.enrollmanagerpeoplestate_layout_enter:
			if (mSelected.contains("4")) {
				mSelected.remove("4");
			} else {
				mSelected.add("4");
			}
			change();
			break;
		case R.id.enrollmanagerpeoplestate_layout_quit:
			if (mSelected.contains("5")) {
				mSelected.remove("5");
			} else {
				mSelected.add("5");
			}
			change();
			break;
		case R.id.enrollmanagerpeoplestate_layout_no_success:
			if (mSelected.contains("10")) {
				mSelected.remove("10");
			} else {
				mSelected.add("10");
			}
			change();
			break;
		case R.id.enrollmanagerpeoplestate_btn_ok:
			// Appends each id plus a comma, then deletes the last comma: tapping 7 then 2 builds
			// "7,2," and sends "7,2". An empty list skips the deletion and sends "".
			StringBuffer buffer = new StringBuffer();
			for (String s : mSelected) {
				buffer.append(s).append(",");
			}
			if (buffer.length() > 0) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			if (mOnStateClickListener != null) {
				mOnStateClickListener.onClick(buffer.toString());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Redraws every icon from mSelected. An empty list shows only the default icon. Otherwise the
	 * default icon is hidden and each row's icon follows whether its id is in the list.
	 */
	private void change() {
		if (EmptyUtil.isEmpty(mSelected)) {
			mIvDefaultSelected.setVisibility(View.VISIBLE);
			mIvEnrollSelected.setVisibility(View.INVISIBLE);
			mIvInterViewSelected.setVisibility(View.INVISIBLE);
			mIvEnterSelected.setVisibility(View.INVISIBLE);
			mIvQuitSelected.setVisibility(View.INVISIBLE);
			mIvNoSuccessSelected.setVisibility(View.INVISIBLE);
		} else {
			mIvDefaultSelected.setVisibility(View.INVISIBLE);
			mIvEnrollSelected.setVisibility(mSelected.contains("2") ? View.VISIBLE : View.INVISIBLE);
			mIvInterViewSelected.setVisibility(mSelected.contains("7") ? View.VISIBLE : View.INVISIBLE);
			mIvEnterSelected.setVisibility(mSelected.contains("4") ? View.VISIBLE : View.INVISIBLE);
			mIvQuitSelected.setVisibility(mSelected.contains("5") ? View.VISIBLE : View.INVISIBLE);
			mIvNoSuccessSelected.setVisibility(mSelected.contains("10") ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Only stores the value; the icons do not change until initContent runs and splits it.
	 */
	public void init(String state) {
		mState = state;
	}

	private OnEmptyClickListener mOnEmptyClickListener;

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	private OnStateClickListener mOnStateClickListener;

	public void setOnStateClickListener(OnStateClickListener listener) {
		mOnStateClickListener = listener;
	}

	/**
	 * Receives the comma-joined ids from the OK button, or "" when nothing is selected.
	 */
	public interface OnStateClickListener {
		public void onClick(String state);
	}

}
