/*
 * Binds each KeyRecords entry to one row of item_keymore_view, copying six of its fields into
 * tv_data1 to tv_data6 in order. Implementing LoadMoreModule gives the adapter the load-more
 * footer that KeyMoreFragment pages through.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.key;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.key.KeyRecords;

public class KeyMoreAdapter extends BaseQuickAdapter<KeyRecords, BaseViewHolder> implements LoadMoreModule {

        public KeyMoreAdapter() {
            super(R.layout.item_keymore_view);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, KeyRecords keyRecords) {
            baseViewHolder.setText(R.id.tv_data1,keyRecords.getKeyNum());
            baseViewHolder.setText(R.id.tv_data2,keyRecords.getCoreNum());
            baseViewHolder.setText(R.id.tv_data3,keyRecords.getDeptName());
            baseViewHolder.setText(R.id.tv_data4,keyRecords.getUserName());
            baseViewHolder.setText(R.id.tv_data5,keyRecords.getAction());
            baseViewHolder.setText(R.id.tv_data6,keyRecords.getTime());
        }
    }
