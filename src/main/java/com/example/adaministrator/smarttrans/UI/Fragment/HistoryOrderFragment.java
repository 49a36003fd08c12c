/*
 * Empty-state page for history orders: it reuses the shared empty-order layout and only swaps in
 * its own message.
 */
package com.example.adaministrator.smarttrans.UI.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.R;

/**
 * 应用不保存这类订单，只显示空提示。
 */
public class HistoryOrderFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_order, container, false);
        ((TextView) view.findViewById(R.id.tv_empty)).setText("暂无历史记录");
        return view;
    }
}
