/*
 * Detail screen for one box, with swipeable tabs over three fragments. The box arrives in the
 * intent extra "data" and is passed on to an info page, a records page and an alarm page through
 * one shared argument Bundle. Tab titles come from the string array cabinet_tab_array and are
 * drawn by a MagicIndicator tied to the ViewPager. Tab index i selects page i, so the array's
 * order lines up with the fragment order: info, more, alarm. initView builds the tab strip, and
 * initData then creates the fragments and attaches the pager adapter.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.box;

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
import com.fenbelix.net.bean.box.BoxItem;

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

public class BoxDetailActivity extends BaseBackToolBarActivity {
    ViewPager viewPager;
    MagicIndicator magicIndicator;
    /**
     * Tab titles loaded from resources; its size is the tab count the navigator reports.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private CommonFragmentAdapter commonFragmentAdapter;
    private BoxItem item;

    /**
     * Fragments are also held in fields, beyond the list the pager adapter receives.
     */
    private BoxInfoFragment boxInfoFragment;
    private BoxMoreFragment boxMoreFragment;
    private BoxAlarmFragment boxAlarmFragment;

    public BoxDetailActivity() {
        // Reuses the lock detail layout, which must contain the ids tab and vp found in initView.
        super(R.layout.activity_lockdetail, R.string.title_activity_detail);
    }

    @Override
    protected void initParms(Intent parms) {
        super.initParms(parms);
        // The box a list row put under "data"; every tab fragment later reads it from its
        // arguments.
        item = (BoxItem) parms.getSerializableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        magicIndicator = findViewById(R.id.tab);
        viewPager = findViewById(R.id.vp);
        mTitleDataList.addAll(Arrays.asList(getResources().getStringArray(R.array.cabinet_tab_array)));

        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // Adjust mode shares the strip's width equally among the titles instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                //创建标题控件，这里选择ColorTransitionPagerTitleView
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                //设置title文字的正常颜色
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getBaseContext(), R.color.textNote));
                //设置title文字的选中颜色
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getBaseContext(), R.color.text));
                //设置文字
                simplePagerTitleView.setText(mTitleDataList.get(index));
                //设置监听，点击后整个界面发生切换事件
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title keeps its own index, so tapping the second title jumps to the
                        // second page.
                        viewPager.setCurrentItem(index);
                    }
                });
                //返回这个title控件
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //创建lineIndicator
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                //设置模式，这里设置的是宽度自适应title的宽度
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                //设置线条的颜色
                linePagerIndicator.setColors(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Links the two widgets so the indicator follows page swipes, while the title listeners
        // above handle taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        commonFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager());
        List<Fragment> fragments = initFragments();
        commonFragmentAdapter.setDataList(fragments);
        // With three pages, a limit of 3 keeps every fragment alive, so the alarm list is not
        // rebuilt and reloaded when the user swipes away and back.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(commonFragmentAdapter);

    }

    private List<Fragment> initFragments() {
        List<Fragment> fragments = new ArrayList<>();

        boxInfoFragment = new BoxInfoFragment();
        boxMoreFragment = new BoxMoreFragment();
        boxAlarmFragment = new BoxAlarmFragment();

        // One Bundle serves all three fragments; each reads the same box back under "data".
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);

        boxInfoFragment.setArguments(bundle);
        boxMoreFragment.setArguments(bundle);
        boxAlarmFragment.setArguments(bundle);

        // Adding order sets page order, and that must match the order of the tab titles.
        fragments.add(boxInfoFragment);
        fragments.add(boxMoreFragment);
        fragments.add(boxAlarmFragment);
        return fragments;
    }
}
