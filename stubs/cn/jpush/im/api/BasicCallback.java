// Stands in for JMessage's cn.jpush.im.api.BasicCallback (not served): the result of an IM call.
package cn.jpush.im.api;

public abstract class BasicCallback {

    /** responseCode 0 means success; otherwise responseMessage says why. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
