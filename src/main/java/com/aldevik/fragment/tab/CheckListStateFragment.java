/*
 * Shows a four-option state picker whose codes run from -1 to 2. initContent ticks the row that
 * matches the state given to init. Each row tap reports its code to the state listener, and a tap
 * on the root layout reaches the empty-click listener instead. The fragment never moves its own
 * tick on a tap. The host has to call init before initContent, and again to show a different
 * state. A null listener just means that kind of tap does nothing.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;

public class CheckListStateFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLayoutRoot;

    private LinearLayout mLayoutDefault;
    private ImageView mIvDefaultSelected;
    private LinearLayout mLayoutWait;
    private ImageView mIvWaitSelected;
    private LinearLayout mLayoutIn;
    private ImageView mIvInSelected;
    private LinearLayout mLayoutFinish;
    private ImageView mIvFinishSelected;

    /**
     * Starting at -1 means a fragment whose init was never called ticks the default row. Any value
     * outside -1..2 matches no case in initContent and leaves the ticks untouched.
     */
    private int mState = -1;// -1:默认;0：待检;1:在检;2:完成

    private OnEmptyClickListener mOnEmptyClickListener;
    private OnStateClickListener mOnStateClickListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_check_list_state;
    }

    @Override
    protected void initViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.checkliststate_layout_root);

        mLayoutDefault = (LinearLayout) findViewById(R.id.checkliststate_layout_default);
        mIvDefaultSelected = (ImageView) findViewById(R.id.checkliststate_iv_default_selected);
        mLayoutWait = (LinearLayout) findViewById(R.id.checkliststate_layout_wait);
        mIvWaitSelected = (ImageView) findViewById(R.id.checkliststate_iv_wait_selected);
        mLayoutIn = (LinearLayout) findViewById(R.id.checkliststate_layout_in);
        mIvInSelected = (ImageView) findViewById(R.id.checkliststate_iv_in_selected);
        mLayoutFinish = (LinearLayout) findViewById(R.id.checkliststate_layout_finish);
        mIvFinishSelected = (ImageView) findViewById(R.id.checkliststate_iv_finish_selected);
    }

    @Override
    protected void setListener() {
        // The root is registered alongside the rows so that onClick can tell a background tap from
        // a row tap by view id.
        mLayoutRoot.setOnClickListener(this);

        mLayoutDefault.setOnClickListener(this);
        mLayoutWait.setOnClickListener(this);
        mLayoutIn.setOnClickListener(this);
        mLayoutFinish.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // Shows one tick and makes the other three INVISIBLE. For example, state 0 ticks only the
        // wait row. These codes must stay in step with the ones sent from onClick, so that a
        // reported code passed back to init ticks the same row.
        switch (mState) {
            case -1:
                mIvDefaultSelected.setVisibility(View.VISIBLE);
                mIvWaitSelected.setVisibility(View.INVISIBLE);
                mIvInSelected.setVisibility(View.INVISIBLE);
                mIvFinishSelected.setVisibility(View.INVISIBLE);
                break;
            case 0:
                mIvDefaultSelected.setVisibility(View.INVISIBLE);
                mIvWaitSelected.setVisibility(View.VISIBLE);
                mIvInSelected.setVisibility(View.INVISIBLE);
                mIvFinishSelected.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mIvDefaultSelected.setVisibility(View.INVISIBLE);
                mIvWaitSelected.setVisibility(View.INVISIBLE);
                mIvInSelected.setVisibility(View.VISIBLE);
                mIvFinishSelected.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mIvDefaultSelected.setVisibility(View.INVISIBLE);
                mIvWaitSelected.setVisibility(View.INVISIBLE);
                mIvInSelected.setVisibility(View.INVISIBLE);
                mIvFinishSelected.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Default sends -1, wait 0, in 1 and finish 2. Rows take their own clicks, so the root
        // case only fires for taps outside them.
        switch (v.getId()) {
            case R.id.checkliststate_layout_root:
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onClick();
                }
                break;
            case R.id.checkliststate_layout_default:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(-1);
                }
                break;
            case R.id.checkliststate_layout_wait:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(0);
                }
                break;
            case R.id.checkliststate_layout_in:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(1);
                }
                break;
            case R.id.checkliststate_layout_finish:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(2);
                }
                break;
        }
    }

    /**
     * Only stores the value; the ticks change the next time initContent runs.
     */
    public void init(int state) {
        this.mState = state;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.mOnEmptyClickListener = listener;
    }

    public void setOnStateClickListener(OnStateClickListener listener) {
        this.mOnStateClickListener = listener;
    }

    /**
     * Gets the tapped row's code. The fragment's mState stays as it was.
     */
    public interface OnStateClickListener {
        void onClick(int state);
    }

}
