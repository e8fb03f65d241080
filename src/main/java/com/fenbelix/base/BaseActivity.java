/*
 * Base activity that wraps the subclass layout in a vertical LinearLayout root, optionally
 * preceded by a status-bar-height placeholder View under a translucent status bar. onCreate then
 * runs the hooks initParms, initView, initData and setListener in that order. The activity also
 * owns a lazily created PromptDialog, whose loading helpers post to the main thread, and a
 * CompositeDisposable that is disposed in onDestroy. An inner subscriber ties the dialog to a
 * request, showing it on start and dismissing it on success or failure.
 */
package com.fenbelix.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenbelix.net.bean.ApiResult;
import com.fenbelix.net.subscribe.ApiResultSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 一般Activity基类<br/>
 * <p>
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private PromptDialog promptDialog;
    /**
     * Used by the two shorter constructors; the one-argument constructor also turns the steep
     * status bar on.
     */
    public final static int DEFAULT_STATUS_BAR_COLOR = Color.parseColor("#1E88E5");
    protected final String TAG = getClass().getSimpleName();
    private int resId;
    protected LinearLayout mRootView;
    protected boolean isSteepStatusBar;
    protected View mView;
    private int defaultStatusBarColor;
    protected View statusBar;
    protected CompositeDisposable mDisposable;

    public BaseActivity(int resId) {
        this(resId, true);
    }

    public BaseActivity(int resId, boolean isSteepStatusBar) {
        this(resId, isSteepStatusBar, DEFAULT_STATUS_BAR_COLOR);
    }

    public BaseActivity(int resId, boolean isSteepStatusBar, int defaultStatusBarColor) {
        this.resId = resId;
        this.isSteepStatusBar = isSteepStatusBar;
        this.defaultStatusBarColor = defaultStatusBarColor;
    }

    protected void initParms(Intent parms) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //根布局容器
        mRootView = new LinearLayout(this);
        // -1 is MATCH_PARENT, so the root fills the window in both directions.
        mRootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mRootView.setOrientation(LinearLayout.VERTICAL);
        // 沉浸式状态栏
        if (isSteepStatusBar) {
            // Runs before the content is inflated, so the placeholder becomes child 0 and the
            // layout sits below it; when the flag is false, statusBar stays null.
            steepStatusBar();
        }
        //xml中的布局
        mView = LayoutInflater.from(this).inflate(resId, mRootView, false);
        //添加到根布局
        mRootView.addView(mView);
        //显示到界面
        setContentView(mRootView);
        // The hooks run after setContentView, so views can be found and subclasses can rely on
        // mRootView and statusBar already being in place, as BaseToolBarActivity's initView does.
        initParms(getIntent());
        initView(savedInstanceState);
        initData();
        setListener();
    }

    /**
     * 子类重写此方法初始化UI
     *
     * @param savedInstance 上次保存的数据
     */
    protected void initView(Bundle savedInstance) {

    }

    /**
     * 设置按钮监听事件等
     */
    protected void setListener() {

    }

    /**
     * 数据初始化
     */
    protected void initData() {

    }

    /**
     * 点击事件回调<br/><br/>
     * setListener要在控件setOnClickListener，点击会回调此方法、需要用到监听的控件要实现View.OnClickListener接口
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 设置状态栏的背景颜色
     * 只在{@link #isSteepStatusBar}为true时生效
     *
     * @param statusBarBgColor 背景颜色
     */
    protected void setStatusBarBgColor(int statusBarBgColor) {
        // statusBar exists only when the steep flag was true at onCreate, so this guard keeps the
        // call from touching a null view.
        if (isSteepStatusBar) {
            statusBar.setBackgroundColor(statusBarBgColor);
        }
    }

    /**
     * 当前界面背景图片
     *
     * @param rid 图片资源id
     */
    public void setBackGroundResource(int rid) {
        mRootView.setBackgroundResource(rid);
    }

    /**
     * 当前界面背景
     *
     * @param backGround drawable
     */
    public void setBackGround(Drawable backGround) {
        mRootView.setBackgroundDrawable(backGround);
        // The status bar placeholder is cleared to transparent so the new background also shows
        // behind the translucent status bar.
        setStatusBarBgColor(Color.TRANSPARENT);
    }

    /**
     * 返回对话框
     *
     * @return PromptDialog
     */
    public PromptDialog getPromptDialog() {
        // Created on first use and then reused, so every loading helper and the inner subscriber
        // act on the same dialog.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
        }
        return promptDialog;
    }

    public void showLoading(String msg) {
        // scheduleDirect posts the Runnable to the main thread, which lets background threads call
        // these helpers; even a call made on the main thread takes effect later, not at return.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                getPromptDialog().showLoading(msg);
            }
        });

    }

    public void dismissLoading() {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                getPromptDialog().dismissImmediately();
            }
        });
    }

    public void successLoading() {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                getPromptDialog().showSuccess("");
            }
        });
    }

    /**
     * 根据id查找控件
     *
     * @param id 控件id
     * @return View
     */
    protected <T extends View> T $(int id) {
        // T is inferred from the caller's assignment, so a wrong type only fails with
        // ClassCastException at the call site.
        return super.findViewById(id);
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    protected void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 沉浸式状态栏
     * 前提：继承自{@link BaseActivity}的setContentView();
     */
    private void steepStatusBar() {
        // With a translucent status bar the content draws under it; the placeholder View below,
        // sized by BarUtils to the status bar height, pushes the layout back down.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        statusBar = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight());
        statusBar.setLayoutParams(params);
        // The steep flag is always true when this method runs, so the colour is applied rather
        // than skipped.
        setStatusBarBgColor(defaultStatusBarColor);
        mRootView.addView(statusBar);
    }

    public void addDisposable(Disposable d) {
        // Created on first add, so an activity that never subscribes never allocates one.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // In RxJava, once a CompositeDisposable is disposed, any Disposable added to it
            // afterwards is disposed right away.
            mDisposable.dispose();
        }
    }

    /**
     * Non-static so it can reach the enclosing activity's dialog and string resources; the dialog
     * is shown in onStart and closed on success or failure after the superclass has handled the
     * result.
     */
    public abstract class AutoCloseLoadingApiResultSubscriber<T> extends ApiResultSubscriber<T> {

        @Override
        protected void onStart() {
            super.onStart();
            getPromptDialog().showLoading(getString(R.string.dialog_loading));
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFail(String errorMessage, int errorCode, Throwable throwable) {
            super.onFail(errorMessage, errorCode, throwable);
            getPromptDialog().dismissImmediately();
        }

        @Override
        public void onSuccess(ApiResult<T> apiResult) {
            super.onSuccess(apiResult);
            getPromptDialog().dismissImmediately();
        }
    }


}
