/*
 * Runs a one-to-one chat on the JMessageClient conversation found from the targetId and
 * targetAppKey extras. It shows all messages, sends text or a location, and redraws on incoming
 * events for the same target. Each send or event rebuilds the list adapter from the conversation's
 * full message list and scrolls to the newest message. The event receiver is registered at the end
 * of setup and unregistered in onDestroy, which also posts the input text to RxBus as a draft. The
 * follow button calls the presenter, and showContent hides the button on success.
 */
package com.dalritor.deliver.ui.imonline.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.RxBusBean;
import com.dalritor.deliver.presenter.ImOnlinePresenter;
import com.dalritor.deliver.presenter.contract.ImOnlineContract;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.ui.imonline.adapter.ChatMsgAdapter;
import com.dalritor.deliver.ui.mine.activity.MapAddressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊: 会话消息列表、输入框和发送; "位置"打开MapAddressActivity, 它以结果码25返回位置和地图截图.
 * 视频发布者的会话(imType "1")在未关注时显示关注按钮. 退出时把输入框内容作为草稿发到RxBus.
 */
public class ChatActivity extends BaseActivity<ImOnlinePresenter> implements ImOnlineContract.View {
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvFocus)
    TextView tvFocus;
    @BindView(R.id.tvTopic)
    TextView tvTopic;
    @BindView(R.id.rvMessage)
    RecyclerView rvMessage;
    @BindView(R.id.etMessage)
    EditText etMessage;

    private String targetId;
    private Conversation conv;
    private ChatMsgAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        targetId = getIntent().getStringExtra("targetId");
        conv = JMessageClient.getSingleConversation(targetId, getIntent().getStringExtra("targetAppKey"));
        // Without a conversation the page shows 聊天账号未登录 and closes before the adapter is built or
        // the receiver is registered.
        if (conv == null) {
            showToast("聊天账号未登录");
            finish();
            return;
        }
        String title = getIntent().getStringExtra("conv_title");
        // The conv_title extra wins and the conversation's own title is the fallback; the chosen
        // text is also passed to each adapter.
        tvTitle.setText(TextUtils.isEmpty(title) ? conv.getTitle() : title);
        String topic = getIntent().getStringExtra("title");
        tvTopic.setText(topic);
        tvTopic.setVisibility(TextUtils.isEmpty(topic) ? View.GONE : View.VISIBLE);
        // The follow button shows only for imType "1" with foucs 0, and a missing foucs extra
        // counts as 0.
        if ("1".equals(getIntent().getStringExtra("imType")) && getIntent().getIntExtra("foucs", 0) == 0) {
            tvFocus.setVisibility(View.VISIBLE);
        } else {
            tvFocus.setVisibility(View.GONE);
        }
        // Restores a draft handed in by the opener.
        etMessage.setText(getIntent().getStringExtra("draft"));
        conv.resetUnreadCount();
        mAdapter = new ChatMsgAdapter(this, conv.getAllMessage(), tvTitle.getText().toString());
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(mAdapter);
        refresh();
        // Registered last, so onEvent always finds conv and mAdapter set.
        JMessageClient.registerEventReceiver(this);
    }

    @OnClick({R.id.iv_back, R.id.tvSend, R.id.tvLocation, R.id.tvFocus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvSend:
                // Text is trimmed, and blank input shows a toast and leaves the field as it is.
                String text = etMessage.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入消息内容");
                    return;
                }
                send(new TextContent(text));
                etMessage.setText("");
                break;
            case R.id.tvLocation:
                Intent intent = new Intent(this, MapAddressActivity.class);
                intent.putExtra("conversationType", ConversationType.single);
                intent.putExtra("targetId", targetId);
                intent.putExtra("targetAppKey", conv.getTargetAppKey());
                // On return, onActivityResult checks the result code rather than this request
                // code.
                startActivityForResult(intent, 25);
                break;
            case R.id.tvFocus:
                Map<String, String> params = new HashMap<>();
                params.put("focus_user_id", targetId);
                // is_focus "1" asks to follow targetId.
                params.put("is_focus", "1");
                mPresenter.videoFocus(params);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 位置页以结果码25返回坐标、缩放级别、街道和截图路径
        if (resultCode == 25) {
            // Missing coordinates become 0, and the float zoom level is cut to an int, so 16.7
            // becomes 16.
            LocationContent location = new LocationContent(data.getDoubleExtra("latitude", 0),
                    data.getDoubleExtra("longitude", 0), (int) data.getFloatExtra("mapview", 0),
                    data.getStringExtra("street"));
            location.setStringExtra("path", data.getStringExtra("path"));
            send(location);
        }
    }

    private void send(MessageContent content) {
        // The message is created from the conversation and sent, and refresh then shows it from
        // the conversation's list.
        JMessageClient.sendMessage(conv.createSendMessage(content));
        refresh();
    }

    private void refresh() {
        // A new adapter is built on each call instead of notifying the old one, so the list always
        // matches conv.getAllMessage().
        mAdapter = new ChatMsgAdapter(this, conv.getAllMessage(), tvTitle.getText().toString());
        rvMessage.setAdapter(mAdapter);
        if (mAdapter.getItemCount() > 0) {
            // An empty conversation skips the scroll.
            rvMessage.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * 收到消息(JMessageClient事件): 对方发来的消息已在会话里, 刷新并清零未读
     */
    public void onEvent(MessageEvent event) {
        // Events for other targets are ignored, and the view work goes through runOnUiThread.
        if (targetId.equals(event.getMessage().getTargetID())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    conv.resetUnreadCount();
                    refresh();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unregisterEventReceiver(this);
        // 未发送的内容作为草稿交给打开聊天的页面(NeedDetailActivity)
        RxBus.getDefault().post(new RxBusBean(etMessage.getText().toString()));
        super.onDestroy();
    }

    /**
     * 关注成功
     */
    @Override
    public void showContent(BaseBean<BannerBean> bean) {
        showToast(bean.getMsg());
        tvFocus.setVisibility(View.GONE);
    }

    @Override
    public void showInfo(BaseBean<List<Contact>> bean) {

    }
}
