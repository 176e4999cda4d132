/*
 * Builds the account management screen, whose shape depends on the user type read from
 * DataManager. Type 2 gets the password-change title and sees only the password fragment declared
 * in the layout; every other type has that fragment hidden. Type 1 also gets two fragments added
 * into a container and a two-tab row, and changeTab switches between them by showing one and
 * hiding the other. For every type other than 1 the tab row is set to GONE, so its clicks cannot
 * reach changeTab.
 */
package com.aldevik.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.fragment.accountmanager.ChangePasswordFragment;
import com.aldevik.fragment.accountmanager.ChildAccountFragment;
import com.aldevik.manager.DataManager;

/**
 * @Description: 账号管理
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView mIvBack;
	private TextView mTitle;
	private LinearLayout mLayoutChild,mLayoutChangePassword;
	private View mVChild,mVChangePassword;
	private ChildAccountFragment mChildAccountFragment;
	private ChangePasswordFragment mChangePasswordFragment,mChildFragment;

	@Override
	protected int getContentView() {
		return R.layout.activity_account_manager;
	}

	@Override
	protected void initViews() {
		mIvBack=(ImageView) findViewById(R.id.accountmanager_iv_back);
		mTitle=(TextView) findViewById(R.id.accountmanage_tv_title);
		mLayoutChild=(LinearLayout) findViewById(R.id.accountmanager_layout_child);
		mVChild=findViewById(R.id.accountmanager_v_child);
		mLayoutChangePassword=(LinearLayout) findViewById(R.id.accountmanager_layout_change_password);
		mVChangePassword=findViewById(R.id.accountmanager_v_change_password);
		// Looks up the fragment embedded in the layout rather than creating one; initContent shows
		// or hides it by user type.
		mChildFragment=(ChangePasswordFragment) getSupportFragmentManager().findFragmentById(R.id.childfragment);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutChild.setOnClickListener(this);
		mLayoutChangePassword.setOnClickListener(this);
	}

	@Override
	protected void initContent() {		
		mTitle.setText(DataManager.getInstance(this).getUserType()==2?"密码修改":"账户管理");
		// 若子账户进入，显示密码修改页面
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if(DataManager.getInstance(this).getUserType()==2)ft.show(mChildFragment);
		else ft.hide(mChildFragment);
		ft.commit();
		// Both fragments are added and hidden in a single transaction, then the first tab is
		// applied through changeTab, so exactly one of them is visible after start.
		if(DataManager.getInstance(this).getUserType()==1){
			mChildAccountFragment = new ChildAccountFragment();
			mChangePasswordFragment = new ChangePasswordFragment();
			FragmentTransaction trasction = getSupportFragmentManager().beginTransaction();
			trasction.add(R.id.accountmanager_layout_container, mChildAccountFragment);
			trasction.add(R.id.accountmanager_layout_container, mChangePasswordFragment);
			trasction.hide(mChildAccountFragment);
			trasction.hide(mChangePasswordFragment);
			trasction.commit();
			// mTab is still null here, so the equality check in changeTab passes and the child tab
			// is applied.
			changeTab(Tab.CHILD);
		} else { // 只有密码修改一页: no tab row
			mLayoutChild.setVisibility(View.GONE);
			mLayoutChangePassword.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accountmanager_iv_back:
			finish();
			break;
		case R.id.accountmanager_layout_child:
			changeTab(Tab.CHILD);
			break;
		case R.id.accountmanager_layout_change_password:
			changeTab(Tab.CHANGE_PASSWORD);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 改变Tab样式
	 */
	private void changeTab(Tab tab){
		// Nothing happens when the requested tab is already current. Otherwise each tab's selected
		// state and underline view follow the new value, and one transaction shows the matching
		// fragment and hides the other. Both fragments must therefore already be added, as
		// initContent does for type 1 users.
		if(mTab!=tab){
			mTab = tab;
			
			mLayoutChild.setSelected(mTab == Tab.CHILD);
			mVChild.setVisibility(mTab == Tab.CHILD?View.VISIBLE:View.GONE);			
			mLayoutChangePassword.setSelected(mTab == Tab.CHANGE_PASSWORD);
			mVChangePassword.setVisibility(mTab == Tab.CHANGE_PASSWORD?View.VISIBLE:View.GONE);
			
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (mTab) {
			case CHILD:
				transaction.show(mChildAccountFragment);
				transaction.hide(mChangePasswordFragment);
				break;
			case CHANGE_PASSWORD:
				transaction.show(mChangePasswordFragment);
				transaction.hide(mChildAccountFragment);
				break;
			default:
				break;
			}
			transaction.commit();
		}
	}
	
	/**
	 * Currently shown tab; null until the first changeTab call.
	 */
	private Tab mTab;
	private static enum Tab{CHILD,CHANGE_PASSWORD}
}
