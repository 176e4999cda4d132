/*
 * Base class for ListView adapters whose data is a List or an array, chosen by the constructor and
 * recorded in mType. getView inflates the subclass layout once per new row and gets a holder
 * object from getViewHolder. It then reflects over that holder's fields marked with Id, assigning
 * each field the matching child view, and keeps the holder in the row's tag. Rows that are reused
 * take their holder back from the tag. Every row, new or reused, is then passed to fillContent
 * with its item.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.aldevik.activity.adatper.annotation.Id;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mListDatas;
    private T[] mArrayDatas;
    private LayoutInflater mInflater;
    /**
     * Records which of the two data fields is in use. The other field stays null.
     */
    private Type mType;
    /**
     * Holds the holder of the row most recently passed to getView. It is overwritten on every
     * call, so it is only valid inside that call.
     */
    private Object mViewHolder;

    private enum Type {
        LIST, ARRAY
    }

    public BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mListDatas = list;

        mType = Type.LIST;
    }

    /**
     * A call with a single List argument selects the list constructor, because Java prefers a
     * non-varargs overload. This constructor is used for arrays or separate items.
     */
    public BaseListAdapter(Context context, T... array) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mArrayDatas = array;

        mType = Type.ARRAY;
    }

    @Override
    public int getCount() {
        switch (mType) {
            case LIST:
                // A null source counts as empty, so the list shows no rows rather than failing.
                return mListDatas != null ? mListDatas.size() : 0;
            case ARRAY:
                return mArrayDatas != null ? mArrayDatas.length : 0;
        }
        // This return is never reached, but the compiler needs it because the enum switch is not
        // treated as covering every case.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        switch (mType) {
            case LIST:
                return mListDatas != null ? mListDatas.get(position) : null;
            case ARRAY:
                return mArrayDatas != null ? mArrayDatas[position] : null;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when items are inserted or removed.
        return position;
    }

    /**
     * 获取数据
     */
    public List<T> getListDatas() {
        return mListDatas;
    }

    /**
     * 获取数据
     */
    public T[] getArrayDatas() {
        return mArrayDatas;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convert, ViewGroup parent) {
        if (convert == null) {
            convert = mInflater.inflate(getLayoutResId(), null);
            // The holder must be assigned to mViewHolder before initViewHolder runs, because that
            // method reads this field.
            mViewHolder = getViewHolder();
            initViewHolder(convert);
        } else {
            // A reused row gets back the holder stored by initViewHolder. If getViewHolder
            // returned null, the tag was never set, and fillContent receives null.
            mViewHolder = convert.getTag();
        }

        fillContent(parent, convert, mViewHolder, get(position), position);
        return convert;
    }

    @SuppressWarnings("unchecked")
    public T get(int position) {
        switch (mType) {
            case LIST:
                return mListDatas != null ? mListDatas.get(position) : null;
            case ARRAY:
                return mArrayDatas != null ? mArrayDatas[position] : null;
        }
        return null;
    }

    /**
     * @description 获取布局资源文件ID，由子类实现
     */
    protected abstract int getLayoutResId();

    /**
     * @description 获取ViewHodler实体类
     */
    protected abstract Object getViewHolder();

    /**
     * @description 根据注解初始化显示内容。
     */
    private void initViewHolder(View convert) {
        // With no holder there is nothing to fill, and the row is left without a tag.
        if (mViewHolder == null) {
            return;
        }

        // getDeclaredFields returns only the fields declared in the holder's own class, so
        // annotated fields in a superclass are not filled.
        Field[] fields = mViewHolder.getClass().getDeclaredFields();

        View childView = null;
        for (Field field : fields) {
            if (field.isAnnotationPresent(Id.class)) {
                childView = convert.findViewById(field.getAnnotation(Id.class).id());
                // A field whose id is not found in the row layout stays null.
                if (childView != null) {
                    try {
                        field.setAccessible(true);
                        field.set(mViewHolder, childView);
                    } catch (Exception e) {
                        // A field that cannot be set is logged and skipped, and the loop continues
                        // with the remaining fields.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Storing the holder in the tag lets the reuse branch of getView skip the reflection.
        convert.setTag(mViewHolder);
    }

    /**
     * @description 填充显示内容
     */
    protected abstract void fillContent(ViewGroup vg, View convert, Object viewHolder, T item, int position);
}
