/*
 * Fills a five-row detail page from the KeyItem stored under "data" in the fragment's arguments.
 * initData(Bundle) keeps the item and bindView looks up the five text views. The no-argument
 * initData then writes the item's fields into those views, so it needs both the item and the views
 * to be in place first.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.key;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.key.KeyItem;

public class KeyInfoFragment extends BaseFragment {
    private TextView tvData1;
    private TextView tvData2;
    private TextView tvData3;
    private TextView tvData4;
    private TextView tvData5;
    private KeyItem keyItem;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_keyinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        keyItem = (KeyItem) data.getSerializable("data");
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
        tvData1.setText(keyItem.getNum());
        tvData2.setText(keyItem.getModelName());
        // Shows one of two fixed labels chosen by the boolean status flag, rather than any text
        // taken from the item.
        tvData3.setText(keyItem.isStatus() ? "激活":"未激活");
        tvData4.setText(keyItem.getDeptName());
        tvData5.setText(keyItem.getRemark());
    }
}
