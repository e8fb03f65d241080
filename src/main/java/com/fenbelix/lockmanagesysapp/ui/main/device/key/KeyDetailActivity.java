/*
 * Shows one KeyItem, taken from the launching Intent under the key "data", as a screen with two
 * swipeable pages under a tab strip. initParms reads the item. initView builds a MagicIndicator
 * tab strip from the detail_tab_array strings and binds it to the ViewPager. initData creates the
 * two pages and attaches them to that pager, so it relies on initView having already looked up
 * viewPager. Both pages receive the item in their arguments under the same "data" key, which is
 * the key each fragment reads back.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.key;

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
import com.fenbelix.net.bean.key.KeyItem;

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

public class KeyDetailActivity extends BaseBackToolBarActivity {
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    /**
     * Tab titles, filled once in initView. The navigator adapter reads this list for both the tab
     * count and each title's text, so the number of tabs follows the string array, not the number
     * of fragments.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private CommonFragmentAdapter commonFragmentAdapter;
    private KeyInfoFragment keyInfoFragment;
    private KeyMoreFragment keyMoreFragment;
    /**
     * Holds null if the Intent carried no "data" extra, and the pages then receive null as well.
     */
    private KeyItem item;

    public KeyDetailActivity() {
        // LockDetailActivity passes the same layout and title, so activity_lockdetail must contain
        // the tab and vp ids that both activities look up.
        super(R.layout.activity_lockdetail, R.string.title_activity_detail);
    }

    @Override
    protected void initParms(Intent parms) {
        super.initParms(parms);
        // The cast throws ClassCastException if the "data" extra holds some other Serializable
        // type.
        item = (KeyItem) parms.getSerializableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        magicIndicator = findViewById(R.id.tab);
        viewPager= findViewById(R.id.vp);
        // Filled before the navigator adapter is set, because getCount and getTitleView read this
        // list.
        mTitleDataList.addAll(Arrays.asList(getResources().getStringArray(R.array.detail_tab_array)));
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // Adjust mode divides the strip's width evenly among the tabs instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title fades between the normal and selected colours as the pager scrolls.
                // index is final so the click listener can capture it, and a tap moves the pager
                // to the page at the same position.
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
                // Wrap-content mode makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection events to the indicator, so swiping moves
        // the underline and the title colours. Taps go the other way, through the click listeners
        // above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        commonFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager());
        List<Fragment> fragments = initFragments();
        commonFragmentAdapter.setDataList(fragments);
        // With a limit of 3 and only two pages, neither fragment is dropped when it goes off
        // screen. The records page therefore keeps its loaded rows and page number while the info
        // page is showing.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(commonFragmentAdapter);
    }

    private List<Fragment> initFragments(){
        // List order is page order: index 0 is the info page and index 1 the records page. It must
        // match the order of titles in detail_tab_array, or the tabs label the wrong pages.
        ArrayList<Fragment> list = new ArrayList<>();
        keyInfoFragment = new KeyInfoFragment();
        keyMoreFragment = new KeyMoreFragment();
        // A single Bundle serves as the arguments of both fragments and has to be set before they
        // are attached.
        Bundle data = new Bundle();
        data.putSerializable("data",item);
        keyInfoFragment.setArguments(data);
        keyMoreFragment.setArguments(data);
        list.add(keyInfoFragment);
        list.add(keyMoreFragment);
        return list;
    }
}
