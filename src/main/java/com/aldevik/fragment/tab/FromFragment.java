/*
 * A multi-select source filter built the same way as the people-state panel, with four toggle rows
 * instead of five. init gives a comma-separated starting value, and initContent splits it into
 * mSelected and sets the icons. Each row tap toggles one id in mSelected and calls change to
 * redraw. OK joins the list with commas for the from listener, and a root tap is forwarded to the
 * empty-click listener.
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

public class FromFragment extends BaseFragment implements OnClickListener {

	private LinearLayout mLayoutRoot;

	private LinearLayout mLayoutDefault;
	private ImageView mIvDefaultSelected;

	private LinearLayout mLayoutCheckIn;
	private ImageView mIvCheckInSelected;

	private LinearLayout mLayoutOrder;
	private ImageView mIvOrderSelected;

	private LinearLayout mLayoutPromote;
	private ImageView mIvPromoteSelected;

	private LinearLayout mLayoutPublic;
	private ImageView mIvPublicSelected;

	private Button mBtnOk;

	/**
	 * The current selection, in tap order; the OK output follows this order.
	 */
	private List<String> mSelected = new ArrayList<String>();
	/**
	 * The starting value from init, read only in initContent.
	 */
	private String mFrom;

	@Override
	protected int getContentView() {
		return R.layout.fragment_from;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.from_layout_root);

		mLayoutDefault = (LinearLayout) findViewById(R.id.from_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.from_iv_default_selected);

		mLayoutCheckIn = (LinearLayout) findViewById(R.id.from_layout_checkin);
		mIvCheckInSelected = (ImageView) findViewById(R.id.from_iv_checkin_selected);

		mLayoutOrder = (LinearLayout) findViewById(R.id.from_layout_order);
		mIvOrderSelected = (ImageView) findViewById(R.id.from_iv_order_selected);

		mLayoutPromote = (LinearLayout) findViewById(R.id.from_layout_promote);
		mIvPromoteSelected = (ImageView) findViewById(R.id.from_iv_promote_selected);

		mLayoutPublic = (LinearLayout) findViewById(R.id.from_layout_public);
		mIvPublicSelected = (ImageView) findViewById(R.id.from_iv_public_selected);

		mBtnOk = (Button) findViewById(R.id.from_btn_ok);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);

		mLayoutDefault.setOnClickListener(this);
		mLayoutCheckIn.setOnClickListener(this);
		mLayoutOrder.setOnClickListener(this);
		mLayoutPromote.setOnClickListener(this);
		mLayoutPublic.setOnClickListener(this);

		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Resetting here makes each initContent run start from mFrom alone.
		mSelected.clear();
		if (EmptyUtil.isEmpty(mFrom)) {
			mIvDefaultSelected.setVisibility(View.VISIBLE);
		} else {
			// For example "1,6" fills mSelected with ["1","6"], leaving the check-in and public
			// icons visible and the order and promote icons invisible.
			String[] ids = mFrom.split(",");
			for (int i = 0; i < ids.length; i++) {
				mSelected.add(ids[i]);
				// The four icons are set again for each id read, so the last pass decides what is
				// shown.
				mIvCheckInSelected.setVisibility(mSelected.contains("1") ? View.VISIBLE : View.INVISIBLE);
				mIvOrderSelected.setVisibility(mSelected.contains("5") ? View.VISIBLE : View.INVISIBLE);
				mIvPromoteSelected.setVisibility(mSelected.contains("3") ? View.VISIBLE : View.INVISIBLE);
				mIvPublicSelected.setVisibility(mSelected.contains("6") ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.from_layout_root:
			if (mOnEmptyClickListener != null) {
				mOnEmptyClickListener.onClick();
			}
			break;
		case R.id.from_layout_default:
			// Clears the list and shows only the default icon. The listener is not called here;
			// the empty selection is reported only when OK is tapped.
			mSelected.clear();
			mIvDefaultSelected.setVisibility(View.VISIBLE);
			mIvCheckInSelected.setVisibility(View.INVISIBLE);
			mIvOrderSelected.setVisibility(View.INVISIBLE);
			mIvPromoteSelected.setVisibility(View.INVISIBLE);
			mIvPublicSelected.setVisibility(View.INVISIBLE);
			break;
		case R.id.from_layout_checkin:
			// Toggle: an id already present is removed, otherwise it is appended. A duplicate from
			// mFrom such as "1,1" needs two taps to clear.
			if (mSelected.contains("1")) {
				mSelected.remove("1");
			} else {
				mSelected.add("1");
			}
			change();
			break;
		case R.id.from_layout_order:
			if (mSelected.contains("5")) {
				mSelected.remove("5");
			} else {
				mSelected.add("5");
			}
			change();
			break;
		case R.id.from_layout_promote:
			if (mSelected.contains("3")) {
				mSelected.remove("3");
			} else {
				mSelected.add("3");
			}
			change();
			break;
		case R.id.from_layout_public:
			if (mSelected.contains("6")) {
				mSelected.remove("6");
			} else {
				mSelected.add("6");
			}
			change();
			break;
		case R.id.from_btn_ok:
			// Builds "id,id," and trims the final comma, so ["5","3"] becomes "5,3". With nothing
			// selected, the buffer stays empty and "" is sent.
			StringBuffer buffer = new StringBuffer();
			for (String s : mSelected) {
				buffer.append(s).append(",");
			}
			if (buffer.length() > 0) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			if (mOnFromClickListener != null) {
				mOnFromClickListener.onClick(buffer.toString());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Derives all icons from mSelected after a toggle. The default icon shows only when the list
	 * is empty, and each row icon shows when its id is present.
	 */
	private void change() {
		if (EmptyUtil.isEmpty(mSelected)) {
			mIvDefaultSelected.setVisibility(View.VISIBLE);
			mIvCheckInSelected.setVisibility(View.INVISIBLE);
			mIvOrderSelected.setVisibility(View.INVISIBLE);
			mIvPromoteSelected.setVisibility(View.INVISIBLE);
			mIvPublicSelected.setVisibility(View.INVISIBLE);
		} else {
			mIvDefaultSelected.setVisibility(View.INVISIBLE);
			mIvCheckInSelected.setVisibility(mSelected.contains("1") ? View.VISIBLE : View.INVISIBLE);
			mIvOrderSelected.setVisibility(mSelected.contains("5") ? View.VISIBLE : View.INVISIBLE);
			mIvPromoteSelected.setVisibility(mSelected.contains("3") ? View.VISIBLE : View.INVISIBLE);
			mIvPublicSelected.setVisibility(mSelected.contains("6") ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Must come before initContent for the value to be shown.
	 */
	public void init(String from) {
		mFrom = from;
	}

	private OnEmptyClickListener mOnEmptyClickListener;

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	private OnFromClickListener mOnFromClickListener;

	public void setOnFromClickListener(OnFromClickListener listener) {
		mOnFromClickListener = listener;
	}

	/**
	 * Gets the comma-joined selected ids, or "" for none.
	 */
	public interface OnFromClickListener {
		public void onClick(String from);
	}

}
