/*
 * Extends BaseActivity by inflating a toolbar in initView, filling its title view from a string
 * resource and adding icon or text items from getToolbarItems. The toolbar is inserted into the
 * root below the status bar placeholder and registered as the support action bar. title and
 * toolbar are assigned only in initView, so the title, colour and visibility setters need onCreate
 * to have run.
 */
package com.fenbelix.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ConvertUtils;
import com.fenbelix.view.toolbar.ToolbarIcon;
import com.fenbelix.view.toolbar.ToolbarItem;
import com.fenbelix.view.toolbar.ToolbarItemProvider;

/**
 * 带有toolbar的Activity
 */

public abstract class BaseToolBarActivity extends BaseActivity implements ToolbarItemProvider {

    private TextView title;
    protected Toolbar toolbar;
    private int mTitleResId;

    public BaseToolBarActivity(int resId, int titleResId) {
        super(resId);
        mTitleResId = titleResId;
        // Guarantees that BaseActivity creates statusBar, which initView dereferences when copying
        // the toolbar background.
        isSteepStatusBar = true;
    }


    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        //设置toolbar
        toolbar = (Toolbar) LayoutInflater.from(this).inflate(getToolbarLayoutId(), null);
        initToolBar();
        setToolbarIcons(this);
        if (isSteepStatusBar) {
            // Copies the toolbar background onto the placeholder so the status bar and toolbar
            // look continuous.
            statusBar.setBackground(toolbar.getBackground());
        }
        // With the placeholder present the root children are [statusBar, content], so index 1
        // gives [statusBar, toolbar, content]; without it, index 0 puts the toolbar first.
        mRootView.addView(toolbar, isSteepStatusBar ? 1 : 0);
        setSupportActionBar(toolbar);
        // 不显示应用程序名
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public void setTitle(int resId) {
        // Overrides Activity.setTitle(int) so the text lands in the custom title view instead of
        // the action bar title, which is hidden.
        title.setText(resId);
    }

    /**
     * 初始化titleBar
     */
    private void initToolBar() {
        title = toolbar.findViewById(R.id.title);
        title.setText(getString(mTitleResId));
        // 44 dp converted to pixels for the current screen density.
        title.setHeight(ConvertUtils.dp2px(44));
    }


    public void setTitle(String mtitle) {
        title.setText(mtitle);
    }

    /**
     * 给 ToolBar 设置图标和文字
     */
    public void setToolbarIcons(ToolbarItemProvider iconProvider) {
        // 0 dp converts to 0 px, so items get no padding.
        int padding = ConvertUtils.dp2px(0);
        ToolbarItem[] toolbarItems = iconProvider.getToolbarItems();
        if (toolbarItems != null && toolbarItems.length > 0) {
            for (int i = 0, size = toolbarItems.length; i < size; i++) {
                ToolbarItem item = toolbarItems[i];
                // Any item that is not a ToolbarIcon is drawn as white 14sp text, with getResId
                // read as a string resource; both kinds take their gravity from the item.
                if (item instanceof ToolbarIcon) {
                    // 图标
                    ImageView iconView = new ImageView(this);
                    iconView.setBackgroundResource(R.drawable.btn_pressed);
                    iconView.setLayoutParams(new Toolbar.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            item.getGravity()));
                    iconView.setImageResource(item.getResId());
                    iconView.setPadding(padding, padding, padding, padding);
                    if (item.getOnClickListener() != null) {
                        iconView.setOnClickListener(item.getOnClickListener());
                    }
                    // Views are appended in array order after the toolbar's existing children,
                    // such as the title view.
                    toolbar.addView(iconView);
                } else {
                    // 文字
                    TextView textView = new TextView(this);
                    textView.setBackgroundResource(R.drawable.btn_pressed);
                    textView.setLayoutParams(new Toolbar.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            item.getGravity()));
                    textView.setText(item.getResId());
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(14);
                    textView.setPadding(padding, padding, padding, padding);
                    if (item.getOnClickListener() != null) {
                        textView.setOnClickListener(item.getOnClickListener());
                    }
                    toolbar.addView(textView);
                }
            }
        }
    }

    public CharSequence getToolBarTitle() {
        return title.getText();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 返回toolbar布局，子类可重写改变布局
     */

    protected int getToolbarLayoutId() {
        return R.layout.layout_toolbar;
    }

    /**
     * 设置ToolBar的背景色
     * 当{@link #isSteepStatusBar}为true时，同时设置状态栏的背景色，要保持一致
     * 当{@link #isSteepStatusBar}为false时，只设置ToolBar的背景色
     */
    protected void setToolBarBgColor(int color) {
        // Keeps the status bar placeholder the same colour as the toolbar whenever the placeholder
        // exists.
        if (isSteepStatusBar) {
            setStatusBarBgColor(color);
        }
        toolbar.setBackgroundColor(color);
    }

    /**
     * Toolbar的title添加图片
     */
    public void setTitleDrawable(Drawable drawable) {
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 控制ToolBar的显示和隐藏
     *
     * @param visibility true显示，false隐藏
     */
    protected void setToolVisibility(boolean visibility) {
        toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


    /**
     * 设置标题的点击事件
     */
    protected void setTitleOnClickListener(View.OnClickListener listener) {
        title.setOnClickListener(listener);
    }

    /**
     * 返回  toolbar
     *
     * @return Toolbar
     */
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public ToolbarItem[] getToolbarItems() {
        // An empty array makes setToolbarIcons skip its loop, so a plain toolbar activity shows
        // only the title.
        return new ToolbarIcon[0];
    }
}
