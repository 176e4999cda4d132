/*
 * Renders a person's timeline of events as list rows, each with a dot image, a two-line time and a
 * coloured sentence chosen by event type. fillContent picks the dot by position and reformats the
 * time. getText then turns the entity's type and fields into HTML font markup, which Html.fromHtml
 * parses into a Spanned for the content view. Only the first row gets the selected dot; every
 * other row is reset to the normal one.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.PeopleInfo;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class PeopleDetailDynamicAdapter extends
		BaseListAdapter<PeopleInfo.Dynamic> {

	public PeopleDetailDynamicAdapter(Context context,
			List<PeopleInfo.Dynamic> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_people_detail_dynamic;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, PeopleInfo.Dynamic entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		if (position == 0) {
			holder.mIvPoint
					.setImageResource(R.drawable.ic_dynamic_ponit_selected);
		} else {
			holder.mIvPoint
					.setImageResource(R.drawable.ic_dynamic_ponit_normal);
		}
		// A time such as "aaaa-bb-cc" is split on dashes and shown as "aaaa" on one line with
		// "bb-cc" below it; a null time or fewer than three parts throws, and the catch clears the
		// text instead.
		try {
			String[] date = entity.getTime().split("-");
			holder.mTvTime.setText(date[0] + "\n" + date[1] + "-" + date[2]);
		} catch (Exception e) {
			holder.mTvTime.setText(null);
		}
		holder.mTvContent.setText(getText(entity));
	}

	/**
	 * Each case wraps fixed words around the entity's fields inside font tags of two colours; only
	 * the default case yields plain text.
	 */
	private Spanned getText(PeopleInfo.Dynamic entity) {
		String text = null;
		switch (entity.getType()) {
		// 1-登记 2-报名 3-转报名 4-入职 5-离职 7-面试通过 8-面试不通过 9-未参加面试
		// 10-入职失败 11-不符合招聘条件 12-从来源报名 13-推广登记 14-取消报名
		case 1:
			/* 在<服务商>登记 */
			text = "<font  color='#00ADEB'>在</font> <font color='#333333'>"
					+ entity.getServiceName()
					+ "</font> <font color ='#00ADEB'>登记</font>";
			break;
		case 12:
			/* 在<来源>报名到<公司> */
			text = "<font  color='#00ADEB'>在</font> <font color='#333333'>"
					+ entity.getSource()
					+ "</font> <font color ='#00ADEB'>报名到</font><font color = '#333333'> "
					+ entity.getCompany() + "</font>";
			break;
		case 13:
			/* 在<服务商>通过推广途径登记 */
			text = "<font  color='#00ADEB'>在</font> <font color='#333333'>"
					+ entity.getServiceName()
					+ " 通过推广途径</font> <font color ='#00ADEB'>登记</font>";
			break;

		case 2:
			/* 在<服务商>报名到<公司> */
			text = "<font  color='#00ADEB'>在</font> <font color='#333333'>"
					+ entity.getServiceName()
					+ "</font> <font color ='#00ADEB'>报名到</font><font color = '#333333'> "
					+ entity.getCompany() + "</font>";
			break;
		case 3:
			/* 在<服务商>转报名到<公司> */
			text = "<font  color='#00ADEB'>在</font> <font color='#333333'>"
					+ entity.getServiceName()
					+ "</font> <font color ='#00ADEB'>转报名到</font><font color = '#333333'> "
					+ entity.getCompany() + "</font>";
			break;
		// When getInTime is empty, the hire time shown is the event's own time; type 5 below does
		// the same with getOutTime.
		case 4:
			/* 从<服务商>入职到<公司>(入职时间) */
			// 没有入职时间时使用动态时间
			text = "<font  color='#00ADEB'>从</font> <font color='#333333'>"
					+ entity.getServiceName() + "</font>" + " "
					+ "<font color ='#00ADEB'>" + "入职到" + "</font>"
					+ "<font color = '#333333'>" + " " + entity.getCompany()
					+ "(入职时间"
					+ (EmptyUtil.isEmpty(entity.getInTime()) ? entity.getTime()
							: entity.getInTime()) + ")" + "</font>";
			break;
		case 5:
			/* 从<公司>离职(离职时间) */
			// 没有离职时间时使用动态时间
			text = "<font  color='#00ADEB'>从</font> <font color='#333333'>"
					+ entity.getCompany() + "</font>" + " "
					+ "<font color ='#00ADEB'>" + "离职" + "</font>"
					+ " <font color='#333333'>" + "(离职时间"
					+ (EmptyUtil.isEmpty(entity.getOutTime()) ? entity.getTime()
							: entity.getOutTime()) + ")" + "</font>";
			break;
		// Types 7 and 8 share one template and differ only in the closing words, which are chosen
		// by checking the type again.
		case 7:
		case 8:
			/* 在<公司>面试通过 / 面试未通过 */
			text = "<font  color='#00ADEB'>在</font> <font color='#333333'>"
					+ entity.getCompany() + "</font> <font color ='#00ADEB'>"
					+ (entity.getType() == 7 ? "面试通过" : "面试未通过") + "</font>";
			break;
		case 9:
			/* 未参加<公司>的面试 */
			text = "<font  color='#00ADEB'>未参加</font>  <font color='#333333'>"
					+ entity.getCompany()
					+ "</font> <font color ='#00ADEB'>的面试</font>";
			break;
		case 10:
			/* 在<公司>入职失败，有原因时附上原因 */
			text = "<font  color='#00ADEB'>在</font> <font color='#333333'>"
					+ entity.getCompany() + "</font> <font color ='#00ADEB'>"
					+ "入职失败" + "</font>";
			// The reason is appended only when the description is non-empty; type 14 below follows
			// the same rule.
			if (!EmptyUtil.isEmpty(entity.getDescription())) {
				text += " <font color='#333333'>" + "原因:"
						+ "</font>" + "<font color ='#00ADEB'>"
						+ entity.getDescription() + "</font>";
			}
			break;
		case 14:
			/* 从<公司>取消报名，有原因时附上原因 */
			text = "<font  color='#00ADEB'>从</font> <font color='#333333'>"
					+ entity.getCompany() + "</font>"
					+ " "
					+ "<font color ='#00ADEB'>取消报名</font>"
					+ " <font color='#333333'>";
			if (!EmptyUtil.isEmpty(entity.getDescription())) {
				text += " <font color='#333333'>" + "原因:"
						+ "</font>" + "<font color ='#00ADEB'>"
						+ entity.getDescription() + "</font>";
			}
			break;
		case 11:
			/* 不符合<公司>招聘条件 */
			text = "<font  color='#00ADEB'>不符合</font> <font color='#333333'>"
					+ entity.getCompany()
					+ "</font> <font color ='#00ADEB'>招聘条件</font>";
			break;

		// Any type without its own case gets the plain 无状态 text, which fromHtml returns as it is.
		default:
			text = "无状态";
			break;
		}
		return Html.fromHtml(text);
	}

	class ViewHolder {
		@Id(id = R.id.listitem_people_detail_dynamic_iv_point)
		ImageView mIvPoint;

		@Id(id = R.id.listitem_people_detail_dynamic_tv_content)
		TextView mTvContent;

		@Id(id = R.id.listitem_people_detail_dynamic_tv_time)
		TextView mTvTime;
	}
}
