/*
 * Feeds a grid of service factories showing each company name, with two modes set by the owning
 * screen. With the drawer closed, getCount shows at most three tiles. In delete mode each tile
 * shows its delete icon, and a tap asks for confirmation before removeServiceFactory sends a
 * removal request. On success the request's callback drops the factory from the list, redraws the
 * grid and tells a ServiceFactoryActivity host through setSuccess.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.activity.ServiceFactoryActivity;
import com.aldevik.bean.ServiceFactory;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

public class ServiceFactoryAdapter extends BaseListAdapter<ServiceFactory> {
	/**
	 * Both flags are only stored by their setters, so the caller must call notifyDataSetChanged
	 * for the grid to pick up a change.
	 */
	private boolean mDrawerOpen = false;
	private boolean mShowDelete = false;
	/**
	 * Created once from the constructor's context and shown for every removal request.
	 */
	private LoadingDialog mLoadingDialog;

	public ServiceFactoryAdapter(Context context, List<ServiceFactory> datas) {
		super(context, datas);
		mLoadingDialog = new LoadingDialog(context);
	}

	public void setDrawerOpen(boolean isDrawerOpen) {
		this.mDrawerOpen = isDrawerOpen;
	}

	public void setShowDelete(boolean isShowDelete) {
		this.mShowDelete = isShowDelete;
	}

	/**
	 * With the drawer closed, 5 factories give 3 tiles and 2 give 2; with it open, every factory
	 * is counted.
	 */
	@Override
	public int getCount() {
		if (mDrawerOpen) {
			return super.getCount();
		} else {
			return super.getCount() > 3 ? 3 : super.getCount();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.griditem_servicefactory;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final ServiceFactory entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getCompanyName());
		// GONE removes the icon's space when not deleting; the same flag also decides what a tap
		// does below.
		holder.mIvDelete.setVisibility(mShowDelete ? View.VISIBLE : View.GONE);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Outside delete mode a tap does nothing; in it, the factory is removed only after
				// the dialog's right-hand button is pressed, and either button dismisses the
				// dialog first.
				if (mShowDelete) {
					CustomDialog dialog = new CustomDialog(mContext);
					dialog.init("提示", "是否确认删除此工厂?", "取消", "确定",
							new CustomDialog.OnCustomDialogClickListener() {

								@Override
								public void onClick(CustomDialog dialog,
										CustomDialog.Type type) {
									dialog.dismiss();
									if (type == CustomDialog.Type.RIGHT) {
										removeServiceFactory(entity);
									}
								}
							}).show();
				}
			}
		});
	}

	/**
	 * Shows the loading dialog, asks the server to remove the factory by its id, and changes local
	 * data only when the response reports success.
	 */
	private void removeServiceFactory(final ServiceFactory factory) {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).removeServiceFactory(
				factory.getId(), new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						// A state of 1 means success: List.remove matches the factory with equals,
						// the grid redraws, and a host that is a ServiceFactoryActivity is
						// notified. Any other state shows the server's msg text.
						if (response.optInt("state") == 1) {
							getListDatas().remove(factory);
							notifyDataSetChanged();

							if (mContext instanceof ServiceFactoryActivity) {
								((ServiceFactoryActivity) mContext)
										.setSuccess();
							}
							Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(mContext,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						// Every callback dismisses the loading dialog first so it does not stay up
						// after the request ends.
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	class ViewHolder {
		@Id(id = R.id.griditem_servicefactory_tv_name)
		TextView mTvName;

		@Id(id = R.id.griditem_servicefactory_iv_delete)
		ImageView mIvDelete;
	}
}
