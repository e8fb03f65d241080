/*
 * Binds each controller record to one row of item_controllermore_view, writing six of the record's
 * fields into tv_data1 to tv_data6. Implementing LoadMoreModule gives the adapter the load-more
 * footer that ControllerMoreFragment uses for paging.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.controller;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.controller.ControllerRecords;

public class ControllerMoreAdapter extends BaseQuickAdapter<ControllerRecords, BaseViewHolder> implements LoadMoreModule {
    public ControllerMoreAdapter() {
        super(R.layout.item_controllermore_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ControllerRecords controllerRecords) {
        // The number is joined with "" so that text is set, not a resource id.
        baseViewHolder.setText(R.id.tv_data1, controllerRecords.getNcNum() + "");
        baseViewHolder.setText(R.id.tv_data2, controllerRecords.getElockNum());
        baseViewHolder.setText(R.id.tv_data3, controllerRecords.getDeptName());
        baseViewHolder.setText(R.id.tv_data4, controllerRecords.getUser());
        baseViewHolder.setText(R.id.tv_data5, controllerRecords.getAction());
        baseViewHolder.setText(R.id.tv_data6, controllerRecords.getTime());
    }
}
