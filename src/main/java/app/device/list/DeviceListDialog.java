/*
 * Shows Bluetooth scan results in a dialog list. updateDevice posts each result to the main
 * thread, where the adapter either refreshes the row with the same address or appends a new row.
 * Tapping a row hands that row's BluetoothDevice to the DialogListener and closes the dialog, and
 * the cancel text calls onCancel and closes it too. The adapter is created with the fragment, so
 * results posted before the view exists are kept and appear once onCreateView attaches it.
 */
package app.device.list;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenbelix.lockmanagesysapp.R;

/**
 * 扫描到的蓝牙设备列表，按地址去重，点击设备后交给监听连接。
 */
public class DeviceListDialog extends DialogFragment {

    /**
     * Must be set before the user taps a row or cancel, because both click handlers call it
     * without a null check.
     */
    private DialogListener listener;
    /**
     * Lives as long as the fragment rather than its view, so updates that arrive before
     * onCreateView are kept.
     */
    private final DeviceAdapter adapter = new DeviceAdapter();
    /**
     * Moves every adapter change onto the main thread, whatever thread the scan result comes from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DeviceListDialog newInstance() {
        return new DeviceListDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, and that happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.dialog_device_list, container, false);
        RecyclerView rvData = inflate.findViewById(R.id.rv_data);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                listener.onDeviceSelected(adapter.getData().get(position).device);
                dismiss();
            }
        });
        rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        rvData.setAdapter(adapter);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });
        return inflate;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * May be called from any thread. A device already listed (same address) only gets its rssi updated.
     */
    public void updateDevice(final BluetoothDevice device, final int rssi) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A linear search by address: updates for A at -60, B at -70, then A at -55 leave
                // two rows, with A showing -55 dBm.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    DeviceItem item = adapter.getData().get(i);
                    if (item.device.getAddress().equals(device.getAddress())) {
                        item.rssi = rssi;
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
                // New addresses go to the end, so the rows keep the order in which devices were
                // first seen.
                adapter.addData(new DeviceItem(device, rssi));
            }
        });
    }

    public interface DialogListener {
        void onDeviceSelected(BluetoothDevice device);

        void onCancel();
    }

    static class DeviceItem {
        final BluetoothDevice device;
        int rssi;

        DeviceItem(BluetoothDevice device, int rssi) {
            this.device = device;
            this.rssi = rssi;
        }
    }

    static class DeviceAdapter extends BaseQuickAdapter<DeviceItem, BaseViewHolder> {

        DeviceAdapter() {
            super(R.layout.item_device_view);
        }

        @Override
        protected void convert(BaseViewHolder holder, DeviceItem item) {
            String name = item.device.getName();
            holder.setText(R.id.tv_name, name == null ? "未知设备" : name);
            holder.setText(R.id.tv_address, item.device.getAddress());
            holder.setText(R.id.tv_rssi, item.rssi + " dBm");
        }
    }
}
