/*
 * Shows a full-screen popup where the user picks one of three preset intent messages and submits
 * it to a registered callback. The constructor inflates the layout once and wires every click
 * handler. Each option row stores its message in content, turns itself orange and resets the other
 * two rows to light_black. Submitting with nothing chosen shows a toast instead of calling back;
 * otherwise the chosen text goes to addForm and the popup closes. Callers register addForm through
 * setAddForm, then call showView.
 */
package com.dalritor.deliver.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritor.deliver.R;

public class FormListPopw {
	PopupWindow popw;
	Activity activity;
	final int requestcode = 111111;
	TextView tv_album, tv_1, tv_bottom;
	RequestPer requestPer;
	/**
	 * Holds the message of the last tapped option; an empty value means nothing is chosen yet, and
	 * it blocks submission.
	 */
	private String content = "";
	TextView tv_take = null;

	/**
	 * Receives the chosen message on submit, so it must be set through setAddForm before the user
	 * can submit a choice.
	 */
	private OnConfirmForm addForm;

	public interface OnConfirmForm {
		void onConfirm(String content);
	}

	public FormListPopw(Activity activity) {
		this.activity = activity;
		initPopw();

	}

	private void initPopw() {
		// The null check means the layout is inflated and wired at most once per instance.
		if (popw == null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.popw_form_list, null);
			popw = new PopupWindow(view, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);

			// Being focusable and outside-touchable with a non-null background drawable lets
			// outside taps and the back key dismiss the popup.
			popw.setFocusable(true);
			popw.setOutsideTouchable(true);
			popw.setBackgroundDrawable(new BitmapDrawable());

			tv_album = (TextView) view.findViewById(R.id.tv_album);
			tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
			tv_take = (TextView) view.findViewById(R.id.tv_take);

			tv_1 = (TextView) view.findViewById(R.id.tv_1);

			// Tapping the backdrop container closes the popup without submitting anything.
			view.findViewById(R.id.lay).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popw.dismiss();
				}
			});
			tv_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			view.findViewById(R.id.tv_take).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The three option handlers share one pattern: set content, color this
							// row orange and the other two light_black, so only one row looks
							// selected at a time.
							content = "我想要这个产品，请和我联系!";
							tv_take.setTextColor(Color.parseColor("#FA5E00"));
							tv_bottom.setTextColor(activity.getResources()
									.getColor(R.color.light_black));
							tv_album.setTextColor(activity.getResources()
									.getColor(R.color.light_black));
						}
					});

			view.findViewById(R.id.tv_album).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							content = "这个产品怎么拿货!";
							tv_album.setTextColor(Color.parseColor("#FA5E00"));
							tv_bottom.setTextColor(activity.getResources()
									.getColor(R.color.light_black));
							tv_take.setTextColor(activity.getResources()
									.getColor(R.color.light_black));
						}
					});
			view.findViewById(R.id.tv_bottom).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							content = "我看了视频，很有兴趣，想详细了解一下";
							tv_bottom
									.setTextColor(Color.parseColor("#FA5E00"));
							tv_take.setTextColor(activity.getResources()
									.getColor(R.color.light_black));
							tv_album.setTextColor(activity.getResources()
									.getColor(R.color.light_black));
						}
					});
			// Despite its id, this view acts as the submit action.
			view.findViewById(R.id.tv_cancel).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// For example, if the user taps submit before any option, content is
							// still "", so only the toast appears and the popup stays open.
							if (TextUtils.isEmpty(content)) {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(
												activity.getApplicationContext(),
												"请选择你提交表单的意向原因",
												Toast.LENGTH_SHORT).show();
									}
								});

							} else {
								// content and the row colors are not reset after this, so showing
								// the same instance again keeps the last choice selected.
								addForm.onConfirm(content);
								popw.dismiss();
							}
						}
					});
			view.findViewById(R.id.ivClose).setOnClickListener(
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
		if (popw != null) {
			// Dismissing an already-open popup first avoids showing it twice; it is then centered
			// in the window that view1 belongs to.
			if (popw.isShowing()) {
				popw.dismiss();
			}
			popw.showAtLocation(view1, Gravity.CENTER, 0, 0);
		}
	}

	public OnConfirmForm getAddForm() {
		return addForm;
	}

	public void setAddForm(OnConfirmForm addForm) {
		this.addForm = addForm;
	}
}
