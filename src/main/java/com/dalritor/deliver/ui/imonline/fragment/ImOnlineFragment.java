/*
 * Shows the local JMessage conversation list and reloads it from JMessageClient on every resume
 * and on every incoming message event. The fragment registers itself as the event receiver once
 * the views are set up and unregisters when the view is destroyed, so onEvent only runs while the
 * RecyclerView exists. Tapping a row starts ChatActivity with the conversation's title, target id
 * and app key and an empty draft. The two contract callbacks are left empty.
 */
package com.dalritor.deliver.ui.imonline.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.presenter.ImOnlinePresenter;
import com.dalritor.deliver.presenter.contract.ImOnlineContract;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.imonline.adapter.ConversationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表(最近的在前, 带未读数); 点击打开ChatActivity. 回到本页或收到消息时刷新.
 */
public class ImOnlineFragment extends BaseFragment<ImOnlinePresenter> implements ImOnlineContract.View {
    @BindView(R.id.rvConversation)
    RecyclerView rvConversation;

    /**
     * Shared with the adapter by reference: refresh clears and refills this same list, so the
     * adapter needs no new data object, only a notify.
     */
    private List<Conversation> convList = new ArrayList<>();
    private ConversationAdapter mAdapter;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_online;
    }

    @Override
    protected void initEventAndData() {
        mAdapter = new ConversationAdapter(mContext, convList);
        rvConversation.setLayoutManager(new LinearLayoutManager(mContext));
        rvConversation.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position indexes convList directly, which works because the adapter
                // displays this exact list.
                Conversation conv = convList.get(position);
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("conv_title", conv.getTitle());
                intent.putExtra("targetId", conv.getTargetId());
                intent.putExtra("targetAppKey", conv.getTargetAppKey());
                intent.putExtra("draft", "");
                startActivity(intent);
            }
        });
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        convList.clear();
        convList.addAll(JMessageClient.getConversationList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 收到消息(JMessageClient事件)
     */
    public void onEvent(MessageEvent event) {
        // The message event may arrive off the main thread, and refresh changes the adapter's list
        // and notifies it, so the work is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away stops later message events from calling refresh
        // on an adapter whose RecyclerView is gone.
        JMessageClient.unregisterEventReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void showContent(BaseBean<BannerBean> bean) {

    }

    @Override
    public void showInfo(BaseBean<List<Contact>> bean) {

    }
}
