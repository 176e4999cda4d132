/*
 * Shows areas as expandable groups with their cities as children. A tap on a city flips its
 * checked flag in the shared beans and redraws the list. getIds later walks the same beans to
 * gather the checked city ids. The handler is fitted onto the list passed in, so the adapter and
 * that list go together.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.view.SuperExpandableListView;

import java.util.List;

/**
 * 地区筛选：一级为地区，二级为城市，点击城市切换选中（可多选），getIds 取选中城市的 id
 */
public class FilterRecyclerAdapter extends BaseExpandableListAdapter {
    /**
     * These are the caller's own area beans. The checked flags are written straight into them, so
     * the caller sees the selection and it lasts across refreshes.
     */
    private List<HomeFilterBean.AreaBean> mList;
    private Context mContext;

    public FilterRecyclerAdapter(List<HomeFilterBean.AreaBean> list, Context context, SuperExpandableListView listView) {
        mList = list;
        mContext = context;
        // This replaces any child-click handler on the given list. Returning true consumes the
        // click, and each tap flips one city, so a second tap clears it.
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            HomeFilterBean.AreaBean.CitysBean city = getChild(groupPosition, childPosition);
            city.setChecked(!city.isChecked());
            notifyDataSetChanged();
            return true;
        });
    }

    /** 选中城市的 id，用逗号隔开；一个都没选时为 "" */
    public String getIds() {
        // Areas with a null city list are skipped. For example, with cities 3 and 7 checked in two
        // areas, the result is "3,7", because a comma is added only when something is already
        // written.
        StringBuilder ids = new StringBuilder();
        for (HomeFilterBean.AreaBean area : mList) {
            if (area.getCitys() == null) {
                continue;
            }
            for (HomeFilterBean.AreaBean.CitysBean city : area.getCitys()) {
                if (city.isChecked()) {
                    ids.append(ids.length() == 0 ? "" : ",").append(city.getId());
                }
            }
        }
        return ids.toString();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HomeFilterBean.AreaBean.CitysBean> citys = mList.get(groupPosition).getCitys();
        // A null city list counts as no children, so getChild is never asked for that area.
        return citys == null ? 0 : citys.size();
    }

    @Override
    public HomeFilterBean.AreaBean getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public HomeFilterBean.AreaBean.CitysBean getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getCitys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so they are not treated as lasting
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_area_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_filter_area_group)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Views are recycled, so the name and color are set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_area_child_item, parent, false);
        }
        HomeFilterBean.AreaBean.CitysBean city = getChild(groupPosition, childPosition);
        TextView name = convertView.findViewById(R.id.tv_filter_area_child);
        name.setText(city.getName());
        name.setTextColor(mContext.getResources().getColor(city.isChecked() ? R.color.money_color : R.color.text_usual_color));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
