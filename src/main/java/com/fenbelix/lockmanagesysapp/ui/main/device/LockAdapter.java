/*
 * Binds one LockItem to each row of item_lock_view and sends taps on to other screens. Six text
 * fields show the lock id, the model name, the operation type name, the department, the position
 * and the operation date. A tap on the status view opens IndexActivity, and a tap on the row opens
 * LockDetailActivity with the item in its extras. Implementing LoadMoreModule is what gives the
 * owning fragment a working getLoadMoreModule().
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
import com.fenbelix.lockmanagesysapp.ui.main.device.lock.LockDetailActivity;
import com.fenbelix.lockmanagesysapp.ui.main.map.IndexActivity;
import com.fenbelix.net.bean.lock.LockItem;
import com.fenbelix.net.bean.lock.OpType;

public class LockAdapter extends BaseQuickAdapter<LockItem, BaseViewHolder> implements LoadMoreModule {
    public LockAdapter() {
        super(R.layout.item_lock_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, LockItem lockItem) {

        // Joining the id to an empty string turns it into text for setText.
        baseViewHolder.setText(R.id.tv_data1, "" + lockItem.getLockId());
        baseViewHolder.setText(R.id.tv_data2, lockItem.getModel().getName());
        OpType type = lockItem.getOpType();
        // The operation type can be null, and the cell is then left blank; the model and the
        // department are read without a null check.
        baseViewHolder.setText(R.id.tv_data3, type == null ? "" : type.getName());
        baseViewHolder.setText(R.id.tv_data4, lockItem.getDepartment().getName());
        baseViewHolder.setText(R.id.tv_data5, lockItem.getPosition());
        baseViewHolder.setText(R.id.tv_data6, lockItem.getOpDate());

        // Listeners are set again on every bind, so a recycled holder always acts on the item it
        // currently shows.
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
                // The item goes under the key "data", the same key the detail screens in this
                // package read back.
                bundle.putSerializable("data", lockItem);
                ActivityUtils.startActivity(bundle, LockDetailActivity.class);
            }
        });
    }
}
