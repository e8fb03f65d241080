/*
 * Binds one BoxAlarm to each row of item_boxalarm_view. Most fields come from the alarm's box
 * item: its number, department and position. The user name, alarm type name, date and box status
 * come from the alarm itself or its box.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.box;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.box.BoxAlarm;
import com.fenbelix.net.bean.box.BoxStatus;

public class BoxAlarmAdapter extends BaseQuickAdapter<BoxAlarm, BaseViewHolder> implements LoadMoreModule {
    public BoxAlarmAdapter() {
        super(R.layout.item_boxalarm_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BoxAlarm boxAlarm) {

        baseViewHolder.setText(R.id.tv_data1, boxAlarm.getBoxItem().getGjxNumber());
        baseViewHolder.setText(R.id.tv_data2, boxAlarm.getBoxItem().getDepartment().getName());
        // An alarm can have no user, and the cell is then blank instead of failing.
        baseViewHolder.setText(R.id.tv_data3, boxAlarm.getUser() == null ? "" : boxAlarm.getUser().getUserName());
        baseViewHolder.setText(R.id.tv_data4, boxAlarm.getBoxItem().getPosition());
        baseViewHolder.setText(R.id.tv_data5, boxAlarm.getType().getName());
        baseViewHolder.setText(R.id.tv_data6, boxAlarm.getDate());


        BoxStatus status = boxAlarm.getBoxItem().getBoxStatus();

        // A null box status shows the fixed label "已处理"; otherwise the status's own value is
        // shown.
        baseViewHolder.setText(R.id.tv_data7, status == null ? "已处理" : status.getValue());

    }
}
