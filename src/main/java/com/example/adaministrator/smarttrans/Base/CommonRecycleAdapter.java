/*
 * A generic RecyclerView adapter that inflates one fixed layout for every row, wraps it in a
 * CommonViewHolder and passes the row's element to the subclass's bindData. It stores the caller's
 * dataList reference as given, so any change to that list appears only after the caller notifies
 * the adapter.
 */
package com.example.adaministrator.smarttrans.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用RecyclerView适配器，子类只需在bindData中绑定一条数据。
 */
public abstract class CommonRecycleAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    protected List<T> dataList;
    private int layoutId;

    public CommonRecycleAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindData(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    public abstract void bindData(CommonViewHolder holder, T data, int position);
}
