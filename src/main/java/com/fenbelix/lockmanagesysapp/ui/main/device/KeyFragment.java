/*
 * Shows the key devices as a paged list that grows at the bottom and reloads on a pull. initData
 * loads page 1, and a pull-to-refresh sets pageNum back to 1 and reloads. The adapter's load-more
 * footer advances pageNum and fetches the next page. Every request goes through queryData, whose
 * callback either replaces the list (page 1) or appends to it, and turns load-more off once a
 * short page arrives. pageNum is shared by the refresh listener, the load-more listener and the
 * request callback.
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
import com.fenbelix.net.bean.key.KeyBean;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class KeyFragment extends BaseFragment {


    RecyclerView rvData;
    private SwipeRefreshLayout srlRefresh;
    private KeyAdapter keyAdapter;
    /**
     * 1-based page index sent with each request; the load-more listener raises it before the call
     * and onFail lowers it again if that call fails.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page, and also the end-of-data test: a page of 20 keeps load-more on,
     * while a page of 13 means nothing more is left.
     */
    private int pageSize = 20;

    @Override
    public int getLayoutResourceId() {
        // Reuses the lock list layout, so the ids srl_refresh and rv_data that bindView looks up
        // must exist there.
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
        keyAdapter = new KeyAdapter();
        rvData.setAdapter(keyAdapter);

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset must come before queryData so the success callback takes the page 1
                // branch and replaces the old rows instead of appending to them.
                pageNum = 1;
                srlRefresh.setRefreshing(true);
                queryData();
            }
        });


        // The empty view takes the list's place while the adapter holds no rows, for example after
        // page 1 returns nothing.
        keyAdapter.setEmptyView(R.layout.bg_empty_view);

        keyAdapter.getLoadMoreModule().setEnableLoadMore(true);
        keyAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so queryData sends the next page; after page 3 this
                // asks for page 4.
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
        ApiResultSubscriber<KeyBean> subscriber = HttpFactory.getApiService().getKeyDevice(pageNum, pageSize)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<KeyBean>() {
                    @Override
                    public void onApiSuccess(KeyBean data) {

                        // Page 1 comes from the first load or a refresh and replaces everything;
                        // any higher page is a load-more and is appended.
                        if (pageNum == 1) {
                            keyAdapter.setList(data.getRecords());
                        } else {
                            keyAdapter.addData(data.getRecords());

                        }
                        // Ends the footer's loading state so the next scroll to the bottom can
                        // trigger another load.
                        keyAdapter.getLoadMoreModule().loadMoreComplete();
                        // A page shorter than pageSize is taken as the last one, so the footer
                        // stops asking for more.
                        if (data.getRecords().size() < pageSize) {

                            keyAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                        // Stops the pull-to-refresh spinner whichever path started the request.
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
                            keyAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });

        // Hands the subscription to addDisposable, inherited from BaseFragment.
        addDisposable(subscriber);


    }
}
