/*
 * Shows a paged list of one controller's records, fetched twenty at a time and extended as the
 * user scrolls to the end. The controller arrives in the arguments under "data" and must be stored
 * before the first query, because every request sends its id. pageNum is the shared cursor: the
 * load-more listener raises it before querying, a success replaces the list on page 1 or appends
 * to it later, and a failure past page 1 lowers it again. Load-more switches off once a page comes
 * back shorter than pageSize.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.controller;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.controller.ControllerDetail;
import com.fenbelix.net.bean.controller.ControllerItem;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class ControllerMoreFragment extends BaseFragment {

    RecyclerView rvData;


    private ControllerMoreAdapter controllerMoreAdapter;

    /**
     * 1-based page index sent with each request; only page 1 replaces the adapter's list.
     */
    private int pageNum = 1;
    /**
     * Used both as the requested page size and as the end test for load-more.
     */
    private int pageSize = 20;

    private ControllerItem controllerItem;

    @Override
    public int getLayoutResourceId() {
        // Uses the fragment_lockmore layout, which must contain the rv_data list looked up in
        // bindView.
        return R.layout.fragment_lockmore;
    }

    @Override
    public void bindView(View view) {
        rvData = view.findViewById(R.id.rv_data);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvData.setLayoutManager(linearLayoutManager);
        controllerMoreAdapter = new ControllerMoreAdapter();
        rvData.setAdapter(controllerMoreAdapter);
        controllerMoreAdapter.setEmptyView(R.layout.bg_empty_view);
        // Load-more starts enabled and is turned off only after a short page arrives.
        controllerMoreAdapter.getLoadMoreModule().setEnableLoadMore(true);
        controllerMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before querying so the request asks for the next page; after page 1 this
                // asks for page 2.
                pageNum++;
                queryData();
            }
        });
    }


    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Must run before queryData, which reads controllerItem's id for every request.
        controllerItem = (ControllerItem) arguments.getSerializable("data");
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // First request, with pageNum still 1, so its result replaces the list.
        queryData();
    }


    private void queryData() {
        ApiResultSubscriber<ControllerDetail> subscriber = HttpFactory.getApiService()
                .getControllerRecord(controllerItem.getId(), pageNum, pageSize)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<ControllerDetail>() {
                    @Override
                    public void onApiSuccess(ControllerDetail data) {
                        if (pageNum == 1) {
                            // The response carries its rows directly in getList; an empty first
                            // page lets the empty view set in initView show.
                            controllerMoreAdapter.setList(data.getList());
                        } else {
                            controllerMoreAdapter.addData(data.getList());
                        }
                        controllerMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        // With pageSize 20, a page of 20 records keeps load-more on, while a page
                        // of 5 turns it off so no further request is made.
                        if (data.getList().size() < pageSize) {
                            controllerMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(String msg, int errorCode, Throwable origin) {
                        super.onFail(msg, errorCode, origin);
                        // A failed load-more takes back its page step and marks the footer failed,
                        // so a tap on the footer asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                            controllerMoreAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
        // Hands the subscription to the base fragment instead of dropping it.
        addDisposable(subscriber);
    }
}
