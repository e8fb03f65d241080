/*
 * Binds each KeyItem to a row of five text fields and opens KeyDetailActivity for the tapped row.
 * Implementing LoadMoreModule gives the key list its paging module.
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
import com.fenbelix.lockmanagesysapp.ui.main.device.key.KeyDetailActivity;
import com.fenbelix.lockmanagesysapp.ui.main.map.IndexActivity;
import com.fenbelix.net.bean.key.KeyItem;

public class KeyAdapter extends BaseQuickAdapter<KeyItem, BaseViewHolder> implements LoadMoreModule {

    public KeyAdapter() {
        super(R.layout.item_key_view);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, KeyItem keyItem) {
        baseViewHolder.setText(R.id.tv_data1, keyItem.getNum());
        baseViewHolder.setText(R.id.tv_data2, keyItem.getModelName());
        // The status flag shows as "激活" when true and "未激活" when false.
        baseViewHolder.setText(R.id.tv_data3, keyItem.isStatus() ? "激活" : "未激活");
        baseViewHolder.setText(R.id.tv_data4, keyItem.getDeptName());
        baseViewHolder.setText(R.id.tv_data5, keyItem.getRemark());

        // The status and position views are hidden in every row of this list.
        baseViewHolder.setGone(R.id.tv_status, true);
        baseViewHolder.setGone(R.id.tv_position, true);

        // A tap on the status view opens IndexActivity with no extras, unlike the scan flow in
        // MainActivity, which passes an "sn" extra.
        baseViewHolder.getView(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(IndexActivity.class);
            }
        });
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole item is passed under the "data" key as a Serializable for the detail
                // screen.
                bundle.putSerializable("data", keyItem);
                ActivityUtils.startActivity(bundle, KeyDetailActivity.class);
            }
        });
    }
}
