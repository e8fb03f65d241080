/*
 * Fragment base that inflates a toolbar in initView, installs it as the host activity's support
 * action bar and fills its title view from the "title" argument. It depends on BaseFragment
 * running initData(arguments) before initView, so title is already set when initToolBar reads it.
 * The cast to AppCompatActivity fails with ClassCastException if the host is not one.
 */
package com.fenbelix.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * 带有toolbar的Fragment基类，Activity要继承兼容的toolbar
 * <br/>不带返回键
 * <p>
 */

public abstract class BaseToolbarFragment extends BaseFragment{

    private TextView tvTitle;
    protected Toolbar toolbar;
    private String title;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 设置toolbar
        toolbar = (Toolbar) LayoutInflater.from(getContext()).inflate(getToolbarLayoutId(), null);

        //设置toolbar
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        initToolBar();

    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Defaults to an empty title when the argument is absent.
        title = arguments.getString("title", "");
    }

    /**
     * 初始化titleBar
     */
    private void initToolBar() {
        tvTitle = toolbar.findViewById(R.id.title);
        setTitle(title);
    }


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public CharSequence getToolBarTitle() {
        return tvTitle.getText();
    }

    /**
     * 返回toolbar布局供子类加载到布局中
     */
    protected abstract int getToolbarLayoutId();
}
