/*
 * Hosts two reprice fragments in one container and switches between them with a two-option tab
 * bar. initContent adds both fragments hidden in a single transaction, then calls changeTab to
 * show the NO fragment, mark its tab selected and show its indicator view. Taps on the tab
 * layouts, or a call to intentToYes, go through changeTab. changeTab hides the other fragment
 * rather than replacing it, so both stay added and keep their state. The back image finishes the
 * activity.
 */
package com.aldevik.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldevik.BaseActivity;
import com.aldevik.fragment.reprice.NoRepriceFragment;
import com.aldevik.fragment.reprice.YesRepriceFragment;

public class RepriceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;

    private LinearLayout mLayoutNo;
    private View mVNo;
    private LinearLayout mLayoutYes;
    private View mVYes;
    
    private NoRepriceFragment mNoRepriceFragment;
    private YesRepriceFragment mYesRepriceFragment;
    
    /**
     * Null until the first changeTab call, so the initial changeTab(Tab.NO) in initContent always
     * passes the inequality check and sets up the tab bar.
     */
    private Tab mTab;
    
    private enum Tab {
        YES, NO
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_reprice;
    }

    @Override
    protected void initViews() {
        mIvBack = (ImageView) findViewById(R.id.reprice_iv_back);
        
        mLayoutNo = (LinearLayout) findViewById(R.id.reprice_layout_no);
        mVNo = findViewById(R.id.reprice_v_no);
        mLayoutYes = (LinearLayout) findViewById(R.id.reprice_layout_yes);
        mVYes = findViewById(R.id.reprice_v_yes);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        
        mLayoutNo.setOnClickListener(this);
        mLayoutYes.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        mNoRepriceFragment = new NoRepriceFragment();
        mYesRepriceFragment = new YesRepriceFragment();
        
        // Both fragments must be added before any show or hide. This transaction is committed
        // before the one in changeTab, and committed transactions run in order, so the later show
        // finds both fragments already added.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.reprice_layout_container, mNoRepriceFragment);
        ft.add(R.id.reprice_layout_container, mYesRepriceFragment);
        ft.hide(mNoRepriceFragment);
        ft.hide(mYesRepriceFragment);
        ft.commit();
        
        changeTab(Tab.NO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.reprice_iv_back:
            finish();
            break;
        case R.id.reprice_layout_no:
            changeTab(Tab.NO);
            break;
        case R.id.reprice_layout_yes:
            changeTab(Tab.YES);
            break;

        default:
            break;
        }
    }
    
    private void changeTab(Tab tab) {
        // A tap on the tab that is already selected is ignored, so no redundant transaction is
        // committed.
        if (mTab != tab) {
            mTab = tab;
            
            // Selected state and indicator visibility are derived from mTab, so exactly one tab
            // layout is selected and one indicator view is visible.
            mLayoutNo.setSelected(mTab == Tab.NO);
            mVNo.setVisibility(mTab == Tab.NO ? View.VISIBLE : View.GONE);
            
            mLayoutYes.setSelected(mTab == Tab.YES);
            mVYes.setVisibility(mTab == Tab.YES ? View.VISIBLE : View.GONE);
            
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            switch (mTab) {
            case NO:
                ft.show(mNoRepriceFragment);
                ft.hide(mYesRepriceFragment);
                break;
            case YES:
                ft.show(mYesRepriceFragment);
                ft.hide(mNoRepriceFragment);
                break;

            default:
                break;
            }
            ft.commit();
        }
    }
    
    /**
     * Public way to switch to the YES tab through the same path as a tap. It uses the fragments
     * created in initContent.
     */
    public void intentToYes() {
        changeTab(Tab.YES);
    }
}
