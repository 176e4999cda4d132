/*
 * Supplies rows from either a List or an array; the constructor chooses the source and records it
 * in mType. getCount, getItem and get switch on mType and give 0 or null when the source is null.
 * For a new row, getView inflates the subclass layout and asks for a holder object. It fills the
 * holder's @Id fields by reflection and stores the holder as the row tag. Recycled rows take the
 * holder back from their tag, and subclasses bind data in fillContent.
 */
package com.aldevik.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.aldevik.activity.adatper.annotation.Id;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 基本的ListView和GridView的适配器，既可以构造List也可以构造Array
 */
public abstract class BaseFinanceListAdapter<T> extends BaseAdapter {

	/** 上下文 */
	protected Context mContext;
	/** 布局渲染工具 */
	private LayoutInflater mInflater;
	/** 使用List作适配 */
	private List<T> mListDatas;
	/**
	 * Set only by the varargs constructor; calling it with no items gives an empty array and a
	 * count of 0.
	 */
	private T[] mArrayDatas;
	/**
	 * Fixed at construction; only the source it names is ever read.
	 */
	private Type mType;
	
	/** ItemView布局对应ViewHolder对象 */
	private Object mViewHolder;

	/** 使用List构造适配器 */
	public BaseFinanceListAdapter(Context context, List<T> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListDatas = datas;
		mType = Type.LIST;
	}
	
	/** 使用Array构造适配器 */
	public BaseFinanceListAdapter(Context context, T... datas) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mArrayDatas = datas;
		mType = Type.ARRAY;
	}

	@Override
	public int getCount() {
		int count = 0;
		switch (mType) {
		case LIST:
			if (mListDatas != null) {
				count = mListDatas.size();
			}
			break;
		case ARRAY:
			if (mArrayDatas != null) {
				count = mArrayDatas.length;
			}
		default:
			break;
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		switch (mType) {
		case LIST:
			if (mListDatas != null) {
				item = mListDatas.get(position);
			}
			break;
		case ARRAY:
			if (mArrayDatas != null) {
				item = mArrayDatas[position];
			}
		default:
			break;
		}
		
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}

	/** 获取List数据源 */
	public List<T> getListDatas() {
		return mListDatas;
	}
	
	/** 获取Array数据源 */
	public T[] getArrayDatas() {
		return mArrayDatas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 优化一：创建ItemView */
		if (convertView == null) {
			convertView = mInflater.inflate(getLayoutResId(position), null);
			mViewHolder = getViewHolder(position); // 获取ViewHolder对象
			initViewHolder(convertView);
		} else {
			// A recycled row keeps the holder stored by initViewHolder, so its views are not
			// looked up again.
			mViewHolder = convertView.getTag();
		}

		fillContent(parent, convertView, mViewHolder, get(position), position); // ListView或GridView的Item布局控件挂接数据

		return convertView;
	}

	public T get(int position) {
		T item = null;
		switch (mType) {
		case LIST:
			if (mListDatas != null) {
				item = mListDatas.get(position);
			}
			break;
		case ARRAY:
			if (mArrayDatas != null) {
				item = mArrayDatas[position];
			}
		default:
			break;
		}
		return item;
	}

	/** 初始化ViewHolder，获取ItemView中的控件 */
	private void initViewHolder(View convertView) {
		// When getViewHolder returns null this method sets no tag, and fillContent receives null.
		if (mViewHolder != null) {
			// getDeclaredFields covers only the holder's own class, so @Id fields inherited from a
			// superclass are not filled.
			Field[] fields = mViewHolder.getClass().getDeclaredFields(); // 获取ViewHolder包含的变量
			for (Field field : fields) {
				if (field.isAnnotationPresent(Id.class)) { // 判断加上注解Id的Field字段
					Id id = field.getAnnotation(Id.class);
					View view = convertView.findViewById(id.id());
					// A field whose id is not found in the row keeps its previous value.
					if (view != null) {
						try {
							field.setAccessible(true); // 设置权限，必点
							field.set(mViewHolder, view); // 为变量赋值
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			convertView.setTag(mViewHolder);
		}
	}

	/**
	 * @param parent
	 *            ListView或GridView项
	 * @param convertView
	 *            相应的Item了View项
	 * @param holder
	 *            ItemView的Tag对应的M持有者
	 * @param position
	 *            当前的Item了View索引
	 */
	protected abstract void fillContent(ViewGroup parent, View convertView, Object holder, T item, int position);

	/** 获取ItemView布局Id */
	protected abstract int getLayoutResId(int position);

	/** 对于每一个不同的View创建对应的ItemView缓存类 */
	protected abstract Object getViewHolder(int position);
	
	private enum Type {
		LIST,
		ARRAY
	}
}
