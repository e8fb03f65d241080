/*
 * Text entry for the toolbar whose constructors forward directly to the matching ToolbarItem
 * constructors. Omitted gravity becomes START and an omitted listener becomes null.
 */
package com.fenbelix.view.toolbar;

import android.view.View;

/**
 * Define text item on toolbar
 */
public class ToolbarText extends ToolbarItem {
    public ToolbarText(int resId) {
        super(resId);
    }

    public ToolbarText(int resId, int gravity) {
        super(resId, gravity);
    }

    public ToolbarText(int resId, View.OnClickListener onClickListener) {
        super(resId, onClickListener);
    }

    public ToolbarText(int resId, int gravity, View.OnClickListener onClickListener) {
        super(resId, gravity, onClickListener);
    }
}
