/*
 * Binds each OfflineItem to one item_offline_view row, showing its name in tv_name and its end
 * time in tv_time; BaseQuickAdapter handles the list and click dispatch.
 */
package com.fenbelix.lockmanagesysapp.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.offline.OfflineItem;

public class OfflineAdapter extends BaseQuickAdapter<OfflineItem, BaseViewHolder> {

    public OfflineAdapter() {
        super(R.layout.item_offline_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OfflineItem bean) {
        baseViewHolder.setText(R.id.tv_name,bean.getName());
        baseViewHolder.setText(R.id.tv_time,bean.getEndTime());
    }
}
