/*
 * Filters an already built pinyin list against typed text in one linear pass, returning wrappers
 * rather than a newly sorted list.
 */
package com.dalritor.deliver.cn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 按关键字搜索拼音列表
 */
public class CNPinyinIndexFactory {

    /**
     * 名称或全称包含关键字, 或全拼/首字母以关键字(不分大小写)开头的条目, 保持原顺序; 关键字为空时没有结果
     */
    public static <T extends CN> ArrayList<CNPinyinIndex<T>> indexList(List<CNPinyin<T>> cnPinyinList, String keyword) {
        ArrayList<CNPinyinIndex<T>> result = new ArrayList<>();
        // Locale.ENGLISH keeps lowercasing independent of the device language, e.g. "I" always
        // becomes "i".
        String key = keyword.trim().toLowerCase(Locale.ENGLISH);
        if (key.length() == 0) {
            return result;
        }
        for (CNPinyin<T> cnPinyin : cnPinyinList) {
            String chinese = cnPinyin.data.chinese();
            String full = cnPinyin.data.chinFull();
            // Example: "bj" matches 北京 through initials, "bei" through full pinyin and "京" through
            // the name. The name test uses the lowercased key, so Latin letters in names match
            // only in lowercase.
            if ((chinese != null && chinese.contains(key))
                    || (full != null && full.contains(key))
                    || cnPinyin.fullPinyin().startsWith(key)
                    || cnPinyin.firstLetters().startsWith(key)) {
                result.add(new CNPinyinIndex<>(cnPinyin));
            }
        }
        return result;
    }
}
