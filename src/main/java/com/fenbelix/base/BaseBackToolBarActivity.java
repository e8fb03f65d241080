/*
 * Toolbar activity whose single toolbar item is a back icon; clicking it delegates to a
 * replaceable OnBackListener, which finishes the activity by default.
 */
package com.fenbelix.base;

import android.view.View;

import com.fenbelix.view.toolbar.ToolbarIcon;
import com.fenbelix.view.toolbar.ToolbarItem;

/**
 * 带有toolbar和返回键的Activity
 */

public abstract class BaseBackToolBarActivity extends BaseToolBarActivity {

    private OnBackListener onBackListener = v -> finish();

    public BaseBackToolBarActivity(int resId, int title) {
        super(resId, title);
        isSteepStatusBar = true;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public ToolbarItem[] getToolbarItems() {
        return new ToolbarItem[]{
                new ToolbarIcon(R.mipmap.mic_back, v -> onBackListener.onBack(v))};
    }

    public interface OnBackListener {
        void onBack(View v);
    }
}
