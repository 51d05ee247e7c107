// Stands in for JMessage's MessageDirect (not served): whether the holder sent or received a message.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send,
    receive
}
