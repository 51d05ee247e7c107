/*
 * Shows one tab of the user's orders, maps the tab title passed to newInstance to a status code,
 * and loads that status page by page from OrderPresenter into an XListView with pull refresh and
 * load more. Order actions report back through showResult, which reloads the first page and posts
 * a RusUpdateBean on RxBus so other screens can refresh. Any return from an activity also reloads
 * from page one. Before a payment, the presenter hands over the order id and popup through
 * showContent; onPayFinished then uses them to mark the order paid and dismiss the popup.
 */
package com.dalritor.deliver.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.RusUpdateBean;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.presenter.OrderPresenter;
import com.dalritor.deliver.presenter.contract.OrderContract;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.widget.XListView;
import com.swwx.paymax.PayResult;
import com.swwx.paymax.PaymaxCallback;

/**
 * 订单fragment
 */
public class OrderFragment extends BaseFragment<OrderPresenter> implements
		OrderContract.View, XListView.IXListViewListener,PaymaxCallback {
	@BindView(R.id.rv_order_list)
	XListView rvOrderList;

	private String title;
	/**
	 * Pages are numbered from 1 with four orders each; onRefresh, onActivityResult and showResult
	 * reset the page to 1.
	 */
	private int pageIndex = 1;
	private int pageSize =  4;
	private int orderStatus=0;
	/**
	 * When false, onLoadMore skips the fetch and shows the end-of-list footer text instead.
	 */
	private boolean onMore=true;
	private String  orderId="";

	PopupWindow popupWindow=null;

	/**
	 * The title must match one of the labels checked in initEventAndData; an unknown title leaves
	 * status 0, the same as the all tab.
	 */
	public static OrderFragment newInstance(String title) {
		OrderFragment fragment = new OrderFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initInject() {
		getFragmentComponent().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order;

	}

	@Override
	protected void initEventAndData() {

		rvOrderList.setPullLoadEnable(true);
		rvOrderList.setPullRefreshEnable(true);
		rvOrderList.setXListViewListener(this);

		title = getArguments().getString("title");
		// Status codes: all 0, awaiting payment 1, awaiting shipment 2, awaiting receipt 3,
		// refund/after-sale 6.
		if("全部".equals(title)){
			orderStatus=0;
		}else if("待付款".equals(title)){
			orderStatus=1;
		}else if("待发货".equals(title)){
			orderStatus=2;
		}else if("待收货".equals(title)){
			orderStatus=3;
		}else if("退款/售后".equals(title)){
			orderStatus=6;
		}
		getData();

	}



	@Override
	public void showContent(UserInfo bean) {
		// Stops the list's load-more indicator.
		rvOrderList.stopLoadMore();
	}

	@Override
	public void showContent(String  id, int moedelId, PopupWindow pop) {
		orderId=id;
		this.popupWindow=pop;
	}

	/**
	 * Status code 1 means the action given by type succeeded, and 1001 is shown as receipt
	 * confirmed; both reload page 1. The RxBus post runs for every result, including other codes.
	 */
	@Override
	public void showResult(ResultStringBean b, int type) {
		//type：1関閉，2：付款
		if(1==b.getStatus().getCode()){
			if(1==type){
				showToast("订单已关闭");
			}else if(2==type){
				LogUtils.d("支付成功");
			}
			pageIndex = 1;
			mPresenter.getData("", orderStatus, pageIndex, pageSize);
		}else if(1001==b.getStatus().getCode()){
			showToast("订单已确认收货");
			pageIndex = 1;
			mPresenter.getData("", orderStatus, pageIndex, pageSize);
		}
		RxBus.getDefault().post(new RusUpdateBean(1));
	}
	@Override
	public void showError() {

	}

	@Override
	public void onRefresh() {
		onMore = true;
		pageIndex = 1;
		mPresenter.getData("", orderStatus, pageIndex, pageSize);
	}

	@Override
	public void onLoadMore() {
		if (onMore) {
			// The page is incremented before the fetch, so the first load more after a fresh load
			// asks for page 2.
			pageIndex++;
			getData();
		} else {
			rvOrderList.stopLoadMore();
			rvOrderList.setFooterText(getResources().getString(R.string.bottom));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void showError(String msg) {

	}

	public void getData() {

		mPresenter.getData("", orderStatus, pageIndex, pageSize);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onMore = true;
		pageIndex = 1;
		mPresenter.getData("", orderStatus, pageIndex, pageSize);
	}
	private boolean isPay=true;

	@Override
	public void onPayFinished(PayResult result) {
		int code = result.getCode();
		Intent intent = null;
		String msg = "Unknow";
		// Each code maps to a message for the log; only 2000 updates the pay status through the
		// presenter, using the id stored by showContent.
		switch (code) {
			case 2000:
				msg = "支付成功!.";
				mPresenter.updateOrderPayStatus(orderId);
				if (intent != null) {
					intent.putExtra("success",1);
					startActivity(intent);
				}
				break;

			case 4001:
				msg = "json错误.";
				break;
			case 4002:
				msg = "appid error.";
				break;
			case 4003:
				msg = "channel error.";
				break;
			case 4004:
				msg = "支付已取消.";
				break;
			case 4101:
				msg = "wx not install.";
				break;
			case 4102:
				msg = "ex not support pay.";
				break;
			case 4103:
				msg = "wechat failed.";
				break;
			case 4201:
				msg = "alipay dealing.";
				break;
			case 4202:
				msg = "alipay network connection failed.";
				break;
			case 4301:
				msg = "lklpay user no is null.";
				break;
		}

		// isPay is never set back to true, so the popup is dismissed and the message logged only
		// for the first payment result of this fragment instance; popupWindow must already have
		// been set by showContent.
		if (isPay){
			result.getCode();
			popupWindow.dismiss();
			isPay=false;

			LogUtils.d("msg" + msg);
		}
	}
}
