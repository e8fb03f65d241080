// Stand-in for the MagicIndicator library: a title (a View) in a CommonNavigator's row.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** How far this title's page is shown: 1 selected, 0 not at all. */
    void onSelectedFraction(float fraction);
}
