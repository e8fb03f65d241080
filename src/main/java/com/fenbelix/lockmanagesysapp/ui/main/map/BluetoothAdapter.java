/*
 * Supplies rows for a list of BoxItem values, inflating item_box_view for each; convert binds
 * nothing, so every row shows the layout unchanged.
 */
package com.fenbelix.lockmanagesysapp.ui.main.map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.box.BoxItem;

public class BluetoothAdapter extends BaseQuickAdapter<BoxItem, BaseViewHolder> {
    public BluetoothAdapter() {
        super(R.layout.item_box_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxItem item) {
    }
}
