/*
 * bindView looks up every row and label, initData fills the header labels from UserManager, and
 * setListener attaches one click listener per row. Each listener starts its activity through
 * ActivityUtils. The header opens UserInfoActivity. The privacy and service rows lead to the same
 * screens that AboutActivity also opens.
 */
package com.fenbelix.lockmanagesysapp.ui.main.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.bean.user.UserBean;
import com.fenbelix.utils.UserManager;

/**
 * User tab showing the stored user's name and remark, with entries for user info, the usage
 * terms, privacy, service terms and about.
 */
public class UserFragment extends BaseFragment {
    private ConstraintLayout clUser;
    private RelativeLayout rlUse, rlPrivacy, rlServer, rlAbout;
    private TextView tvRemark,tvUsername;
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_user;
    }

    @Override
    public void bindView(View view) {
        clUser = view.findViewById(R.id.cl_user);
        rlUse = view.findViewById(R.id.rl_use);
        rlPrivacy = view.findViewById(R.id.rl_privacy);
        rlServer = view.findViewById(R.id.rl_server);
        rlAbout = view.findViewById(R.id.rl_about);
        tvRemark = view.findViewById(R.id.tv_remark);
        tvUsername = view.findViewById(R.id.tv_username);
    }

    @Override
    protected void initData() {
        super.initData();
        // The name and remark are read only here. Nothing in this fragment refreshes them later,
        // so a change to the stored user shows only when initData runs again.
        UserBean userInfo = UserManager.getInstance().getUserInfo();
        // With no stored user, the labels keep their layout text. A stored user must carry a
        // non-null getUser(), since it is read without a check.
        if(userInfo!=null){
            tvRemark.setText(userInfo.getUser().getRemark());
            tvUsername.setText(userInfo.getUser().getUserName());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The header container, not just its labels, takes the tap, so a tap anywhere on it opens
        // the user details.
        clUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(UserInfoActivity.class);
            }
        });
        rlUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(UseActivity.class);
            }
        });
        rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(PrivacyActivity.class);
            }
        });
        rlServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ServerActivity.class);
            }
        });
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(AboutActivity.class);
            }
        });

    }
}
