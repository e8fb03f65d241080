/*
 * Shows a paged list of records for one box, fetched from the API twenty at a time and extended as
 * the user scrolls to the end. The box arrives in the fragment arguments under "data" and must be
 * stored before the first query, because every request sends its id. pageNum is the shared cursor:
 * the load-more listener raises it before querying, a success replaces the list on page 1 or
 * appends to it on later pages, and a failure past page 1 lowers it again. Load-more switches off
 * once a page comes back shorter than pageSize.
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
import com.fenbelix.net.bean.box.BoxItem;
import com.fenbelix.net.bean.box.BoxRecod;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class BoxMoreFragment extends BaseFragment {

    RecyclerView rvData;

    private BoxMoreAdapter boxMoreAdapter;

    private BoxItem boxItem;

    /**
     * 1-based page index sent with each request; only page 1 replaces the adapter's list, and
     * every later page is appended.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size, and also the end test: a page holding fewer items than this is
     * treated as the last one.
     */
    private int pageSize = 20;


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_boxmore;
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
        boxMoreAdapter = new BoxMoreAdapter();
        rvData.setAdapter(boxMoreAdapter);
        boxMoreAdapter.setEmptyView(R.layout.bg_empty_view);
        // Load-more starts enabled and is turned off only in onApiSuccess, when a short page
        // arrives.
        boxMoreAdapter.getLoadMoreModule().setEnableLoadMore(true);
        boxMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the query so the request asks for the next page; after page 1 is
                // shown, this asks for page 2.
                pageNum++;
                queryData();
            }
        });
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Must run before queryData, which reads boxItem's id for every request.
        boxItem = (BoxItem) arguments.getSerializable("data");
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // First request, with pageNum still 1, so its result replaces whatever the list holds.
        queryData();
    }


    private void queryData() {
        ApiResultSubscriber<BaseBean<BoxRecod>> subscriber = HttpFactory.getApiService().getBoxRecord(boxItem.getId(), pageNum, pageSize)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<BaseBean<BoxRecod>>() {
                    @Override
                    public void onApiSuccess(BaseBean<BoxRecod> data) {
                        if (pageNum == 1) {
                            // Replacing rather than appending lets an empty first page fall back
                            // to the empty view set in initView.
                            boxMoreAdapter.setList(data.getPageInfo().getList());
                        } else {
                            boxMoreAdapter.addData(data.getPageInfo().getList());
                        }
                        boxMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        // With pageSize 20, a page of 20 items keeps load-more on, while a page of
                        // 7 turns it off so no further request is made.
                        if (data.getPageInfo().getList().size() < pageSize) {
                            boxMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(String msg, int errorCode, Throwable origin) {
                        super.onFail(msg, errorCode, origin);
                        // A failed load-more takes back its page step and marks the footer failed,
                        // so a tap on the footer asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                            boxMoreAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
        // Hands the subscription to the base fragment instead of dropping it.
        addDisposable(subscriber);
    }
}
