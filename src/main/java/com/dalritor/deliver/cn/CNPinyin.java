/*
 * Pairs an item with the per-character pinyin made by CNPinyinFactory and derives its section
 * letter. It also supplies the full-pinyin and initials strings used in search and sorting. The
 * package-private constructor means instances come from code in this package.
 */
package com.dalritor.deliver.cn;

import java.io.Serializable;

/**
 * 一条数据及其名称(chinese())的拼音, 按拼音排序
 */
public class CNPinyin<T extends CN> implements Serializable, Comparable<CNPinyin<T>> {
    public final T data;
    /**
     * 名称每个字的拼音(小写), 非汉字原样
     */
    final String[] pinyins;
    /**
     * 首字母(大写), 不是字母时为'#'
     */
    final char firstChar;

    CNPinyin(T data, String[] pinyins) {
        this.data = data;
        this.pinyins = pinyins;
        // Example: 北京 gives ["bei","jing"] and 'B'; an empty name, or one starting with "1", gives
        // '#'.
        char c = pinyins.length > 0 && pinyins[0].length() > 0 ? Character.toUpperCase(pinyins[0].charAt(0)) : '#';
        this.firstChar = c >= 'A' && c <= 'Z' ? c : '#';
    }

    public char getFirstChar() {
        return firstChar;
    }

    /**
     * 连起来的全拼, 如"beijing"
     */
    String fullPinyin() {
        StringBuilder sb = new StringBuilder();
        for (String p : pinyins) {
            sb.append(p);
        }
        return sb.toString();
    }

    /**
     * 每个字的首字母, 如"bj"
     */
    String firstLetters() {
        StringBuilder sb = new StringBuilder();
        for (String p : pinyins) {
            if (p.length() > 0) {
                sb.append(p.charAt(0));
            }
        }
        return sb.toString();
    }

    /**
     * 字母在前按A-Z, '#'排最后; 同首字母再按全拼
     */
    @Override
    public int compareTo(CNPinyin<T> other) {
        if (firstChar != other.firstChar) {
            if (firstChar == '#') {
                return 1;
            }
            if (other.firstChar == '#') {
                return -1;
            }
            return firstChar < other.firstChar ? -1 : 1;
        }
        // Same letter falls back to full pinyin, e.g. "beijing" before "bozhou"; two names with
        // identical pinyin compare as 0.
        return fullPinyin().compareTo(other.fullPinyin());
    }
}
