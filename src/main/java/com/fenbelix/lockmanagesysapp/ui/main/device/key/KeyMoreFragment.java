/*
 * Lists the records for one key page by page: it asks getKeyRecord for pageSize entries at a time
 * and shows them through KeyMoreAdapter. initData(Bundle) keeps the KeyItem from the arguments,
 * initView sets up the list and its load-more footer, and the no-argument initData fetches the
 * first page. Each later page comes from the load-more callback, which advances pageNum before
 * calling queryData. The success callback uses pageNum to decide whether to replace the list or
 * append to it, so pageNum is the only paging state and these callbacks share it.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device.key;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.key.KeyItem;
import com.fenbelix.net.bean.key.KeyRecordBean;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

public class KeyMoreFragment extends BaseFragment {
    /**
     * Page to request next. It starts at 1, and queryData treats page 1 as a fresh list that
     * replaces what the adapter holds.
     */
    private int pageNum = 1;
    /**
     * Also the threshold for the last page: any reply with fewer entries than this ends paging.
     */
    private int pageSize = 20;
    RecyclerView rvData;
    private KeyMoreAdapter keyMoreAdapter;
    private KeyItem keyItem;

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
        keyMoreAdapter = new KeyMoreAdapter();
        rvData.setAdapter(keyMoreAdapter);
        // The empty layout shows whenever the adapter holds no rows.
        keyMoreAdapter.setEmptyView(R.layout.bg_empty_view);
        keyMoreAdapter.getLoadMoreModule().setEnableLoadMore(true);
        keyMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request, so queryData asks for the page after the last one
                // loaded.
                pageNum++;
                queryData();
            }
        });
    }

    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        keyItem = (KeyItem) data.getSerializable("data");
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
        // keyItem must already be set by initData(Bundle), since its id selects which records are
        // fetched.
        ApiResultSubscriber<KeyRecordBean> subscriber = HttpFactory.getApiService()
                .getKeyRecord(keyItem.getId(),pageNum,pageSize)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<KeyRecordBean>() {
                    @Override
                    public void onApiSuccess(KeyRecordBean data) {
                        // Example with 45 records and pageSize 20: page 1 fills the list with 20
                        // rows, page 2 appends 20, and page 3 appends 5.
                        if (pageNum == 1){
                            keyMoreAdapter.setList(data.getRecords());
                        }else {
                            keyMoreAdapter.addData(data.getRecords());
                        }
                        keyMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        // A short page is taken as the last one, so in the example the 5-entry
                        // third page turns load-more off, and nothing in this class turns it back
                        // on. With an exact multiple, such as 40 records, one more request
                        // returning an empty page is needed before paging stops.
                        if (data.getRecords().size()<pageSize){
                            keyMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(String msg, int errorCode, Throwable origin) {
                        super.onFail(msg, errorCode, origin);
                        // A failed load-more takes back its page step and marks the footer failed,
                        // so a tap on the footer asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                            keyMoreAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
        // Registers the subscription with the base class through addDisposable.
        addDisposable(subscriber);
    }
}
