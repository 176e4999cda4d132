/*
 * ArrayAdapter whose filter passes every item through unchanged, so typed text never hides
 * entries. performFiltering returns the whole backing list; publishResults refreshes the view, or
 * invalidates it when the list is empty.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * 发布招聘时公司名称的联想列表. 列表已是服务器按输入搜出的结果, 所以过滤时原样全部显示,
 * 条目 id 即在列表中的序号.
 */
public class SearchCompanyAdapter<T> extends ArrayAdapter<T> {

	private List<T> mObjects;

	public SearchCompanyAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		this.mObjects = objects;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// mObjects is the list given to the superclass, so changes made to it show up on
				// the next filter pass.
				results.values = mObjects;
				results.count = mObjects.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
	}
}
