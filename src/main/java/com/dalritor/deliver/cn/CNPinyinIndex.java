/*
 * Wraps one matched CNPinyin so a search result keeps the item and its pinyin together.
 */
package com.dalritor.deliver.cn;

import java.io.Serializable;

/**
 * 搜索命中的一条拼音数据
 */
public class CNPinyinIndex<T extends CN> implements Serializable {
    public final CNPinyin<T> cnPinyin;

    CNPinyinIndex(CNPinyin<T> cnPinyin) {
        this.cnPinyin = cnPinyin;
    }
}
