/*
 * Builds a white, titleless dialog pinned to the bottom at full width, fills it with a PayPassView
 * and shows it at once. Callers reach the panel through getPayViewPass to set its listener or key
 * order after the dialog is already visible.
 */
package com.dalritor.deliver.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出的支付密码对话框，创建即显示；内容为 PayPassView。
 */
public class PayPassDialog extends Dialog {

    private PayPassView payPassView;

    public PayPassDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        payPassView = new PayPassView(context, null);
        setContentView(payPassView);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public PayPassView getPayViewPass() {
        return payPassView;
    }
}
