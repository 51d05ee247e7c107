/*
 * Shows a full-screen popup that offers to contact someone identified by call1. When call1 is
 * numeric, the confirm button opens the phone dialer with that number; otherwise it passes
 * consult_user_id to the presenter's formCall. The constructor builds the window and wires its
 * listeners once, so showView can be called repeatedly on the same instance.
 */
package com.dalritor.deliver.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class PopwConsultCall {
    PopupWindow popw;
    Activity activity;

    private String call1;
    private String consult_user_id;
    private LogisticBean logisticBean;
    private NeedPresenter mPresenter;


    public PopwConsultCall(Activity activity,String call1,NeedPresenter mPresenter, String consult_user_id) {
        this.activity = activity;
        this.call1 = call1;
        this.activity = activity;
        this.consult_user_id = consult_user_id;
        this.mPresenter= mPresenter;
        initPopw();
    }

    /**
     * The null check means the layout is inflated and the listeners attached only once per
     * instance; the constructor is the only caller.
     */
    private void initPopw() {
        if (popw == null) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.pop_sonsult_phone, null);
            popw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popw.setFocusable(true);
            popw.setOutsideTouchable(true);
            // Together with focusable and outside-touchable, a non-null background lets touches
            // outside the content and the back key dismiss the window.
            popw.setBackgroundDrawable(new BitmapDrawable());
            TextView tv_2 = (TextView) view.findViewById(R.id.tv_album);
            tv_2.setText(call1);
            TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
            // An empty or null call1 hides the number text; the confirm button then does nothing
            // and the popup stays open.
            if (TextUtils.isEmpty(call1)) {
                view.findViewById(R.id.tv_album).setVisibility(View.GONE);
            }
            // tv_1 is shown only for non-numeric values, which is the same test that later chooses
            // the server request over dialing.
            if (Utils.isNumeric(call1)){
                tv_1.setVisibility(View.GONE);
            }else {
                tv_1.setVisibility(View.VISIBLE);
            }

            // Clicks on lay and on ivClose only dismiss the popup, without contacting anyone.
            view.findViewById(R.id.lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popw.dismiss();
                }
            });
            view.findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before either action; an empty call1 skips both and
                    // leaves the popup open.
                    if (!TextUtils.isEmpty(call1)){
                        popw.dismiss();
                        // Non-numeric contact: request the call through the server instead of dialing
                        if (!Utils.isNumeric(call1)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("consult_user_id", consult_user_id);
                            mPresenter.formCall(params);
                        }else {
                        // ACTION_DIAL only opens the dialer with the number filled in, so call1
                        // "12345" becomes tel:12345; the user still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + call1);
                        intent.setData(data);
                        activity.startActivity(intent);
                    }}
                }
            });
            view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popw.dismiss();
                }
            });

        }
    }

    /**
     * Dismissing a visible window first lets a repeated call show it again, centered over the
     * window of the given parent.
     */
    public void showView(View parent) {
        LogUtils.d("qqq4444");
        if (popw != null) {
            if (popw.isShowing()) {
                LogUtils.d("qqq5555");
                popw.dismiss();
            }
            popw.showAtLocation(parent, Gravity.CENTER, 0, 0);

        }
    }
}
