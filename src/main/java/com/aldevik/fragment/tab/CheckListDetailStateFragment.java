/*
 * Shows a three-option pass/fail picker. initContent ticks the option that matches the state
 * passed to init. A tap on an option reports its code 0, 1 or 2 to the state listener, and a tap
 * on the root layout goes to the empty-click listener. Taps never change the fragment's own
 * selection, so the host must call init before content is set up and call it again to show a new
 * choice. Either listener may be null, in which case that tap is ignored.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;

public class CheckListDetailStateFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLayoutRoot;

    private LinearLayout mLayoutDefault;
    private ImageView mIvDefaultSelected;
    private LinearLayout mLayoutYes;
    private ImageView mIvYesSelected;
    private LinearLayout mLayoutNo;
    private ImageView mIvNoSelected;

    /**
     * Only initContent reads this, so init must run before it. A value other than 0, 1 or 2
     * matches no case and leaves all three ticks as the layout has them.
     */
    private int mState = 0;// 0：默认;1:合格;2:不合格

    private OnEmptyClickListener mOnEmptyClickListener;
    private OnStateClickListener mOnStateClickListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_check_list_detail_state;
    }

    @Override
    protected void initViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.checklistdetailstate_layout_root);

        mLayoutDefault = (LinearLayout) findViewById(R.id.checklistdetailstate_layout_default);
        mIvDefaultSelected = (ImageView) findViewById(R.id.checklistdetailstate_iv_default_selected);
        mLayoutYes = (LinearLayout) findViewById(R.id.checklistdetailstate_layout_yes);
        mIvYesSelected = (ImageView) findViewById(R.id.checklistdetailstate_iv_yes_selected);
        mLayoutNo = (LinearLayout) findViewById(R.id.checklistdetailstate_layout_no);
        mIvNoSelected = (ImageView) findViewById(R.id.checklistdetailstate_iv_no_selected);
    }

    @Override
    protected void setListener() {
        mLayoutRoot.setOnClickListener(this);

        mLayoutDefault.setOnClickListener(this);
        mLayoutYes.setOnClickListener(this);
        mLayoutNo.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // Exactly one tick is made visible, and INVISIBLE rather than GONE keeps each row's space.
        // For example, state 1 shows the yes tick and hides the default and no ticks.
        switch (mState) {
            case 0:
                mIvDefaultSelected.setVisibility(View.VISIBLE);
                mIvYesSelected.setVisibility(View.INVISIBLE);
                mIvNoSelected.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mIvDefaultSelected.setVisibility(View.INVISIBLE);
                mIvYesSelected.setVisibility(View.VISIBLE);
                mIvNoSelected.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mIvDefaultSelected.setVisibility(View.INVISIBLE);
                mIvYesSelected.setVisibility(View.INVISIBLE);
                mIvNoSelected.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The rows send fixed codes: default 0, yes 1, no 2, the same codes initContent checks.
        // The rows take their own clicks, so the root id is reached only by taps on the background
        // between or around them.
        switch (v.getId()) {
            case R.id.checklistdetailstate_layout_root:
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onClick();
                }
                break;
            case R.id.checklistdetailstate_layout_default:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(0);
                }
                break;
            case R.id.checklistdetailstate_layout_yes:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(1);
                }
                break;
            case R.id.checklistdetailstate_layout_no:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(2);
                }
                break;
        }
    }

    /**
     * Only stores the value; nothing is redrawn until initContent runs again.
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
     * Receives the code of the tapped row. mState is not updated by the tap.
     */
    public interface OnStateClickListener {
        void onClick(int state);
    }

}
