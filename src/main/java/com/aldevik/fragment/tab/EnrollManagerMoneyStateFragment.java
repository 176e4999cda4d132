/*
 * Shows a filter of up to eight coded options plus a default "none" row, working as single- or
 * multi-choice depending on the int argument "type". The selection is held as a list of string
 * codes in mSelected. initContent seeds that list from the comma-separated string given to init.
 * Each row tap toggles one code and redraws the ticks through change, and only the Ok button
 * reports the result, joined back into a comma-separated string, to the state listener.
 * Root-layout taps go to the empty-click listener instead. init must be called before initContent,
 * and the fragment needs arguments, because both initContent and every row tap read "type" from
 * them.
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

public class EnrollManagerMoneyStateFragment extends BaseFragment implements
        View.OnClickListener {

    private LinearLayout mLayoutRoot;

    private LinearLayout mLayoutDefault;
    private ImageView mIvDefaultSelected;
    private LinearLayout mLayout1;
    private ImageView mIv1Selected;
    private LinearLayout mLayout2;
    private ImageView mIv2Selected;
    private LinearLayout mLayout3;
    private ImageView mIv3Selected;
    private LinearLayout mLayout4;
    private ImageView mIv4Selected;
    private LinearLayout mLayout5;
    private ImageView mIv5Selected;
    private LinearLayout mLayout6;
    private ImageView mIv6Selected;
    private LinearLayout mLayout7;
    private ImageView mIv7Selected;
    private LinearLayout mLayout8;
    private ImageView mIv8Selected;

    private Button mBtnOk;

    /**
     * Only init sets this, and neither taps nor Ok rewrite it. A later initContent therefore
     * rebuilds the selection from this value and drops any unconfirmed taps.
     */
    private String mState;// 逗号分隔的已选状态
    /**
     * Codes are kept in tap order, which is also the order of the string sent on Ok. Row to code:
     * row 1 "-2", row 2 "-1", row 3 "3", row 4 "4", row 5 "1", row 6 "2", row 7 "5", row 8 "6".
     */
    private List<String> mSelected = new ArrayList<String>();

    private OnEmptyClickListener mOnEmptyClickListener;
    private OnStateClickListener mOnStateClickListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_enroll_manager_money_state;
    }

    @Override
    protected void initViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_root);

        mLayoutDefault = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_default);
        mIvDefaultSelected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_default_selected);
        mLayout1 = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_1);
        mIv1Selected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_1_selected);
        mLayout2 = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_2);
        mIv2Selected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_2_selected);
        mLayout3 = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_3);
        mIv3Selected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_3_selected);
        mLayout4 = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_4);
        mIv4Selected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_4_selected);
        mLayout5 = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_5);
        mIv5Selected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_5_selected);
        mLayout6 = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_6);
        mIv6Selected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_6_selected);
        mLayout7 = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_7);
        mIv7Selected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_7_selected);
        mLayout8 = (LinearLayout) findViewById(R.id.enrollmanagermoneystate_layout_8);
        mIv8Selected = (ImageView) findViewById(R.id.enrollmanagermoneystate_iv_8_selected);

        mBtnOk = (Button) findViewById(R.id.enrollmanagermoneystate_btn_ok);
    }

    @Override
    protected void setListener() {
        mLayoutRoot.setOnClickListener(this);

        mLayoutDefault.setOnClickListener(this);
        mLayout1.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        mLayout5.setOnClickListener(this);
        mLayout6.setOnClickListener(this);
        mLayout7.setOnClickListener(this);
        mLayout8.setOnClickListener(this);

        mBtnOk.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // Type 0 leaves default and rows 1, 2, 5 and 8 visible, and any other type leaves default,
        // 7 and 8. Rows are only hidden here, never made visible again.
        if (getArguments().getInt("type", 0) == 0) {
            mLayout3.setVisibility(View.GONE);
            mLayout4.setVisibility(View.GONE);

            mLayout6.setVisibility(View.GONE);
            mLayout7.setVisibility(View.GONE);
        } else {
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
            mLayout3.setVisibility(View.GONE);
            mLayout4.setVisibility(View.GONE);
            mLayout5.setVisibility(View.GONE);
            mLayout6.setVisibility(View.GONE);
        }

        // Cleared first so that running initContent again does not add the saved codes a second
        // time to those already in the list.
        mSelected.clear();
        // With no saved state, only the default tick is set visible. The eight row ticks keep
        // whatever visibility they already have.
        if (EmptyUtil.isEmpty(mState)) {
            mIvDefaultSelected.setVisibility(View.VISIBLE);
        } else {
            // Every code from the string is added, duplicates included, and all eight ticks are
            // recomputed after each addition, so the last pass reflects the whole list. For
            // example, "-2,6" ends with rows 1 and 8 ticked. A duplicate such as "1,1" stores "1"
            // twice, and one tap on row 5 then removes only one copy, so that row stays ticked.
            String[] ids = mState.split(",");
            for (int i = 0; i < ids.length; i++) {
                mSelected.add(ids[i]);
                mIv1Selected
                        .setVisibility(mSelected.contains("-2") ? View.VISIBLE
                                : View.INVISIBLE);
                mIv2Selected
                        .setVisibility(mSelected.contains("-1") ? View.VISIBLE
                                : View.INVISIBLE);
                mIv3Selected
                        .setVisibility(mSelected.contains("3") ? View.VISIBLE
                                : View.INVISIBLE);
                mIv4Selected
                        .setVisibility(mSelected.contains("4") ? View.VISIBLE
                                : View.INVISIBLE);
                mIv5Selected
                        .setVisibility(mSelected.contains("1") ? View.VISIBLE
                                : View.INVISIBLE);
                mIv6Selected
                        .setVisibility(mSelected.contains("2") ? View.VISIBLE
                                : View.INVISIBLE);
                mIv7Selected
                        .setVisibility(mSelected.contains("5") ? View.VISIBLE
                                : View.INVISIBLE);
                mIv8Selected
                        .setVisibility(mSelected.contains("6") ? View.VISIBLE
                                : View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Row taps only edit mSelected and the ticks; nothing reaches the state listener until Ok.
        switch (v.getId()) {
            case R.id.enrollmanagermoneystate_layout_root:
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onClick();
                }
                break;
            case R.id.enrollmanagermoneystate_layout_default:
                // Clearing every code here also makes a following Ok report an empty string.
                mSelected.clear();
                mIvDefaultSelected.setVisibility(View.VISIBLE);
                mIv1Selected.setVisibility(View.INVISIBLE);
                mIv2Selected.setVisibility(View.INVISIBLE);
                mIv3Selected.setVisibility(View.INVISIBLE);
                mIv4Selected.setVisibility(View.INVISIBLE);
                mIv5Selected.setVisibility(View.INVISIBLE);
                mIv6Selected.setVisibility(View.INVISIBLE);
                mIv7Selected.setVisibility(View.INVISIBLE);
                mIv8Selected.setVisibility(View.INVISIBLE);
                break;
            case R.id.enrollmanagermoneystate_layout_1:
                // Each row toggles its own code: a present code is removed, otherwise it is added.
                // Under type 1 the list is cleared before adding, which makes the picker
                // single-choice; for example, with "5" held, tapping row 8 leaves only "6". Other
                // types accumulate, so under type 0 tapping row 1 then row 5 gives ["-2", "1"].
                if (mSelected.contains("-2")) {
                    mSelected.remove("-2");
                } else {
                    if (getArguments().getInt("type", 0) == 1) {
                        mSelected.clear();
                    }
                    mSelected.add("-2");
                }
                // change redraws all nine ticks from the list after every toggle, including the
                // default tick once the list is empty.
                change();
                break;
            case R.id.enrollmanagermoneystate_layout_2:
                if (mSelected.contains("-1")) {
                    mSelected.remove("-1");
                } else {
                    if (getArguments().getInt("type", 0) == 1) {
                        mSelected.clear();
                    }
                    mSelected.add("-1");
                }
                change();
                break;
            case R.id.enrollmanagermoneystate_layout_3:
                if (mSelected.contains("3")) {
                    mSelected.remove("3");
                } else {
                    if (getArguments().getInt("type", 0) == 1) {
                        mSelected.clear();
                    }
                    mSelected.add("3");
                }
                change();
                break;
            case R.id.enrollmanagermoneystate_layout_4:
                if (mSelected.contains("4")) {
                    mSelected.remove("4");
                } else {
                    if (getArguments().getInt("type", 0) == 1) {
                        mSelected.clear();
                    }
                    mSelected.add("4");
                }
                change();
                break;
            case R.id.enrollmanagermoneystate_layout_5:
                if (mSelected.contains("1")) {
                    mSelected.remove("1");
                } else {
                    if (getArguments().getInt("type", 0) == 1) {
                        mSelected.clear();
                    }
                    mSelected.add("1");
                }
                change();
                break;
            case R.id.enrollmanagermoneystate_layout_6:
                if (mSelected.contains("2")) {
                    mSelected.remove("2");
                } else {
                    if (getArguments().getInt("type", 0) == 1) {
                        mSelected.clear();
                    }
                    mSelected.add("2");
                }
                change();
                break;
            case R.id.enrollmanagermoneystate_layout_7:
                if (mSelected.contains("5")) {
                    mSelected.remove("5");
                } else {
                    if (getArguments().getInt("type", 0) == 1) {
                        mSelected.clear();
                    }
                    mSelected.add("5");
                }
                change();
                break;
            case R.id.enrollmanagermoneystate_layout_8:
                if (mSelected.contains("6")) {
                    mSelected.remove("6");
                } else {
                    if (getArguments().getInt("type", 0) == 1) {
                        mSelected.clear();
                    }
                    mSelected.add("6");
                }
                change();
                break;
            case R.id.enrollmanagermoneystate_btn_ok: {
                // Joins the codes in list order with commas and then drops the trailing comma, so
                // ["-2", "1"] becomes "-2,1". An empty list skips the delete, which would
                // otherwise call deleteCharAt(-1) and throw, and reports "".
                StringBuffer buffer = new StringBuffer();
                for (String s : mSelected) {
                    buffer.append(s).append(",");
                }
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                // Sent only when a listener is set. Neither mSelected nor mState is changed by Ok.
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(buffer.toString());
                }
                break;
            }
        }
    }

    /**
     * Redraws the ticks from mSelected. An empty list shows only the default tick. Otherwise the
     * default tick is hidden and each row is ticked exactly when its code is in the list.
     */
    private void change() {
        if (EmptyUtil.isEmpty(mSelected)) {
            mIvDefaultSelected.setVisibility(View.VISIBLE);
            mIv1Selected.setVisibility(View.INVISIBLE);
            mIv2Selected.setVisibility(View.INVISIBLE);
            mIv3Selected.setVisibility(View.INVISIBLE);
            mIv4Selected.setVisibility(View.INVISIBLE);
            mIv5Selected.setVisibility(View.INVISIBLE);
            mIv6Selected.setVisibility(View.INVISIBLE);
            mIv7Selected.setVisibility(View.INVISIBLE);
            mIv8Selected.setVisibility(View.INVISIBLE);
        } else {
            mIvDefaultSelected.setVisibility(View.INVISIBLE);
            mIv1Selected
                    .setVisibility(mSelected.contains("-2") ? View.VISIBLE
                            : View.INVISIBLE);
            mIv2Selected
                    .setVisibility(mSelected.contains("-1") ? View.VISIBLE
                            : View.INVISIBLE);
            mIv3Selected.setVisibility(mSelected.contains("3") ? View.VISIBLE
                    : View.INVISIBLE);
            mIv4Selected.setVisibility(mSelected.contains("4") ? View.VISIBLE
                    : View.INVISIBLE);
            mIv5Selected.setVisibility(mSelected.contains("1") ? View.VISIBLE
                    : View.INVISIBLE);
            mIv6Selected.setVisibility(mSelected.contains("2") ? View.VISIBLE
                    : View.INVISIBLE);
            mIv7Selected.setVisibility(mSelected.contains("5") ? View.VISIBLE
                    : View.INVISIBLE);
            mIv8Selected.setVisibility(mSelected.contains("6") ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    /**
     * Only stores the comma-separated codes, which take effect on the next initContent. The split
     * there does not trim, so " 1" would not match row 5's "1".
     */
    public void init(String state) {
        this.mState = state;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.mOnEmptyClickListener = listener;
    }

    public void setOnStateClickListener(OnStateClickListener listener) {
        this.mOnStateClickListener = listener;
    }

    /**
     * Receives the joined code string from Ok, which is empty when nothing is selected.
     */
    public interface OnStateClickListener {
        void onClick(String state);
    }

}
