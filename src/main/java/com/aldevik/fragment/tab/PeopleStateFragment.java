/*
 * Shows a multi-select list of job states and reports the chosen state ids as one comma-separated
 * string. init(state) must be called before initContent runs, because initContent splits mState
 * into the shared mSelected list and shows a check mark for each known id. Tapping a row adds or
 * removes that row's id in mSelected, and change() then redraws every check mark. The default row
 * empties the list. The OK button joins mSelected with commas and passes the result to
 * OnStateClickListener. Tapping the root layout only notifies OnEmptyClickListener and leaves the
 * selection unchanged.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业状态
 */
public class PeopleStateFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Outer container; a click that lands on it goes to OnEmptyClickListener and does not touch
	 * the selection.
	 */
	private LinearLayout			mLayoutRoot;

	/**
	 * Default row; its check mark stands for an empty selection, so it is shown exactly when
	 * mSelected holds no ids.
	 */
	private LinearLayout			mLayoutDefault;
	private ImageView						mIvDefaultSelected;

	private LinearLayout			mLayoutCheckIn;
	private ImageView						mIvCheckInSelected;

	private LinearLayout			mLayoutEnroll;
	private ImageView						mIvEnrollSelected;

	private LinearLayout			mLayoutInterView;
	private ImageView						mIvInterViewSelected;

	private LinearLayout			mLayoutEnter;
	private ImageView						mIvEnterSelected;

	private LinearLayout			mLayoutQuit;
	private ImageView						mIvQuitSelected;

	private LinearLayout			mLayoutNoSuccess;
	private ImageView						mIvNoSuccessSelected;

	private Button						mBtnOk;

	/**
	 * Receives the joined id string when OK is pressed; if none is set, OK does nothing.
	 */
	private OnStateClickListener				mOnStateClickListener;

	private OnEmptyClickListener		mOnEmptyClickListener;

	// 传进来的状态
	private String							mState;

	/**
	 * Selected ids as strings, kept in the order they were added. Each row maps to a fixed id:
	 * check-in "1", enroll "2", interview "7", enter "4", quit "5", no-success "10". An empty list
	 * means the default, unfiltered state.
	 */
	private List<String>					mSelected	= new ArrayList<String>();

	@Override
	protected int getContentView() {
		return R.layout.fragment_people_state;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.peoplestate_layout_root);
		mLayoutDefault = (LinearLayout) findViewById(R.id.peoplestate_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.peoplestate_iv_default_selected);
		mLayoutCheckIn = (LinearLayout) findViewById(R.id.peoplestate_layout_checkin);
		mIvCheckInSelected = (ImageView) findViewById(R.id.peoplestate_iv_checkin_selected);
		mLayoutEnroll = (LinearLayout) findViewById(R.id.peoplestate_layout_enroll);
		mIvEnrollSelected = (ImageView) findViewById(R.id.peoplestate_iv_enroll_selected);
		mLayoutInterView = (LinearLayout) findViewById(R.id.peoplestate_layout_interview);
		mIvInterViewSelected = (ImageView) findViewById(R.id.peoplestate_iv_interview_selected);
		mLayoutEnter = (LinearLayout) findViewById(R.id.peoplestate_layout_enter);
		mIvEnterSelected = (ImageView) findViewById(R.id.peoplestate_iv_enter_selected);
		mLayoutQuit = (LinearLayout) findViewById(R.id.peoplestate_layout_quit);
		mIvQuitSelected = (ImageView) findViewById(R.id.peoplestate_iv_quit_selected);
		mLayoutNoSuccess = (LinearLayout) findViewById(R.id.peoplestate_layout_no_success);
		mIvNoSuccessSelected = (ImageView) findViewById(R.id.peoplestate_iv_no_success_selected);
		mBtnOk = (Button) findViewById(R.id.peoplestate_btn_ok);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);
		mLayoutDefault.setOnClickListener(this);
		mLayoutCheckIn.setOnClickListener(this);
		mLayoutEnroll.setOnClickListener(this);
		mLayoutInterView.setOnClickListener(this);
		mLayoutEnter.setOnClickListener(this);
		mLayoutQuit.setOnClickListener(this);
		mLayoutNoSuccess.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Cleared first so that a repeated initContent call starts from mState alone instead of
		// piling ids onto the previous list.
		mSelected.clear();
		// An empty mState means no filter, so only the default check mark is forced visible here.
		if (EmptyUtil.isEmpty(mState)) {
			mIvDefaultSelected.setVisibility(View.VISIBLE);
		} else {
			// For example, "1,7" yields ["1","7"], which shows the check-in and interview marks
			// and hides the other four row marks.
			String[] ids = mState.split(",");
			for (int i = 0; i < ids.length; i++) {
				mSelected.add(ids[i]);
				// The six marks are recomputed on every pass of the loop, so they match the whole
				// list once the last id is in. Ids outside the six known values stay in mSelected
				// and are sent back on OK, even though no row shows them.
				mIvCheckInSelected.setVisibility(mSelected.contains("1") ? View.VISIBLE : View.INVISIBLE);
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
			case R.id.peoplestate_layout_root:
				if (mOnEmptyClickListener != null) {
					mOnEmptyClickListener.onClick();
				}
				break;

			// Resets to no filter: the list is emptied, only the default mark is shown, and the
			// result waits for OK.
			case R.id.peoplestate_layout_default:
				mSelected.clear();

				mIvDefaultSelected.setVisibility(View.VISIBLE);

				mIvCheckInSelected.setVisibility(View.INVISIBLE);
				mIvEnrollSelected.setVisibility(View.INVISIBLE);
				mIvInterViewSelected.setVisibility(View.INVISIBLE);
				mIvEnterSelected.setVisibility(View.INVISIBLE);
				mIvQuitSelected.setVisibility(View.INVISIBLE);
				mIvNoSuccessSelected.setVisibility(View.INVISIBLE);
				break;

			// Each row toggles its own id: a present id is removed, an absent one is appended.
			// change() then redraws, so the default mark comes back once the last id is removed.
			case R.id.peoplestate_layout_checkin:
				if (mSelected.contains("1")) {
					mSelected.remove("1");
				} else {
					mSelected.add("1");
				}

				change();
				break;

			case R.id.peoplestate_layout_enroll:
				if (mSelected.contains("2")) {
					mSelected.remove("2");
				} else {
					mSelected.add("2");
				}

				change();
				break;

			case R.id.peoplestate_layout_interview:
				if (mSelected.contains("7")) {
					mSelected.remove("7");
				} else {
					mSelected.add("7");
				}

				change();
				break;

			case R.id.peoplestate_layout_enter:
				if (mSelected.contains("4")) {
					mSelected.remove("4");
				} else {
					mSelected.add("4");
				}

				change();
				break;

			case R.id.peoplestate_layout_quit:
				if (mSelected.contains("5")) {
					mSelected.remove("5");
				} else {
					mSelected.add("5");
				}

				change();
				break;

			case R.id.peoplestate_layout_no_success:
				if (mSelected.contains("10")) {
					mSelected.remove("10");
				} else {
					mSelected.add("10");
				}

				change();
				break;

			// Joins in list order and drops the trailing comma. For example, ["2","5"] builds
			// "2,5," and sends "2,5"; an empty list sends "".
			case R.id.peoplestate_btn_ok:
				StringBuffer buffer = new StringBuffer();
				for (String s : mSelected) {
					buffer.append(s + ",");
				}
				if (buffer.length() > 0) {
					buffer.deleteCharAt(buffer.length() - 1);
				}
				if (mOnStateClickListener != null) {
					mOnStateClickListener.onClick(buffer.toString());
				}
				break;
		}
	}

	/**
	 * Redraws all seven check marks from mSelected. When the list is empty only the default mark
	 * shows; otherwise the default mark is hidden and each row mark follows its id.
	 */
	private void change() {
		if (EmptyUtil.isEmpty(mSelected)) {
			mIvDefaultSelected.setVisibility(View.VISIBLE);

			mIvCheckInSelected.setVisibility(View.INVISIBLE);
			mIvEnrollSelected.setVisibility(View.INVISIBLE);
			mIvInterViewSelected.setVisibility(View.INVISIBLE);
			mIvEnterSelected.setVisibility(View.INVISIBLE);
			mIvQuitSelected.setVisibility(View.INVISIBLE);
			mIvNoSuccessSelected.setVisibility(View.INVISIBLE);
		} else {
			mIvDefaultSelected.setVisibility(View.INVISIBLE);

			mIvCheckInSelected.setVisibility(mSelected.contains("1") ? View.VISIBLE : View.INVISIBLE);
			mIvEnrollSelected.setVisibility(mSelected.contains("2") ? View.VISIBLE : View.INVISIBLE);
			mIvInterViewSelected.setVisibility(mSelected.contains("7") ? View.VISIBLE : View.INVISIBLE);
			mIvEnterSelected.setVisibility(mSelected.contains("4") ? View.VISIBLE : View.INVISIBLE);
			mIvQuitSelected.setVisibility(mSelected.contains("5") ? View.VISIBLE : View.INVISIBLE);
			mIvNoSuccessSelected.setVisibility(mSelected.contains("10") ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * 传进来的状态
	 * 
	 * @param state
	 *            没有就传""
	 */
	public void init(String state) {
		// Only read by initContent, so a later call takes effect only when initContent runs again.
		mState = state;
	}

	public PeopleStateFragment() {
	}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	public void setOnStateClickListener(OnStateClickListener listener) {
		mOnStateClickListener = listener;
	}

	/**
	 * Receives the comma-joined ids, or "" when nothing is selected.
	 */
	public interface OnStateClickListener {
		public abstract void onClick(String state);
	}

}
