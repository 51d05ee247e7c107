/*
 * Opens the chat screen when the user taps a JMessage message notification. Constructing an
 * instance registers it with JMessageClient, which then delivers NotificationClickEvent to
 * onEvent. With the app running, onEvent stacks ChatActivity over MainActivity for the single or
 * group conversation and resets its unread count; otherwise it only relaunches the app.
 */
package com.dalritor.deliver.ui.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.util.SystemUtils;

public class NotificationClickEventReceiver {

	/**
	 * Context used to build and start every intent, held for as long as JMessageClient keeps this
	 * receiver registered.
	 */
	private Context mContext;

	public NotificationClickEventReceiver(Context context){
		mContext = context;
		JMessageClient.registerEventReceiver(this);
	}

	public void onEvent(NotificationClickEvent event){
		// A null event or a null message leaves the screen unchanged.
		if (event == null) {
			return;
		}
		Message message = event.getMessage();
		if (message != null) {
			String targetId = message.getTargetID();
			String fromUser = message.getFromAppKey();
			ConversationType type = message.getTargetType();
			Intent notificationIntent;
			if (SystemUtils.isAppAlive(mContext)){
				// 正常打开
				//加载到任务栈里
				Intent homeIntent = new Intent(mContext, MainActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent = new Intent(mContext, ChatActivity.class);
				notificationIntent.putExtra("fromGroup", false);
				Conversation conv;
				// Any type other than single is treated as a group, whose target ID must parse as
				// a long; a non-numeric ID throws NumberFormatException here.
				if (type == ConversationType.single) {
					conv = JMessageClient.getSingleConversation(targetId, fromUser);
					notificationIntent.putExtra("targetId", targetId);
					notificationIntent.putExtra("targetAppKey", fromUser);
				} else {
					conv = JMessageClient.getGroupConversation(Long.parseLong(targetId));
					notificationIntent.putExtra("groupId", Long.parseLong(targetId));
				}
				// conv_title is null when no local conversation exists.
				notificationIntent.putExtra("conv_title", conv != null ? conv.getTitle() : null);

				if (null != conv)
					conv.resetUnreadCount();

					// MainActivity sits under ChatActivity, so Back from the chat returns home.
					Intent[] intents ={homeIntent,notificationIntent};
					mContext.startActivities(intents);

			}else {
				//被杀死重启
				Intent launchIntentForPackage = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());

				// The relaunch carries no conversation extras, so this path does not open the chat
				// itself.
				launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				mContext.startActivity(launchIntentForPackage);
			}


		}

	}
}
