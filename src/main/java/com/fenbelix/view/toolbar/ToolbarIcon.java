/*
 * Icon entry for the toolbar that passes its resource id, gravity and click listener to
 * ToolbarItem. When omitted, gravity is Gravity.START and the listener is null.
 */
package com.fenbelix.view.toolbar;

import android.view.Gravity;
import android.view.View;

/**
 * Define icon item on toolbar
 */
public class ToolbarIcon extends ToolbarItem {
    public ToolbarIcon(int resId) {
        // An int gravity cannot be null, so this picks the (int, OnClickListener) parent
        // constructor: START gravity and no listener.
        super(resId, null);
    }

    public ToolbarIcon(int resId, int gravity) {
        super(resId, gravity, null);
    }

    public ToolbarIcon(int resId, int gravity, View.OnClickListener onClickListener) {
        super(resId, gravity, onClickListener);
    }

    public ToolbarIcon(int resId, View.OnClickListener onClickListener) {
        super(resId, Gravity.START, onClickListener);
    }
}
