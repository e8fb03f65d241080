/*
 * Binds one BoxRecod to each row of item_boxmore_view, showing the box number, department,
 * position, user name, how it was opened, and the open and close dates.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.box;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.box.BoxRecod;

public class BoxMoreAdapter extends BaseQuickAdapter<BoxRecod, BaseViewHolder> implements LoadMoreModule {
    public BoxMoreAdapter() {
        super(R.layout.item_boxmore_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BoxRecod boxRecord) {

        baseViewHolder.setText(R.id.tv_data1, boxRecord.getBoxItem().getGjxNumber());
        baseViewHolder.setText(R.id.tv_data2, boxRecord.getBoxItem().getDepartment().getName());
        baseViewHolder.setText(R.id.tv_data3, boxRecord.getUser().getUserName());
        baseViewHolder.setText(R.id.tv_data4, boxRecord.getBoxItem().getPosition());
        // Type 1 shows "远程"; any other code, for example 0 or 2, shows "APP".
        baseViewHolder.setText(R.id.tv_data5, boxRecord.getType() == 1 ? "远程" : "APP");
        baseViewHolder.setText(R.id.tv_data6, boxRecord.getOpenDate());
        baseViewHolder.setText(R.id.tv_data7, boxRecord.getCloseDate());

    }
}
