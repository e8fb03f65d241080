/*
 * Base fragment that inflates its layout, through data binding if enabled, in onCreateView and
 * then runs bindView, initData(arguments), initView, setListener and initData() in that order.
 * Lazy loading fires onLazyLoad only when the view is prepared and the user-visible hint is true,
 * and the check runs both at view creation and on each visibility change. Disposables are
 * collected and disposed in onDestroy.
 */
package com.fenbelix.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 一般Fragment基类
 * <br/><br/>
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Uses BaseFragment.class, so the tag is the base class name even in subclasses.
     */
    protected String TAG = BaseFragment.class.getSimpleName();
    protected FragmentActivity mActivity;
    protected View mView;
    protected boolean mIsVisible;
    protected boolean mIsPrepare = false;
    protected CompositeDisposable mDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = getActivity();

    }

    private ViewDataBinding viewDataBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isEnableDataBinding()) {
            this.viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutResourceId(), container, false);
            this.mView = viewDataBinding.getRoot();
        } else {
            this.mView = inflater.inflate(getLayoutResourceId(), container, false);
        }

        // Cleared before any hook runs, so isFirstLoad is true only until onCreateView starts.
        firstLoad = false;

        Bundle arguments = getArguments();
        // An empty Bundle stands in for missing arguments, so initData(Bundle) overrides can read
        // keys without a null check.
        if (arguments == null) {
            arguments = new Bundle();
        }
        bindView(mView);
        initData(arguments);
        initView(savedInstanceState);
        // Set only after initView, so any onVisibleToUser call made before this point skips
        // onLazyLoad.
        mIsPrepare = true;
        setListener();
        initData();
        // Covers a visibility hint that arrived before the view existed. mIsPrepare is never
        // reset, so onLazyLoad can run again on each visible hint and on each view recreation
        // while visible.
        onVisibleToUser();
        return mView;

    }

    protected void initData(Bundle arguments) {

    }

    protected void initView(Bundle savedInstanceState) {

    }

    protected <T extends View> T $(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    public String $$(int id) {
        return getResources().getString(id);
    }

    protected void setListener() {

    }

    protected void initData() {

    }

    protected void onLazyLoad() {

    }

    public abstract void bindView(View mView);

    public abstract int getLayoutResourceId();

    public boolean isEnableDataBinding() {
        return false;
    }

    public <T extends ViewDataBinding> T getViewDataBinding() {
        // Unchecked cast; returns null unless isEnableDataBinding returned true when the view was
        // created.
        return (T) viewDataBinding;
    }

    private boolean firstLoad = true;

    public boolean isFirstLoad() {
        return firstLoad;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisibleToUser();
        }
    }


    public void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }


    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    protected void onVisibleToUser() {
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
