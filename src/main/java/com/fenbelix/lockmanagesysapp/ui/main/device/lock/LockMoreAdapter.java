/*
 * Binds each ListItem record to one row of item_lockmore_view. Lock id, model name and department
 * come from the record's elock, the user name from its user, the operation type name from its
 * elockOptype, and the date from the record itself. LoadMoreModule supplies the footer that
 * LockMoreFragment pages with.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.lock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.lock.ElockOptype;
import com.fenbelix.net.bean.lock.ListItem;
import com.fenbelix.net.bean.lock.Model;

public class LockMoreAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> implements LoadMoreModule {

    public LockMoreAdapter() {
        super(R.layout.item_lockmore_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ListItem lockRecord) {
        baseViewHolder.setText(R.id.tv_data1,lockRecord.getElock().getLockId());
        Model model = lockRecord.getElock().getModel();
        // Model and operation type are null-checked and fall back to an empty string, so a record
        // lacking either still fills every row.
        baseViewHolder.setText(R.id.tv_data2,model!=null?model.getName():"");
        ElockOptype opType = lockRecord.getElockOptype();
        baseViewHolder.setText(R.id.tv_data3,lockRecord.getElock().getDepartment().getName());
        baseViewHolder.setText(R.id.tv_data4,lockRecord.getUser().getUserName());
        baseViewHolder.setText(R.id.tv_data5,opType!=null?opType.getName():"");
        baseViewHolder.setText(R.id.tv_data6,lockRecord.getOpDate());
    }
}
