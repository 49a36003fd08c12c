/*
 * Shows three order lists (all, problem and history orders) as swipeable pages under a tab strip.
 * The pager adapter takes its page count and tab titles from the titles array and builds each
 * page's fragment through ContactList(). The array and that switch must therefore stay in step.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Fragment.AllOrderFragment;
import com.example.adaministrator.smarttrans.UI.Fragment.HistoryOrderFragment;
import com.example.adaministrator.smarttrans.UI.Fragment.ProblemOrderFragment;

public class OrderListFragmentActivity extends FragmentActivity {
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager viewPager;
    private BasePagerAdapter adapter;
    /**
     * Tab titles in page order; their length sets the page count, and index i must match case i in
     * ContactList().
     */
    private String[] titles = new String[]{"全部订单","问题订单","历史记录",};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlistframgent_activity);
        pagerSlidingTabStrip = (PagerSlidingTabStrip)findViewById(R.id.pt_list);
        viewPager = (ViewPager)findViewById(R.id.vp_list);

        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(),titles);
        viewPager.setAdapter(adapter);
        // Converts 4 dp to pixels for the gap between pages; for example, at density 2.0 it
        // becomes 8 px, truncated to an int.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // The strip builds its tabs from the pager, so the pager needs an adapter before this
        // call.
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setIndicatorHeight(1);
        pagerSlidingTabStrip.setIndicatorColorResource(R.color.white);
        pagerSlidingTabStrip.setTextColorResource(R.color.white);
        pagerSlidingTabStrip.setShouldExpand(true);

        final BasePagerAdapter adapter1 = new BasePagerAdapter(getSupportFragmentManager(),titles);
        viewPager.setAdapter(adapter1);
    }
    /**
     * Returns a new fragment for pages 0 to 2 and null for any other position; getCount() limits
     * positions to the three titles.
     */
    private Fragment ContactList(int postion) {
        Fragment fragment = null;
        switch (postion) {
            case 0:
                fragment = new AllOrderFragment();
                break;
            case 1:
                fragment = new ProblemOrderFragment();
                break;
            case 2:
                fragment = new HistoryOrderFragment();
                break;
        }
        return fragment;
    }
    private class BasePagerAdapter extends FragmentPagerAdapter {
        /**
         * This default is replaced by the constructor argument, so the titles passed in decide
         * both the count and the labels.
         */
        String[] titles = new String[]{"全部订单","问题订单","历史记录",};
        public BasePagerAdapter(android.support.v4.app.FragmentManager fm, String[] title) {
            super(fm);
            this.titles = title;
        }
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment
            // for that position yet, so each page's fragment is normally created once.
            return ContactList(position);
        }
        @Override
        public int getCount() {
            return titles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
