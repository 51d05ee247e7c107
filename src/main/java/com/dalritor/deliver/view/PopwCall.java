/*
 * Shows a full-screen popup listing up to two phone numbers. Tapping a number closes the popup and
 * passes that number, with optional context (a LogisticBean, up_user_id, or demand_id with
 * contact_user_id), to Utils.CallPhone. Each constructor stores its own subset of fields and then
 * calls initPopw. Texts and row visibility are fixed when the layout is inflated, so a row whose
 * number is empty stays hidden. showView centers the popup over the given view's window.
 */
package com.dalritor.deliver.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.Utils;

public class PopwCall {
	PopupWindow popw;
	Activity activity;
	/**
	 * call1 fills the tv_album row and call2 fills the tv_take row; a null or empty value hides
	 * that row.
	 */
	private String call1, call2;
	/**
	 * Context fields that a constructor does not set remain "" or null and are passed to CallPhone
	 * unchanged.
	 */
	private String up_user_id = "";
	private String demand_id = "";
	private String contact_user_id = "";
	private LogisticBean logisticBean = null;

	public PopwCall(Activity activity, String call1, String call2) {
		this.activity = activity;
		this.call1 = call1;
		this.call2 = call2;
		this.activity = activity;
		initPopw();
	}

	public PopwCall(Activity activity, String call1, String call2,
			LogisticBean logisticBean) {
		this.activity = activity;
		this.call1 = call1;
		this.call2 = call2;
		this.activity = activity;
		this.logisticBean = logisticBean;
		initPopw();
	}

	public PopwCall(Activity activity, String call1, String call2,
			String up_user_id) {
		this.activity = activity;
		this.call1 = call1;
		this.call2 = call2;
		this.up_user_id = up_user_id;
		this.activity = activity;
		initPopw();
	}

	/**
	 * This constructor does not assign call2 and does not keep call3, so call2 stays null and
	 * initPopw hides the tv_take row.
	 */
	public PopwCall(Activity activity, String call1, String demand_id,
			String contact_user_id, String call3) {
		this.activity = activity;
		this.call1 = call1;
		this.contact_user_id = contact_user_id;
		this.demand_id = demand_id;
		this.activity = activity;
		initPopw();
	}

	private void initPopw() {
		if (popw == null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.pop_call_phone, null);
			popw = new PopupWindow(view, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);

			popw.setFocusable(true);
			popw.setOutsideTouchable(true);
			popw.setBackgroundDrawable(new BitmapDrawable());

			TextView tv_2 = (TextView) view.findViewById(R.id.tv_album);
			tv_2.setText(call1);

			TextView tv_1 = (TextView) view.findViewById(R.id.tv_take);
			tv_1.setText(call2);
			// TextUtils.isEmpty treats null as empty, so a missing number hides its row just as ""
			// does.
			if (TextUtils.isEmpty(call1)) {
				view.findViewById(R.id.tv_album).setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(call2)) {
				view.findViewById(R.id.tv_take).setVisibility(View.GONE);
			}

			view.findViewById(R.id.lay).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popw.dismiss();
				}
			});
			view.findViewById(R.id.tv_take).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							// The popup is dismissed before the hand-off, so it closes whatever
							// CallPhone does next.
							popw.dismiss();
							Utils.CallPhone(call2, activity, logisticBean,
									up_user_id, demand_id, contact_user_id);
						}
					});

			view.findViewById(R.id.tv_album).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only a non-empty call1 is dialed; an empty one leaves the popup
							// open.
							if (!TextUtils.isEmpty(call1)) {
								popw.dismiss();
								Utils.CallPhone(call1, activity, logisticBean,
										up_user_id, demand_id, contact_user_id);
							}
						}
					});
			view.findViewById(R.id.tv_cancel).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popw.dismiss();
						}
					});
		}
	}

	/**
	 * 显示view
	 */
	public void showView(View view1) {
		// These debug log lines record that showView ran and whether an already-open popup was
		// dismissed before it was shown again.
		LogUtils.d("qqq4444");
		if (popw != null) {
			if (popw.isShowing()) {
				LogUtils.d("qqq5555");
				popw.dismiss();
			}
			popw.showAtLocation(view1, Gravity.CENTER, 0, 0);
		}
	}

}
