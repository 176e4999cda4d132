/*
 * Lists sub-accounts with the account name and a fixed masked password. Taps on a row's edit icon
 * are forwarded to a listener passed in at construction, which receives that row's name, password
 * and id.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.SonAccountUserInfo;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class ChildAccountAdapter extends BaseListAdapter<SonAccountUserInfo> {
  /**
   * May be null, in which case taps on the edit icon do nothing.
   */
  private OnEditAccountListenner onEditAccountListenner;
	public ChildAccountAdapter(Context context,List<SonAccountUserInfo> datas,OnEditAccountListenner onEditAccountListenner) {
		super(context, datas);
		this.onEditAccountListenner=onEditAccountListenner;
	}
	class ViewHolder {
		@Id(id = R.id.listitem_childaccount_tv_account)
		TextView mTvAccount;
		@Id(id = R.id.listitem_childaccount_tv_password)
		TextView mTvPassword;
		@Id(id = R.id.listitem_childaccount_iv_edit)
		ImageView mIvEdit;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_child_account;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}


	@Override
	protected void fillContent(ViewGroup parent, View convertView,Object viewholder,final SonAccountUserInfo entity,int position) {
    // Reads the item by position rather than using the entity parameter. The final local is
    // captured by the click listener, so each row reports its own account.
    final SonAccountUserInfo sonAccountUserInfo=get(position);
	ViewHolder holder = (ViewHolder) viewholder;
    holder.mTvAccount.setText(sonAccountUserInfo.getName());
    // A fixed six-dot mask is shown whatever the password length. The real password only leaves
    // the adapter through the listener.
    holder.mTvPassword.setText("●●●●●●");
    // A new listener replaces the previous one on every bind, so a reused icon always refers to
    // the row it currently shows.
    holder.mIvEdit.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(onEditAccountListenner!=null){
				onEditAccountListenner.onEditAccount(sonAccountUserInfo.getName(), sonAccountUserInfo.getPass(),sonAccountUserInfo.getId());
			}
		}
	});
	}
	public interface OnEditAccountListenner{
		public void onEditAccount(String accountName,String accountPsw,String accountId);
	}
}
