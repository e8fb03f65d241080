/*
 * Lists the alarm records of the one box passed in the fragment arguments, a page at a time, with
 * load-more but no pull-to-refresh. initData(Bundle) stores the box, and initData() then fetches
 * page 1 through queryData, which needs the box's id. The load-more listener advances pageNum, and
 * the callback appends each page after the first. It turns load-more off once a page comes back
 * shorter than pageSize.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.box;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.BaseBean;
import com.fenbelix.net.bean.box.BoxAlarm;
import com.fenbelix.net.bean.box.BoxItem;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class BoxAlarmFragment extends BaseFragment {


    RecyclerView rvData;
    private BoxAlarmAdapter boxAlarmAdapter;
    /**
     * 1-based page index sent with each request; a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Rows per request, and also the end test: a page of 20 keeps load-more on, while 5 rows stops
     * it.
     */
    private int pageSize = 20;
    /**
     * The box whose alarms are listed, read from the "data" argument set by BoxDetailActivity.
     */
    private BoxItem boxItem;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_boxalarm;
    }

    @Override
    public void bindView(View view) {

        rvData = view.findViewById(R.id.rv_data);
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvData.setLayoutManager(linearLayoutManager);
        boxAlarmAdapter = new BoxAlarmAdapter();
        rvData.setAdapter(boxAlarmAdapter);

        boxAlarmAdapter.setEmptyView(R.layout.bg_empty_view);

        boxAlarmAdapter.getLoadMoreModule().setEnableLoadMore(true);
        boxAlarmAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                queryData();

            }
        });
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Must be set before queryData runs, since each request reads this box's id.
        boxItem = (BoxItem) arguments.getSerializable("data");

    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void initData() {
        super.initData();
        queryData();
    }

    /**
     * 获取告警记录
     */
    private void queryData() {
        // The box id chooses whose records come back, and the last two arguments carry the paging
        // state.
        ApiResultSubscriber<BaseBean<BoxAlarm>> subscriber = HttpFactory.getApiService().getGjxAlertRecord(boxItem.getId(), "", "", "", pageNum, pageSize)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<BaseBean<BoxAlarm>>() {
                    @Override
                    public void onApiSuccess(BaseBean<BoxAlarm> data) {

                        // Page 1 fills the list and later pages are appended; with no refresh
                        // gesture, page 1 only comes from the first load.
                        if (pageNum == 1) {
                            boxAlarmAdapter.setList(data.getPageInfo().getList());
                        } else {
                            boxAlarmAdapter.addData(data.getPageInfo().getList());

                        }
                        // Ends the footer's loading state so the next scroll can load again.
                        boxAlarmAdapter.getLoadMoreModule().loadMoreComplete();
                        if (data.getPageInfo().getList().size() < pageSize) {

                            boxAlarmAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(String msg, int errorCode, Throwable origin) {
                        super.onFail(msg, errorCode, origin);
                        // A failed load-more takes back its page step and marks the footer failed,
                        // so a tap on the footer asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                            boxAlarmAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });

        addDisposable(subscriber);


    }
}
