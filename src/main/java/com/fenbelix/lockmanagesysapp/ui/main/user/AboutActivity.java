/*
 * Shows the about screen. The layout and title are passed to the back-toolbar base through the
 * constructor. initView finds the two rows, and setListener makes them open the service-terms and
 * privacy screens, so setListener depends on initView having run first.
 */
package com.fenbelix.lockmanagesysapp.ui.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fenbelix.base.BaseBackToolBarActivity;
import com.fenbelix.lockmanagesysapp.R;

public class AboutActivity extends BaseBackToolBarActivity {
    private TextView tvServer,tvPrivacy;
    public AboutActivity() {
        super(R.layout.activity_about, R.string.title_activity_about);
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        tvServer = findViewById(R.id.tv_server);
        tvPrivacy = findViewById(R.id.tv_privacy);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tvServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ServerActivity.class);
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(PrivacyActivity.class);
            }
        });
    }
}
