/*
 * Immutable description of one toolbar entry: a resource id, a gravity and an optional click
 * listener. Every constructor chains into the three-argument one, so each field is set exactly
 * once.
 */
package com.fenbelix.view.toolbar;

import android.view.Gravity;
import android.view.View;

/**
 * Define icon item or text item on toolbar.
 */
public abstract class ToolbarItem {
    private int resId;
    /**
     * This initializer is always overwritten, because every constructor ends in the three-argument
     * one.
     */
    private int gravity = Gravity.START;
    private View.OnClickListener onClickListener;

    public ToolbarItem(int resId, int gravity, View.OnClickListener onClickListener) {
        this.resId = resId;
        this.gravity = gravity;
        this.onClickListener = onClickListener;
    }

    public ToolbarItem(int resId) {
        // Because null cannot be an int, this resolves to the listener overload, giving START
        // gravity and no listener.
        this(resId, null);
    }

    public ToolbarItem(int resId, int gravity) {
        this(resId, gravity, null);
    }

    public ToolbarItem(int resId, View.OnClickListener onClickListener) {
        this(resId, Gravity.START, onClickListener);
    }

    public int getResId() {
        return resId;
    }

    public int getGravity() {
        return gravity;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
