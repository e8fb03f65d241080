/*
 * Shows the electronic lock devices as a paged list that grows at the bottom and reloads on a
 * pull. initData loads page 1, and a pull-to-refresh sets pageNum back to 1 and reloads. The
 * load-more footer advances pageNum and fetches the next page. Each request goes through
 * queryData, which reads the rows from the response's pageInfo list. It replaces the adapter's
 * rows on page 1, appends them on later pages, and stops load-more once a page comes back shorter
 * than pageSize.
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
import com.fenbelix.net.bean.lock.LockItem;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class LockFragment extends BaseFragment {


    RecyclerView rvData;
    private SwipeRefreshLayout srlRefresh;
    private LockAdapter lockAdapter;
    /**
     * 1-based page index shared by the refresh listener, the load-more listener and the request
     * callback; a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Rows per request, and also the end-of-data test: 20 rows means there may be more, while 7
     * rows ends paging.
     */
    private int pageSize = 20;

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
        lockAdapter = new LockAdapter();
        rvData.setAdapter(lockAdapter);

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so the success callback replaces the rows instead of
                // appending them.
                pageNum = 1;
                srlRefresh.setRefreshing(true);
                queryData();
            }
        });


        // The empty view shows while the adapter holds no rows, for example when page 1 returns an
        // empty list.
        lockAdapter.setEmptyView(R.layout.bg_empty_view);

        lockAdapter.getLoadMoreModule().setEnableLoadMore(true);
        lockAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before the request, so after page 2 the call asks for
                // page 3.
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
        ApiResultSubscriber<BaseBean<LockItem>> subscriber = HttpFactory.getApiService().getElockDevice(pageNum, pageSize)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<BaseBean<LockItem>>() {
                    @Override
                    public void onApiSuccess(BaseBean<LockItem> data) {

                        // Page 1 comes from the first load or a refresh; any higher page is a
                        // load-more and is appended after the existing rows.
                        if (pageNum == 1) {
                            lockAdapter.setList(data.getPageInfo().getList());
                        } else {
                            lockAdapter.addData(data.getPageInfo().getList());

                        }
                        // Clears the footer's loading state so a later scroll to the bottom can
                        // trigger another load.
                        lockAdapter.getLoadMoreModule().loadMoreComplete();
                        // A short page is taken as the last one and turns the footer off.
                        if (data.getPageInfo().getList().size() < pageSize) {

                            lockAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                        // Stops the refresh spinner no matter whether a pull or a load started the
                        // request.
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
                            lockAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });

        // Hands the subscription to addDisposable, inherited from BaseFragment.
        addDisposable(subscriber);


    }
}
