/*
 * Shows the device section as swipeable pages under a tab strip: locks, keys, boxes and
 * controllers. initView builds the tab titles from a string array and links the MagicIndicator to
 * the ViewPager. initData fills the pager with four child fragments through CommonFragmentAdapter.
 * Tabs and pages are matched only by position, so the title array order must follow the fragment
 * order in initFragments.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.view.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DeviceFragment extends BaseFragment {

    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private CommonFragmentAdapter commonFragmentAdapter;

    /**
     * Tab titles, filled from R.array.device_tab_array; its size is the tab count the navigator
     * adapter reports.
     */
    private List<String> mTitleDataList = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_device;
    }

    @Override
    public void bindView(View view) {
        magicIndicator = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.vp);
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        mTitleDataList.addAll(Arrays.asList(getResources().getStringArray(R.array.device_tab_array)));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles over the full width of the strip instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.textNote));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.text));
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title moves the pager to that page; index is final so the
                        // listener can capture it.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator following the pager's swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        commonFragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager());
        List<Fragment> fragments = initFragments();
        commonFragmentAdapter.setDataList(fragments);
        // A limit of 3 keeps all four pages in memory from any position, so each list keeps its
        // data when tabs change.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(commonFragmentAdapter);
    }

    private List<Fragment> initFragments() {
        // The order here sets page positions 0 to 3 and must match the title order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LockFragment());
        fragments.add(new KeyFragment());
        fragments.add(new BoxFragment());
        fragments.add(new ControllerFragment());
        return fragments;
    }
}
