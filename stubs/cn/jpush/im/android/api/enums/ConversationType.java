// Stands in for JMessage's ConversationType (not served). Only single conversations exist in the stand-in.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single,
    group,
    chatroom
}
