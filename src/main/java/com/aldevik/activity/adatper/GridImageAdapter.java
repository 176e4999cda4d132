/*
 * Shows the chosen LocalMedia images as square cells. One extra add cell sits at the end while
 * fewer than selectMax images are chosen. Image taps go to the optional OnItemClickListener, and
 * taps on the add cell go to the listener given in the constructor.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.units.Util;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * 已选图片的网格：每张图一格，未满 selectMax 时末尾多一格"添加"，点它回调 onAddPicClick
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list;
    /**
     * With 3 images and the default of 9 there are 4 cells, the last being the add cell. With 9
     * images there are 9 cells and no add cell.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mContext = context;
        mOnAddPicClickListener = listener;
    }

    /**
     * Only the reference is stored, so the caller must notify the adapter after setting or
     * changing the list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * A null list counts as empty and gives a single add cell.
     */
    private int size() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemCount() {
        return size() < selectMax ? size() + 1 : size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        // Every cell is an 80dp square ImageView made in code, and there is only one view type.
        int side = Util.dip2px(mContext, 80);
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ImageView image = (ImageView) holder.itemView;
        // The position equal to size() is the add cell, which exists only while size() <
        // selectMax. The add listener is called without a null check, so it must be given.
        if (position == size()) {
            image.setImageResource(R.drawable.ic_addauth);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            // Each image is loaded from its LocalMedia path as a file.
            Glide.with(mContext).load(new File(list.get(position).getPath())).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // getAdapterPosition gives the position at the time of the click rather
                        // than at bind.
                        mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
