/*
 * Shows one controller's fields as read-only text across eight views. The controller comes from
 * the arguments under "data" in initData(Bundle), and the views are looked up in bindView.
 * initData() then fills them in, so both of those steps must already have run.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.controller.ControllerItem;

public class ControllerInfoFragment extends BaseFragment {

    private TextView tvData1;
    private TextView tvData2;
    private TextView tvData3;
    private TextView tvData4;
    private TextView tvData5;
    private TextView tvData6;
    private TextView tvData7;
    private TextView tvData8;

    private ControllerItem controllerItem;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_controller_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        controllerItem = (ControllerItem) arguments.getSerializable("data");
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
        tvData8 = view.findViewById(R.id.tv_data8);
    }

    @Override
    protected void initData() {
        super.initData();
        tvData1.setText(controllerItem.getNum());
        tvData2.setText(controllerItem.getIp());
        // Appending "" turns the value into a String, so setText shows its digits; an int passed
        // directly would be read as a string resource id.
        tvData3.setText(controllerItem.getModelId() + "");
        // The status flag shows one of two fixed labels: 正常 when true and 禁用 when false.
        tvData4.setText(controllerItem.isStatus() ? "正常" : "禁用");
        tvData5.setText(controllerItem.getLocation());
        // The department id goes to tvData8, out of numeric order with the other views, so it is
        // placed wherever tv_data8 sits in the layout.
        tvData8.setText(controllerItem.getDeptId() + "");
        tvData6.setText(controllerItem.getLastTime());
        tvData7.setText(controllerItem.getRemark());
    }
}
