/*
 * Fills a seven-row detail page from the LockItem stored under "data" in the fragment's arguments.
 * initData(Bundle) keeps the item and bindView looks up the seven text views. The no-argument
 * initData then writes the item's fields into them, which needs both steps to have happened first.
 * Nested model, operation type and department objects supply their names rather than the objects
 * themselves.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.lock.LockItem;
import com.fenbelix.net.bean.lock.OpType;

public class LockInfoFragment extends BaseFragment {
    private TextView tvData1;
    private TextView tvData2;
    private TextView tvData3;
    private TextView tvData4;
    private TextView tvData5;
    private TextView tvData6;
    private TextView tvData7;
    private LockItem lockItem;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_lockinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        lockItem = (LockItem) data.getSerializable("data");
    }

    @Override
    public void bindView(View view) {
        tvData1 = view.findViewById(R.id.tv_data1);
        tvData2 = view.findViewById(R.id.tv_data2);
        tvData3 = view.findViewById(R.id.tv_data3);
        tvData4 = view.findViewById(R.id.tv_data4);
        tvData5 = view.findViewById(R.id.tv_data5);
        tvData6 = view.findViewById(R.id.tv_data6);
        tvData7 = view.findViewById(R.id.tv_data7);
    }

    @Override
    protected void initData() {
        super.initData();
        // The operation type is read once so it can be null-checked before its name is shown. A
        // missing type leaves that row empty.
        OpType opType = lockItem.getOpType();
        // Concatenating with an empty string turns the id into a String, so the
        // setText(CharSequence) overload is the one called.
        tvData1.setText(lockItem.getLockId()+"");
        tvData2.setText(lockItem.getModel().getName());
        tvData3.setText(opType!=null?opType.getName():"");
        tvData4.setText(lockItem.getDepartment().getName());
        tvData5.setText(lockItem.getPosition());
        tvData6.setText(lockItem.getOpDate());
        tvData7.setText(lockItem.getRemark());
    }
}
