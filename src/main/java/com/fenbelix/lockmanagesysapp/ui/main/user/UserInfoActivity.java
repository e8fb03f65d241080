/*
 * Shows the stored user's name, department and role, and offers a logout button. The fields are
 * read in initData, and the button clears the user and announces the logout on the default
 * EventBus.
 */
package com.fenbelix.lockmanagesysapp.ui.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbelix.base.BaseBackToolBarActivity;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.LogoutEvent;
import com.fenbelix.net.bean.user.UserBean;
import com.fenbelix.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseBackToolBarActivity {
    private Button btLogout;
    private TextView tvName, tvDep, tvRole;

    public UserInfoActivity() {
        super(R.layout.activity_user_info, R.string.title_activity_userinfo);
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        btLogout = findViewById(R.id.bt_logout);
        tvName = findViewById(R.id.tv_name);
        tvDep = findViewById(R.id.tv_dep);
        tvRole = findViewById(R.id.tv_role);

    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike UserFragment, this has no null check, so a stored user with a department and a
        // role must exist when this screen opens.
        UserBean userBean = UserManager.getInstance().getUserInfo();
        tvName.setText(userBean.getUser().getUserName());
        tvDep.setText(userBean.getUser().getDepartment().getName());
        tvRole.setText(userBean.getUser().getRole().getRoleName());

    }

    @Override
    protected void setListener() {
        super.setListener();
        btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user is cleared before the event is posted, so subscribers already see no
                // stored user. This activity does not finish itself; any reaction is left to
                // LogoutEvent subscribers.
                UserManager.getInstance().cleanUser();
                EventBus.getDefault().post(new LogoutEvent());
            }
        });
    }
}
