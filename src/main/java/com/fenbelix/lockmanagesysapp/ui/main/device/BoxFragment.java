/*
 * Shows a paged list of boxes with pull-to-refresh and load-more. pageNum is shared state: refresh
 * sets it to 1, load-more increments it, and queryData reads it both when building the request and
 * in the callback. In the callback, page 1 replaces the list and later pages are appended. A page
 * shorter than pageSize turns load-more off.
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
import com.fenbelix.net.bean.BaseBean;
import com.fenbelix.net.bean.box.BoxItem;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class BoxFragment extends BaseFragment {

    RecyclerView rvData;
    private SwipeRefreshLayout srlRefresh;

    /**
     * 1-based number of the page being requested or last loaded.
     */
    private int pageNum = 1;
    /**
     * Also the threshold for the last page: fewer items than this ends paging.
     */
    private int pageSize = 20;
    private BoxAdapter boxAdapter;

    @Override
    public int getLayoutResourceId() {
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
        boxAdapter = new BoxAdapter();
        rvData.setAdapter(boxAdapter);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                srlRefresh.setRefreshing(true);
                queryData();
            }
        });

        // Shown when the adapter has no rows.
        boxAdapter.setEmptyView(R.layout.bg_empty_view);

        boxAdapter.getLoadMoreModule().setEnableLoadMore(true);
        boxAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The step is taken before the request; onFail takes it back.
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
        // Here the page size comes before the page number, the reverse of the controller list's
        // request.
        ApiResultSubscriber<BaseBean<BoxItem>> subscriber = HttpFactory.getApiService().getGjxDevice(pageSize, pageNum, "", "", "")
                .compose(JfScheduler.<BaseBean<BoxItem>>getScheduler())
                .subscribeWith(new ApiResultSubscriber<BaseBean<BoxItem>>() {
                    @Override
                    public void onApiSuccess(BaseBean<BoxItem> data) {
                        // Page 1 replaces the list, so a refresh drops older rows; any other page
                        // is appended.
                        if (pageNum == 1) {
                            boxAdapter.setList(data.getPageInfo().getList());
                        } else {
                            boxAdapter.addData(data.getPageInfo().getList());
                        }
                        boxAdapter.getLoadMoreModule().loadMoreComplete();
                        // With a size of 20, a page of 7 items is appended and load-more is
                        // switched off, while a full page of 20 leaves it on.
                        if (data.getPageInfo().getList().size() < pageSize) {
                            boxAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                        // Stops the refresh spinner started in onRefresh.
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
                            boxAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
        // Passed to addDisposable from the base class with the other subscriptions.
        addDisposable(subscriber);
    }
}
