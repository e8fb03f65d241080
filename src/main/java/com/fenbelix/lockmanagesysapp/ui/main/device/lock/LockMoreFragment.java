/*
 * Lists the operation records for one lock page by page, asking getElockRecord for pageSize
 * entries at a time and showing them through LockMoreAdapter. initData(Bundle) keeps the LockItem
 * from the arguments, initView prepares the list and its load-more footer, and the no-argument
 * initData loads the first page. The load-more callback advances pageNum and calls queryData
 * again. The success callback reads pageNum to replace the list on page 1 and append on later
 * pages, so both callbacks depend on the one shared counter. Entries arrive wrapped in a BaseBean
 * and are read through its page info.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.lock;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.BaseBean;
import com.fenbelix.net.bean.lock.ListItem;
import com.fenbelix.net.bean.lock.LockItem;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class LockMoreFragment extends BaseFragment {
    RecyclerView rvData;
    /**
     * Next page to request. Page 1 means the reply replaces the adapter's contents.
     */
    private int pageNum = 1;
    /**
     * Both the request size and the cut-off: a reply with fewer entries than this is taken as the
     * final page.
     */
    private int pageSize = 20;
    private LockItem lockItem;
    private LockMoreAdapter lockMoreAdapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_lockmore;
    }

    @Override
    public void bindView(View view) {
        rvData =  view.findViewById(R.id.rv_data);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvData.setLayoutManager(layoutManager);
        lockMoreAdapter = new LockMoreAdapter();
        rvData.setAdapter(lockMoreAdapter);
        // The empty layout appears whenever the adapter has no rows.
        lockMoreAdapter.setEmptyView(R.layout.bg_empty_view);
        lockMoreAdapter.getLoadMoreModule().setEnableLoadMore(true);
        lockMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moved forward before the request so queryData fetches the page after the one
                // already shown.
                pageNum++;
                queryData();
            }
        });
    }

    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        lockItem = (LockItem) data.getSerializable("data");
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
        // lockItem must be set by initData(Bundle) before this runs, since its id chooses whose
        // records are requested.
        ApiResultSubscriber<BaseBean<ListItem>> subscriber = HttpFactory.getApiService()
                .getElockRecord(lockItem.getId(),
                        pageNum,pageSize)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<BaseBean<ListItem>>() {
                    @Override
                    public void onApiSuccess(BaseBean<ListItem> data) {
                        // Example with 30 records and pageSize 20: page 1 sets 20 rows, and page 2
                        // appends the remaining 10.
                        if (pageNum == 1){
                            lockMoreAdapter.setList(data.getPageInfo().getList());
                        }else {
                            lockMoreAdapter.addData(data.getPageInfo().getList());
                        }
                        lockMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        // In the example the 10-entry second page switches load-more off for good,
                        // since only initView switches it on. With exactly 40 records, a third
                        // request returning no entries is what stops paging.
                        if (data.getPageInfo().getList().size()<pageSize){
                            lockMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(String msg, int errorCode, Throwable origin) {
                        super.onFail(msg, errorCode, origin);
                        // A failed load-more takes back its page step and marks the footer failed,
                        // so a tap on the footer asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                            lockMoreAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
        // Registers the subscription through the base class's addDisposable.
        addDisposable(subscriber);
    }
}
