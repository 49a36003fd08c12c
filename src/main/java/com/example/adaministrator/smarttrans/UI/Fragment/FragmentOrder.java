/*
 * Shows the order page and links its scan entry to the express-order list. onCreateView inflates
 * the layout, attaches one click listener to tv_scan_order that starts ScanOrderListActivity, and
 * returns the view for the fragment manager to place.
 */
package com.example.adaministrator.smarttrans.UI.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.ScanOrderListActivity;

public class FragmentOrder extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragmentorder, container, false);
        //录入快递单
        view.findViewById(R.id.tv_scan_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ScanOrderListActivity.class));
            }
        });
        return view;
    }
}
