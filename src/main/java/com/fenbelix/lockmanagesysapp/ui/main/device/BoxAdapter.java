/*
 * Binds each BoxItem to a row of five text fields and opens BoxDetailActivity for the tapped row.
 * Implementing LoadMoreModule is what lets BoxFragment use getLoadMoreModule() for paging.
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
import com.fenbelix.lockmanagesysapp.ui.main.device.box.BoxDetailActivity;
import com.fenbelix.net.bean.box.BoxItem;

public class BoxAdapter extends BaseQuickAdapter<BoxItem, BaseViewHolder> implements LoadMoreModule {

    public BoxAdapter() {
        super(R.layout.item_box_view);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BoxItem boxItem) {
        baseViewHolder.setText(R.id.tv_data1, boxItem.getGjxNumber());
        // A missing online status is shown as offline ("离线") rather than left empty.
        baseViewHolder.setText(R.id.tv_data2, boxItem.getOnlineStatus() == null ? "离线" : boxItem.getOnlineStatus().getValue());
        baseViewHolder.setText(R.id.tv_data3, boxItem.getDepartment().getName());
        baseViewHolder.setText(R.id.tv_data4, boxItem.getPosition());
        baseViewHolder.setText(R.id.tv_data5, boxItem.getLastTime());

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole item goes under the "data" key as a Serializable, so the detail screen
                // reads it back with that key.
                bundle.putSerializable("data", boxItem);
                ActivityUtils.startActivity(bundle, BoxDetailActivity.class);
            }
        });
    }
}
