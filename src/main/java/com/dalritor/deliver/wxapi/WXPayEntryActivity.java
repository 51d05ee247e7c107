/*
 * Receives WeChat SDK callbacks and reacts only to pay responses. On success it finishes every
 * activity in the list from App's getTwoListActivity(); on cancel or any other error it only shows
 * a toast. Every response, of any type, ends by finishing this page.
 */
package com.dalritor.deliver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.app.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调(微信按约定打开本页)。支付成功时关闭支付页(PayOrderActivity放在App的页面集合里)，
 * 回到待付款列表，列表onResume时刷新；取消或失败只提示，支付页留着可重新支付。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
                // Finishes each activity held in App's list; when the list is empty, only the
                // toast shows.
                for (int i = 0; i < App.getInstance().getTwoListActivity().size(); i++) {
                    App.getInstance().getTwoListActivity().get(i).finish();
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付已取消!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached for every response type, including non-pay ones.
        finish();
    }
}
