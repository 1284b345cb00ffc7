/*
 * Shows a list of ImageItemBean rows in a RecyclerView, each row either a coupon image loaded by
 * Glide or a header row. getItemViewType reads each row's header flag, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder loads the image and wires the click only for
 * image rows, so header rows never react. The list is held by reference and replaced through
 * setmList, which redraws every row.
 */
package com.example.strangedust.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.strangedust.R;
import com.example.strangedust.dao.ImageItemBean;

import java.util.List;

/**
 * 优惠券列表：券图条目，以及过期券前面的头部条目（头部不响应点击）
 */
public class MyImageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; any row not
     * flagged as a header is TYPE_IMAGE.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_HEADER = 1;

    /**
     * Held as given; getItemCount and every bind read it directly, so it must not be null.
     */
    private List<ImageItemBean> mList;
    private Context mContext;
    private OnItemClickedListener onItemClickedListener;

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    public MyImageItemAdapter(List<ImageItemBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setmList(List<ImageItemBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).isHeader() ? TYPE_HEADER : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_header_layout, parent, false));
        }
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header rows have no views to fill, so only image holders are bound.
        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            Glide.with(mContext).load(mList.get(position).getCou_img()).into(imageHolder.iv_image);
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        // The position is read at click time, not captured at bind time, so it
                        // follows later inserts or removals; RecyclerView reports NO_POSITION (-1)
                        // if the row is gone by then.
                        onItemClickedListener.onItemClicked(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        ImageHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
