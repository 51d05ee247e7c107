/*
 * Keeps a single instance, created lazily, that stores each tag or alias request under its
 * sequence number and logs it.
 */
package com.dalritor.deliver.ui.receiver;

import android.content.Context;
import android.util.SparseArray;

import com.dalritor.deliver.util.LogUtils;

/**
 * 推送别名/标签设置助手: 每次设置(action 操作类型, alias 别名, isAliasAction 是否别名操作)按 sequence 记下。
 * 推送SDK没有接入, 没有推送通道可以交付, 所以设置只保存在这里
 */
public class TagAliasOperatorHelper {
    private static TagAliasOperatorHelper mInstance;
    private SparseArray<TagAliasBean> setActionCache = new SparseArray<>();

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A later request with the same sequence number replaces the earlier entry.
        setActionCache.put(sequence, tagAliasBean);
        // tagAliasBean must not be null, because its fields are read for the log line.
        LogUtils.d("sequence" + sequence + " action" + tagAliasBean.action + " alias" + tagAliasBean.alias);
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
