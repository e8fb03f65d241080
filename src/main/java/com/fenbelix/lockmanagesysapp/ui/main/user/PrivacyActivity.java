/*
 * Shows the privacy screen using only its layout and title, handed to the back-toolbar base class.
 */
package com.fenbelix.lockmanagesysapp.ui.main.user;

import com.fenbelix.base.BaseBackToolBarActivity;
import com.fenbelix.lockmanagesysapp.R;

/**
 * 隐私保护条款
 */
public class PrivacyActivity extends BaseBackToolBarActivity {
    public PrivacyActivity() {
        super(R.layout.activity_privacy, R.string.title_activity_privacy);
    }
}
