/*
 * Lists the offline tasks for one device and hands the chosen one to the rest of the app.
 * onCreateView reads the deviceId argument and sets up the RecyclerView with an OfflineAdapter. It
 * then calls initData, which requests getDownloadTask with that id and the fixed arguments 1 and
 * 30, and fills the adapter on success. Tapping an item either shows an expiry toast or posts an
 * OfflineTaskEvent carrying that item and closes the dialog. The request subscription is kept in a
 * field so that onDestroyView can dispose of it.
 */
package com.fenbelix.lockmanagesysapp.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.event.OfflineTaskEvent;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.offline.OfflineBean;
import com.fenbelix.net.bean.offline.OfflineItem;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线下载
 */
public class OfflineTaskDialog extends DialogFragment {

    public RecyclerView rvData;
    /**
     * Taken from the "deviceId" argument; it is the only per-dialog value that initData sends with
     * the request.
     */
    private String deviceId;
    private OfflineAdapter offlineAdapter;
    private ApiResultSubscriber<OfflineBean> subscriber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setUpWindow();
        View inflate = inflater.inflate(R.layout.dialog_offline_task,container,false);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        rvData = inflate.findViewById(R.id.rv_data);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String id = arguments.getString("deviceId");
            // A missing bundle and an empty id both lead to a dismiss request.
            if (TextUtils.isEmpty(id)) {
                dismiss();
            } else {
                deviceId = id;
            }
        } else {
            dismiss();
        }

        offlineAdapter = new OfflineAdapter();
        offlineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads by position from the adapter's current data, that is, the list last passed
                // to setList.
                OfflineItem offlineItem = offlineAdapter.getData().get(position);
                // -1 is the only minute value treated as expired; such an item is not posted and
                // the dialog stays open.
                if (offlineItem.getMinute() == -1) {
                    ToastUtils.showShort("权限已经过期");
                } else {
                    ToastUtils.showShort("开始下载权限");
                    EventBus.getDefault().post(new OfflineTaskEvent(offlineItem));
                    dismiss();
                }
            }
        });

        rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        rvData.setAdapter(offlineAdapter);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initData();
        return inflate;
    }

    public void initData() {
        // The subscription is stored so onDestroyView can stop it; only onApiSuccess is overridden
        // here, so failure handling is left to ApiResultSubscriber.
        subscriber = HttpFactory.getApiService().getDownloadTask(deviceId, 1, 30)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<OfflineBean>() {
                    @Override
                    public void onApiSuccess(OfflineBean data) {
                        List<OfflineItem> records = data.getRecords();
                        // setList replaces every row in the adapter with the records from this
                        // response.
                        offlineAdapter.setList(records);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposing an unfinished request stops onApiSuccess from filling the adapter after the
        // view is gone.
        if (subscriber != null && !subscriber.isDisposed()) {
            subscriber.dispose();
        }
        super.onDestroyView();
    }

    private void setUpWindow()
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
