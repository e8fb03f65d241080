// Stand-in for the MagicIndicator library: a View drawn over a CommonNavigator's titles that marks the page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The pager shows page {@code position} and {@code positionOffset} of the next; titles are the title views. */
    void onPageScrolled(int position, float positionOffset, List<View> titles);
}
