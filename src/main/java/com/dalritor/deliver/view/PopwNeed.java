/*
 * Shows a full-screen popup with a given title and three choices, and reports the chosen one to an
 * OnConfirmForm listener set through setAddForm. The three choice buttons send option codes 2, 1
 * and 3 and then dismiss the popup; ivClose dismisses it without notifying the listener.
 */
package com.dalritor.deliver.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritor.deliver.R;

public class PopwNeed {
    PopupWindow popw;
    Activity activity;
    private String title;
    TextView tvTitle = null;
    ImageView ivClose = null;
    /**
     * Null until setAddForm is called; while it is null, the three choice buttons do nothing and
     * the popup stays open.
     */
    private OnConfirmForm addForm;

    public PopwNeed(Activity activity,String title) {
        this.activity = activity;
        this.title = title;
        initPopw();
    }

    private void initPopw() {
        if (popw == null) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.popw_need, null);
            popw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popw.setFocusable(true);
            popw.setOutsideTouchable(true);
            popw.setBackgroundDrawable(new BitmapDrawable());

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivClose = (ImageView) view.findViewById(R.id.ivClose);
            // The title is read only here during construction, so changing it afterwards has no
            // effect on the popup.
            tvTitle.setText(title);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popw.dismiss();
                }
            });

            // tv_take sends 2, tv_album sends 1 and tv_cancel sends 3; callers must branch on
            // these numbers, not on the order of the buttons.
            view.findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != addForm){
                        addForm.onConfirm(2);
                        popw.dismiss();
                    }

                }
            });
            view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != addForm){
                        addForm.onConfirm(1);
                        popw.dismiss();
                    }
                }
            });
            // The cancel button also goes through the listener, unlike ivClose, so the caller
            // learns that it was pressed.
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != addForm){
                        addForm.onConfirm(3);
                        popw.dismiss();
                    }
                }
            });
        }


    }

    /**
     * Dismissing a visible window first makes a repeated call show it again, centered over the
     * given parent.
     */
    public void showView(View parent) {
        if (popw != null) {
            if (popw.isShowing()) {
                popw.dismiss();
            }
            popw.showAtLocation(parent, Gravity.CENTER, 0, 0);

        }
    }

    public OnConfirmForm getAddForm() {
        return addForm;
    }

    public void setAddForm(OnConfirmForm addForm) {
        this.addForm = addForm;
    }


    /**
     * Receives the option code of the choice button that was pressed.
     */
    public interface OnConfirmForm {
        void onConfirm(int option);
    }

}
