/*
 * Shows the child accounts in a list and lets the user add or edit one through
 * AddNewAccountDialog. The list object is shared with ChildAccountAdapter, and getAccountList
 * refills it in place and notifies the adapter. Both the add dialog and the edit dialog report
 * back through onAddChildAccountSuccess, which fetches the whole list again. The adapter is
 * created in initContent before the first fetch, because onResult calls
 * mAdapter.notifyDataSetChanged.
 */
package com.aldevik.fragment.accountmanager;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.adapter.ChildAccountAdapter;
import com.aldevik.bean.SonAccountUserInfo;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.AddNewAccountDialog;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 子账号
 */
public class ChildAccountFragment extends BaseFragment implements View.OnClickListener,AddNewAccountDialog.onAddChildAccountSuccessListenner,ChildAccountAdapter.OnEditAccountListenner {

	// 显示
	private ListView mLvDisplay;
	// 添加
	private Button mBtnAdd;

	private ChildAccountAdapter mAdapter;
	/**
	 * This same instance is given to the adapter, so it is changed with clear and fill rather than
	 * replaced; a new list object would leave the adapter showing the old rows.
	 */
	private List<SonAccountUserInfo> sonAccountUserInfos = new ArrayList<SonAccountUserInfo>();
	private LoadingDialog mLoadingDialog;

	@Override
	protected int getContentView() {
		return R.layout.fragment_child_account;
	}

	@Override
	protected void initViews() {
		mLvDisplay = (ListView) findViewById(R.id.childaccount_lv_display);
		mBtnAdd = (Button) findViewById(R.id.childaccount_btn_add);
		// Shared by every getAccountList call; each callback branch dismisses it.
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void setListener() {
		mBtnAdd.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mAdapter = new ChildAccountAdapter(mContext, sonAccountUserInfos,this);
		mLvDisplay.setAdapter(mAdapter);
		// The first load starts right after the adapter is attached.
		getAccountList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.childaccount_btn_add:
			// Uses the (context, true) constructor, while onEditAccount uses the one taking
			// username and userid. Registering the fragment as listener makes a successful save
			// reload the list.
			AddNewAccountDialog accountDialog = new AddNewAccountDialog(mContext,true);
						accountDialog.setOnAccountSuccessListenner(ChildAccountFragment.this);
						accountDialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onAddChildAccountSuccess() {
		// Fetches the whole list from the server again instead of changing rows locally.
		getAccountList();
	}

	@Override
	public void onEditAccount(String username	,String passwd,String userid) {
		AddNewAccountDialog dialog=new AddNewAccountDialog(mContext, username, userid);
					dialog.setOnAccountSuccessListenner(ChildAccountFragment.this);
					dialog.show();
	}

	private void getAccountList() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getChildAccount(
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						// Only state 1 replaces the rows; on any other state the old rows stay and
						// the server's msg is shown.
						switch (response.optInt("state")) {
						case 1:
							// Cleared first so that a reload does not stack new rows onto old
							// ones; getSonAccountJson fills the list passed to it from the
							// response.
							sonAccountUserInfos.clear();
							new SonAccountUserInfo().getSonAccountJson(
									sonAccountUserInfos, response);
							mAdapter.notifyDataSetChanged();
							break;

						default:
							Toast.makeText(mContext, response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						// A network failure keeps the rows already shown.
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});

	}
	
	
	

}
