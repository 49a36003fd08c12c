/*
 * A fragment that loads orders from DataBaseUtil.FindOrder once in onCreateView and shows them in
 * a vertical list, one row per DataAddress. The list is not reloaded while the view exists, so new
 * orders appear only when the view is created again.
 */
package com.example.adaministrator.smarttrans.UI.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.adaministrator.smarttrans.Base.CommonRecycleAdapter;
import com.example.adaministrator.smarttrans.Base.CommonViewHolder;
import com.example.adaministrator.smarttrans.DAO.DataAddress;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.DataBaseUtil;

import java.util.List;

/**
 * 全部订单：列出已存的快递。
 */
public class AllOrderFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        RecyclerView ry_all_order = (RecyclerView) view.findViewById(R.id.ry_all_order);
        ry_all_order.setLayoutManager(new LinearLayoutManager(getContext()));
        // The database query runs on the main thread while the view is being built.
        ry_all_order.setAdapter(new OrderAdapter(new DataBaseUtil(getContext()).FindOrder()));
        return view;
    }

    /**
     * This is an inner, non-static class so it can call the fragment's getContext, which means it
     * must be created while the fragment is attached.
     */
    private class OrderAdapter extends CommonRecycleAdapter<DataAddress> {
        public OrderAdapter(List<DataAddress> dataList) {
            super(getContext(), dataList, R.layout.listitem_pakage_layout);
        }

        @Override
        public void bindData(CommonViewHolder holder, DataAddress data, int postion) {
            // Each setter returns the holder, so the four labels chain. The row layout must
            // contain all four ids.
            holder.setText(R.id.tv_adress, "地址：" + data.getAddress())
                    .setText(R.id.tv_order, "快递订单号：" + data.getOrder())
                    .setText(R.id.tv_tel, "电话号码：" + data.getTel())
                    .setText(R.id.tv_id, "订单编号：" + data.getId());
        }
    }
}
