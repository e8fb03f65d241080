/*
 * Shows the basic facts of one box, read from the "data" argument, in five text views: its number,
 * online status, department, position and last time. bindView finds the views, initData(Bundle)
 * stores the box, and initData() fills the views, so both must run before it.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.box;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.box.BoxItem;

public class BoxInfoFragment extends BaseFragment {

    private TextView tvData1;
    private TextView tvData2;
    private TextView tvData3;
    private TextView tvData4;
    private TextView tvData5;
    private BoxItem boxItem;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_boxinfo;
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        boxItem = (BoxItem) arguments.getSerializable("data");
    }

    @Override
    public void bindView(View view) {
        tvData1 = view.findViewById(R.id.tv_data1);
        tvData2 = view.findViewById(R.id.tv_data2);
        tvData3 = view.findViewById(R.id.tv_data3);
        tvData4 = view.findViewById(R.id.tv_data4);
        tvData5 = view.findViewById(R.id.tv_data5);
    }

    @Override
    protected void initData() {
        super.initData();

        tvData1.setText(boxItem.getGjxNumber());
        // The online status is read without a null check, and its display text is its value.
        tvData2.setText(boxItem.getOnlineStatus().getValue());
        tvData3.setText(boxItem.getDepartment().getName());
        tvData4.setText(boxItem.getPosition());
        tvData5.setText(boxItem.getLastTime());


    }
}
