/*
 * An adapter base whose bindData also receives the whole list, so a row can read other elements
 * when it is bound.
 */
package com.example.adaministrator.smarttrans.Base;

import android.content.Context;

import java.util.List;

/**
 * 路线结果适配器：bindData额外拿到整个列表，便于取下一站的数据。
 */
public abstract class LatinNaviRecycleAdapter<T> extends CommonRecycleAdapter<T> {

    public LatinNaviRecycleAdapter(Context context, List<T> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * This method is final, so subclasses implement only the four-argument form. It passes the
     * shared dataList through unchanged.
     */
    @Override
    public final void bindData(CommonViewHolder holder, T data, int position) {
        bindData(holder, data, dataList, position);
    }

    public abstract void bindData(CommonViewHolder holder, T data, List<T> dataList, int position);
}
