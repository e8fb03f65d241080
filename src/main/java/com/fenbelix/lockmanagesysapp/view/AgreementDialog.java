/*
 * Shows a consent dialog whose text carries two tappable keywords, each opening its own screen.
 * onCreateView removes the window title and background, inflates the layout and wires both
 * buttons. It then builds a SpannableString from agreement_tips and attaches a ClickableSpan to
 * each keyword it finds. Accepting stores Constants.agreement as true in SPUtils, posts an
 * AgreementEvent and closes the dialog. Declining dismisses the dialog and finishes the host
 * activity.
 */
package com.fenbelix.lockmanagesysapp.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fenbelix.lockmanagesysapp.Constants;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.event.AgreementEvent;
import com.fenbelix.lockmanagesysapp.ui.main.user.PrivacyActivity;
import com.fenbelix.lockmanagesysapp.ui.main.user.ServerActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 协议弹窗
 */
public class AgreementDialog extends DialogFragment {

    /**
     * Reassigned on every onCreateView, so it always points at the view of the current inflation.
     */
    public TextView tvContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation because requestWindowFeature has to be called before the window's
        // content is set.
        setUpWindow();
        View inflate = inflater.inflate(R.layout.dialog_agreement_choose,container,false);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        tvContent = inflate.findViewById(R.id.tv_content);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining also closes the host screen and stores no agreement flag.
                getActivity().finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the event is posted, so a subscriber that reads
                // SPUtils in response already sees true.
                SPUtils.getInstance().put(Constants.agreement,true);
                EventBus.getDefault().post(new AgreementEvent());
                dismiss();
            }
        });

        String agreement = getString(R.string.agreement_tips);
        SpannableString spannableString = new SpannableString(agreement); // 点击条目某一字符串

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityUtils.startActivity(ServerActivity.class);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Both spans draw in colorPrimary with no underline in place of the default link
                // style.
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));//设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityUtils.startActivity(PrivacyActivity.class);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));//设置文字颜色
                ds.setUnderlineText(false);
            }
        };

        String keyWord1 = "《用户协议》";
        // indexOf returns the earliest match, so only the first occurrence is linked, and text
        // without the keyword shows with no link. For example, a six-character keyword found at
        // index 10 gets a span over 10 to 16, end exclusive.
        if (!TextUtils.isEmpty(agreement) && agreement.contains(keyWord1)) {
            int indexOf1 = agreement.indexOf(keyWord1);
            int length1 = keyWord1.length();
            spannableString.setSpan(clickableSpan1, indexOf1, indexOf1 + length1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        String keyWord2 = "《隐私政策》";
        if (!TextUtils.isEmpty(agreement) && agreement.contains(keyWord2)) {
            int indexOf2 = agreement.indexOf(keyWord2);
            int length2 = keyWord2.length();
            spannableString.setSpan(clickableSpan2, indexOf2, indexOf2 + length2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, so the
        // keywords would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        return inflate;
    }

    private void setUpWindow()
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
