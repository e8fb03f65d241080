/*
 * Shows the usage-terms screen using only its layout and title, handed to the back-toolbar base
 * class.
 */
package com.fenbelix.lockmanagesysapp.ui.main.user;

import com.fenbelix.base.BaseBackToolBarActivity;
import com.fenbelix.lockmanagesysapp.R;

/**
 * 用户使用条款
 */
public class UseActivity extends BaseBackToolBarActivity {
    public UseActivity() {
        super(R.layout.activity_use, R.string.title_activity_use);
    }
}
