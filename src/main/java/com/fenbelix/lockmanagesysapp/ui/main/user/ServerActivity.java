/*
 * Shows the service-terms screen using only its layout and title, handed to the back-toolbar base
 * class.
 */
package com.fenbelix.lockmanagesysapp.ui.main.user;

import com.fenbelix.base.BaseBackToolBarActivity;
import com.fenbelix.lockmanagesysapp.R;

/**
 * 服务条款
 */
public class ServerActivity extends BaseBackToolBarActivity {
    public ServerActivity() {
        super(R.layout.activity_server, R.string.title_activity_server);
    }
}
