/*
 * Lets the user enter a new Bluetooth name for the lock and send it through LockManager.
 * onCreateView registers a LockCallBack and wires the buttons. OK sends the name only when it is
 * exactly eight characters long. The dialog closes itself when the lock reports a detail with code
 * "05" and status "01", and it shows that message with a restart note. Each teardown of the view
 * posts a BluetoothEvent.
 */
package com.fenbelix.lockmanagesysapp.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.fenbelix.locklibrary.control.DetailBean;
import com.fenbelix.locklibrary.control.LockCallBack;
import com.fenbelix.locklibrary.control.LockManager;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.event.BluetoothEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 锁蓝牙名
 */
public class ModifyBluetoothDialog extends DialogFragment {

    public EditText etName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setUpWindow();
        View inflate = inflater.inflate(R.layout.dialog_bluetooth_modify,container,false);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        etName = inflate.findViewById(R.id.et_name);

        // OK does not close the dialog; it waits for the lock's reply here. Both checks ignore
        // case, so "05" and "01" match in any letter case.
        LockManager.getInstance().setLockCallback(new LockCallBack() {
            @Override
            public void detailMessage(DetailBean detailBean) {
                if (detailBean.getCode().equalsIgnoreCase("05")) {
                    if (detailBean.getStatus().equalsIgnoreCase("01")) {
                        ToastUtils.showShort(detailBean.getMsg()+",重启设备");
                        dismiss();
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                // Names of any other length, including empty ones, are dropped silently: no toast
                // is shown and the dialog stays open.
                if (name.length() == 8) {
                    LockManager.getInstance().setBluetoothName(name);
                }
            }
        });
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Posted on every view destruction, cancel included, before super runs, so the event alone
        // does not tell whether the rename went through.
        EventBus.getDefault().post(new BluetoothEvent());
        super.onDestroyView();
    }

    private void setUpWindow()
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
