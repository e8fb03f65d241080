/*
 * Asks for a time value and passes it on as an OnlineTaskEvent. On OK the text must be non-empty
 * and parse as an int; the event is then posted and the dialog closes. Empty or unparsable input
 * shows the same prompt toast and keeps the dialog open. Cancel only dismisses.
 */
package com.fenbelix.lockmanagesysapp.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.event.OnlineTaskEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 在线任务弹窗
 */
public class OnlineTaskDialog extends DialogFragment {

    /**
     * Bound to the et_name view of dialog_online_task, even though it holds the time text.
     */
    public EditText etTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setUpWindow();
        View inflate = inflater.inflate(R.layout.dialog_online_task,container,false);

        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        etTime = inflate.findViewById(R.id.et_name);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = etTime.getText().toString();
                // An empty field is caught before parsing, so it gets the prompt without going
                // through the exception path.
                if (TextUtils.isEmpty(time)) {
                    ToastUtils.showShort("请输入时间");
                } else {
                    // The text is parsed as an int and posted in OnlineTaskEvent; the unit is
                    // decided by the receiver. A number past int is told like an empty one.
                    try {
                        EventBus.getDefault().post(new OnlineTaskEvent(Integer.parseInt(time)));
                        // Dismiss runs only after a successful parse and post, so bad input stays
                        // in the field for the user to correct.
                        dismiss();
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort("请输入时间");
                    }
                }
            }
        });

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setUpWindow()
    {
        // Must run before inflation, because window features have to be requested before content
        // is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
