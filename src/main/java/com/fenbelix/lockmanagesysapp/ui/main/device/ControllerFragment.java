/*
 * Lists controllers page by page with pull-to-refresh and load-more, in the same way as the box
 * list. Refresh sets pageNum to 1, load-more raises it, and queryData sends it with the page size.
 * On success, page 1 replaces the rows, later pages are added and a short page ends paging. On
 * failure the spinner stops and a load-more step is undone.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.controller.ControllerBean;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class ControllerFragment extends BaseFragment {

    RecyclerView rvData;
    private SwipeRefreshLayout srlRefresh;

    /**
     * Starts at 1 so the first request from initData fetches the first page.
     */
    private int pageNum = 1;
    /**
     * Page size sent with each request and compared with the returned count to detect the last
     * page.
     */
    private int pageSize = 20;
    private ControllerAdapter controllerAdapter;

    @Override
    public int getLayoutResourceId() {
        // Shares the fragment_lock layout, which holds the srl_refresh and rv_data views bound
        // below.
        return R.layout.fragment_lock;
    }

    @Override
    public void bindView(View view) {
        srlRefresh = view.findViewById(R.id.srl_refresh);
        rvData = view.findViewById(R.id.rv_data);
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvData.setLayoutManager(linearLayoutManager);
        controllerAdapter = new ControllerAdapter();
        rvData.setAdapter(controllerAdapter);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // Turns the spinner on before the request; onApiSuccess and onFail turn it off.
                srlRefresh.setRefreshing(true);
                queryData();
            }
        });

        controllerAdapter.setEmptyView(R.layout.bg_empty_view);

        // Load-more is on at start and is turned off once a short page arrives.
        controllerAdapter.getLoadMoreModule().setEnableLoadMore(true);
        controllerAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                queryData();
            }
        });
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

    private void queryData() {
        // The page number goes first and the page size second in this request.
        ApiResultSubscriber<ControllerBean> subscriber = HttpFactory.getApiService().getControllerDevice(pageNum, pageSize)
                .compose(JfScheduler.<ControllerBean>getScheduler())
                .subscribeWith(new ApiResultSubscriber<ControllerBean>() {
                    @Override
                    public void onApiSuccess(ControllerBean data) {
                        // Page 1 replaces all rows, so a refresh drops what was loaded before;
                        // later pages are appended.
                        if (pageNum == 1) {
                            controllerAdapter.setList(data.getList());
                        } else {
                            controllerAdapter.addData(data.getList());
                        }
                        // Ends the footer's loading state so the next scroll to the end can
                        // trigger another load.
                        controllerAdapter.getLoadMoreModule().loadMoreComplete();
                        // With 20 per page, 20 rows leave load-more on, while 13 rows mark the end
                        // and switch it off.
                        if (data.getList().size() < pageSize) {
                            controllerAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                        srlRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFail(String msg, int errorCode, Throwable origin) {
                        super.onFail(msg, errorCode, origin);
                        srlRefresh.setRefreshing(false);
                        // A failed load-more takes back its page step and marks the footer failed,
                        // so a tap on the footer asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                            controllerAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
        addDisposable(subscriber);
    }
}
