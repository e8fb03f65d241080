/*
 * Holds the fixed title of one popup entry, which TitlePopup shows as its text.
 */
package com.fenbelix.lockmanagesysapp.view;

/**
 * 标题栏弹窗的子项
 */
public class ActionItem {
    private String title;

    public ActionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
