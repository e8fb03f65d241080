/*
 * Supplies the ViewPager with fragments from a list the caller provides. The super call selects
 * the mode in which the pager reports page visibility through setUserVisibleHint.
 */
package com.fenbelix.lockmanagesysapp.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器；用 setUserVisibleHint 通知页面可见，BaseFragment 的懒加载依赖它
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> dataList;

    public CommonFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * Replaces the list and refreshes the pager; getCount and getItem throw NullPointerException
     * until this has been called.
     */
    public void setDataList(List<Fragment> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }
}
