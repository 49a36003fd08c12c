/*
 * A row holder that finds each child view by id once, caches it in a SparseArray and offers
 * chained setters for text, local images, remote images and click listeners. Adapters call these
 * setters from bindData. The whole-row listener reads getAdapterPosition at click time rather than
 * keeping the position it was bound with.
 */
package com.example.adaministrator.smarttrans.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 通用ViewHolder：缓存子控件，setXXX方法均返回自身以便链式调用。
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to its view. On a miss, getView calls findViewById and stores the result, so
     * later setters on the same id skip the lookup.
     */
    private SparseArray<View> views = new SparseArray<View>();
    private Context context;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The unchecked cast lets callers assign the result straight to a TextView or ImageView.
        // An id whose view has a different type fails with ClassCastException at the call site.
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    //网络图片用Glide加载
    public CommonViewHolder setImageResourceUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Glide ties the load to the given context's lifecycle and replaces any earlier request on
        // this ImageView, which matters when rows are recycled.
        Glide.with(context).load(url).into(imageView);
        return this;
    }

    public CommonViewHolder setImageClickListner(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    //整个条目的点击与长按
    public CommonViewHolder setCommonClickListener(final onItemCommonClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so a row that moved after binding
                // reports its current index. It can be RecyclerView.NO_POSITION during layout
                // changes.
                listener.onItemClickListener(getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClickListener(getAdapterPosition());
                // Returning true consumes the long press, so a normal click does not also fire
                // afterwards.
                return true;
            }
        });
        return this;
    }

    public interface onItemCommonClickListener {
        void onItemClickListener(int position);

        void onItemLongClickListener(int position);
    }
}
