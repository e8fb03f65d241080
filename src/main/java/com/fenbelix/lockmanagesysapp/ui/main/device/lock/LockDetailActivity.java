/*
 * Shows one LockItem, taken from the launching Intent under "data", as a tabbed screen with an
 * info page and a records page. initParms reads the item. initView builds the MagicIndicator tab
 * strip from detail_tab_array and ties it to the ViewPager. initData creates both fragments and
 * sets them on that pager, so it needs viewPager to have been found in initView first. The same
 * item goes to both fragments under the "data" key they each read back.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.lock;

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
import com.fenbelix.net.bean.lock.LockItem;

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

public class LockDetailActivity extends BaseBackToolBarActivity {
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    /**
     * Titles shared by the navigator adapter for the tab count and the text of each tab. The count
     * comes from the string array and is not checked against the number of pages.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private CommonFragmentAdapter commonFragmentAdapter;
    private LockInfoFragment lockInfoFragment;
    private LockMoreFragment lockMoreFragment;
    /**
     * Null when the Intent has no "data" extra, and that null is passed on to both pages.
     */
    private LockItem item;

    public LockDetailActivity() {
        // Shares its layout and title with KeyDetailActivity, so the tab and vp ids looked up
        // below must exist in activity_lockdetail.
        super(R.layout.activity_lockdetail, R.string.title_activity_detail);
    }

    @Override
    protected void initParms(Intent parms) {
        super.initParms(parms);
        // Throws ClassCastException if the extra is a Serializable of another type.
        item = (LockItem) parms.getSerializableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        magicIndicator = findViewById(R.id.tab);
        viewPager= findViewById(R.id.vp);
        // Loaded before the navigator adapter is attached, because that adapter reads this list
        // for count and text.
        mTitleDataList.addAll(Arrays.asList(getResources().getStringArray(R.array.detail_tab_array)));
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // Adjust mode gives each tab an equal share of the strip's width instead of a scrolling
        // row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour blends from normal to selected as the page scrolls in. The
                // captured final index makes a tap jump the pager to the matching page.
                SimplePagerTitleView  simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getBaseContext(), R.color.textNote));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getBaseContext(), R.color.text));
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text instead of the full tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Pager scrolling and page changes now drive the indicator, while tab taps drive the pager
        // through the listeners above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        commonFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager());
        List<Fragment> fragments = initFragments();
        commonFragmentAdapter.setDataList(fragments);
        // A limit of 3 covers both pages, so switching tabs does not drop the records page's
        // loaded list or its paging position.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(commonFragmentAdapter);
    }

    private List<Fragment> initFragments(){
        // Position 0 is the info page and position 1 the records page. This order has to match the
        // title order in detail_tab_array.
        ArrayList<Fragment> list = new ArrayList<>();
        lockInfoFragment = new LockInfoFragment();
        lockMoreFragment = new LockMoreFragment();
        // A single Bundle becomes the arguments of both fragments and must be set before they are
        // attached.
        Bundle data = new Bundle();
        data.putSerializable("data",item);
        lockInfoFragment.setArguments(data);
        lockMoreFragment.setArguments(data);
        list.add(lockInfoFragment);
        list.add(lockMoreFragment);
        return list;
    }
}
