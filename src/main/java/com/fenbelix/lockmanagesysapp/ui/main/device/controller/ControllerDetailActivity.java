/*
 * Shows a tabbed detail screen for one controller, with a title strip above a ViewPager that holds
 * an info page and a records page. The controller arrives as the Serializable intent extra "data"
 * in initParms and is passed to both pages in one shared Bundle. initView builds the tab strip
 * from the detail_tab_array strings and binds it to the pager. initData then creates the pages and
 * attaches the adapter, so it relies on viewPager having been found in initView first. Tabs and
 * pages match by index: tapping title i selects pager item i.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenbelix.base.BaseBackToolBarActivity;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.view.CommonFragmentAdapter;
import com.fenbelix.net.bean.controller.ControllerItem;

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

public class ControllerDetailActivity extends BaseBackToolBarActivity {

    MagicIndicator magicIndicator;
    ViewPager viewPager;

    private ControllerInfoFragment controllerInfoFragment;
    private ControllerMoreFragment controllerMoreFragment;

    private CommonFragmentAdapter commonFragmentAdapter;

    private ControllerItem controllerItem;

    /**
     * Tab titles, filled from a string array in initView; their count sets how many tabs the
     * navigator draws.
     */
    private List<String> mTitleDataList = new ArrayList<>();


    public ControllerDetailActivity() {
        // Uses the activity_lockdetail layout, which must contain the tab and vp views looked up
        // in initView.
        super(R.layout.activity_lockdetail, R.string.title_activity_detail);
    }

    @Override
    protected void initParms(Intent parms) {
        super.initParms(parms);
        // Read here so that initFragments can put it into the pages' arguments.
        controllerItem = (ControllerItem) parms.getSerializableExtra("data");
    }


    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);

        magicIndicator = findViewById(R.id.tab);
        viewPager = findViewById(R.id.vp);
        mTitleDataList.addAll(Arrays.asList(getResources().getStringArray(R.array.detail_tab_array)));
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // Adjust mode spreads the titles across the full strip width instead of laying them out in
        // a scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color-transition title blends between the normal and selected colors as the
                // pager scrolls between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getBaseContext(), R.color.textNote));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getBaseContext(), R.color.text));
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each title selects its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the selected title's text, not
                // the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager, so swipes move the underline and the title
        // colors as well.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    protected void initData() {
        super.initData();
        commonFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager());
        List<androidx.fragment.app.Fragment> fragments = initFragments();
        commonFragmentAdapter.setDataList(fragments);
        // A limit of 3 is more than the two pages here, so both pages stay alive once created
        // rather than being torn down when off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(commonFragmentAdapter);
    }


    /**
     * Both fragments get the same Bundle instance and so read the same controller under "data";
     * the list order sets the page order, with info first and records second.
     */
    private List<Fragment> initFragments() {
        List<Fragment> list = new ArrayList<>();
        controllerInfoFragment = new ControllerInfoFragment();
        controllerMoreFragment = new ControllerMoreFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", controllerItem);

        controllerInfoFragment.setArguments(bundle);
        controllerMoreFragment.setArguments(bundle);
        list.add(controllerInfoFragment);
        list.add(controllerMoreFragment);
        return list;
    }

}
