/*
 * Binds a grid of company photo cells: each string entry names a photo that ImageManager loads,
 * except the literal "Add", which becomes an add button. Taps go back to the activity given in the
 * constructor. The delete icon calls removePhoto with the entry, and an "Add" cell calls addPhoto,
 * so the activity owns the list and any refresh after those calls.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldevik.activity.R;
import com.aldevik.activity.ReleaseRecruitCompanyActivity;
import com.aldevik.manager.ImageManager;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class ReleaseRecruitCompanyAdapter extends BaseListAdapter<String> {
	
	private ReleaseRecruitCompanyActivity mActivity;
	
	public ReleaseRecruitCompanyAdapter(Context context, List<String> datas, ReleaseRecruitCompanyActivity activity) {
		super(context, datas);
		mActivity = activity;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.griditem_release_recruit_company;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final String entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		// Photo cells show the image and delete icon and hide the add icon, and the "Add" cell
		// does the reverse. All three are set in both branches because a recycled cell may still
		// hold the other state.
		if(!"Add".equals(entity)) {
			holder.mIvDelete.setVisibility(View.VISIBLE);
			holder.mIvImage.setVisibility(View.VISIBLE);
			holder.mIvAdd.setVisibility(View.GONE);
			// 显示工厂照
			ImageManager
					.getInstance(mContext)
					.showReleaseRecruitCompanyImage(holder.mIvImage, entity);
		}else {
			holder.mIvDelete.setVisibility(View.GONE);
			holder.mIvImage.setVisibility(View.GONE);
			holder.mIvAdd.setVisibility(View.VISIBLE);
		}
		holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.removePhoto(entity);
			}
		});
		// Photo cells get this listener too but ignore the tap. Setting it on every bind stops a
		// recycled cell from keeping an older entry's handler.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("Add".equals(entity)) {
					mActivity.addPhoto();
				}
			}
		});
	}
	
	class ViewHolder {
		@Id(id=R.id.griditem_release_recruit_company_iv_image)
		ImageView mIvImage;
		@Id(id=R.id.griditem_release_recruit_company_iv_delete)
		ImageView mIvDelete;
		@Id(id=R.id.griditem_release_recruit_company_iv_add)
		ImageView mIvAdd;
	}

}
