package com.fenbelix.net.subscribe;

import com.fenbelix.net.bean.ApiResult;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and delivers its result on the main thread.
 */
public class JfScheduler {

    public static <T> FlowableTransformer<ApiResult<T>, ApiResult<T>> getScheduler() {
        return new FlowableTransformer<ApiResult<T>, ApiResult<T>>() {
            @Override
            public Publisher<ApiResult<T>> apply(Flowable<ApiResult<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
