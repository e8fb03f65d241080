/*
 * Binds each ControllerItem to a row of six text fields and opens ControllerDetailActivity for the
 * tapped row. Implementing LoadMoreModule lets ControllerFragment page the list with
 * getLoadMoreModule().
 */
package com.fenbelix.lockmanagesysapp.ui.main.device;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.ui.main.device.controller.ControllerDetailActivity;
import com.fenbelix.net.bean.controller.ControllerItem;

public class ControllerAdapter extends BaseQuickAdapter<ControllerItem, BaseViewHolder> implements LoadMoreModule {

    public ControllerAdapter() {
        super(R.layout.item_controller_view);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ControllerItem controllerItem) {
        baseViewHolder.setText(R.id.tv_data1, controllerItem.getNum());
        baseViewHolder.setText(R.id.tv_data2, controllerItem.getModelName());
        // Concatenating with an empty string turns the IP value into text, whatever its type.
        baseViewHolder.setText(R.id.tv_data3, controllerItem.getIp() + "");
        // The status flag shows as "正常" when true and "禁用" when false.
        baseViewHolder.setText(R.id.tv_data4, controllerItem.isStatus() ? "正常" : "禁用");
        baseViewHolder.setText(R.id.tv_data5, controllerItem.getLocation());
        baseViewHolder.setText(R.id.tv_data6, controllerItem.getLastTime());

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole item is passed under the "data" key as a Serializable for the detail
                // screen.
                bundle.putSerializable("data", controllerItem);
                ActivityUtils.startActivity(bundle, ControllerDetailActivity.class);
            }
        });
    }
}
