/*
 * Holds the two layout resource ids for a permission dialog and for each row of its list. Passing
 * -1 for either one selects a built-in default layout. Both ids are resolved once in the
 * constructor.
 */
package com.aldevik.activity.view;

import com.aldevik.activity.R;

public class DialogStyleData {

    public static final int USE_DEFAULT_STYLE = -1;

    private int dialogLayoutId;
    private final int itemLayoutId;

    public DialogStyleData() {
        this(USE_DEFAULT_STYLE, USE_DEFAULT_STYLE);
    }

    public DialogStyleData(int dialogLayout, int item) {
        int initItemLayout;
        // Compared against the literal -1, the same value as USE_DEFAULT_STYLE; e.g. (x, -1) keeps
        // x as the dialog layout and uses the default item layout.
        if (item != -1) {
            initItemLayout = item;
        }else {
            initItemLayout = R.layout.permission_aim_dialog_item;
        }
        int initDialogLayout;
        if (dialogLayout != -1) {
            initDialogLayout = dialogLayout;
        }else {
            initDialogLayout = R.layout.permission_aim_dialog;
        }
        itemLayoutId = initItemLayout;
        dialogLayoutId = initDialogLayout;
    }


    /**
     * 获取Dialog布局，包含内嵌的权限列表容器
     */
    public int getDialogLayoutId() {
        return dialogLayoutId;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }
}
