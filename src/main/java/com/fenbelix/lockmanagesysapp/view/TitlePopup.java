/*
 * A drop-down popup that lists ActionItems as text rows in one LinearLayout. Each addAction
 * appends a row that remembers its own index. A tap closes the popup and then passes the item and
 * that index to the listener, which must be set before any tap.
 */
package com.fenbelix.lockmanagesysapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbelix.lockmanagesysapp.R;

/**
 * 标题栏弹窗：在锚点下方列出子项，点击后回调子项及其位置并关闭
 */
public class TitlePopup extends PopupWindow {
    private LinearLayout llActions;
    private OnItemOnClickListener itemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        // The final true makes the popup focusable, so it takes input while shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_title, null), width, height, true);
        // The inflated root is the LinearLayout that holds the rows.
        llActions = (LinearLayout) getContentView();
        //点击弹窗外部关闭
        setOutsideTouchable(true);
        // Transparent, so only the inflated layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addAction(final ActionItem item) {
        // Taken before the row is added, so the first item gets 0, the second 1, and so on.
        final int position = llActions.getChildCount();
        TextView tvTitle = (TextView) LayoutInflater.from(llActions.getContext())
                .inflate(R.layout.item_title_popup, llActions, false);
        tvTitle.setText(item.getTitle());
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before reporting the item.
                dismiss();
                itemOnClickListener.onItemClick(item, position);
            }
        });
        llActions.addView(tvTitle);
    }

    public void setItemOnClickListener(OnItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void show(View anchor) {
        // Places the popup below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
