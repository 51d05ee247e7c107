/*
 * Builds a character-to-pinyin map once when the class loads. Each item is then wrapped in a
 * CNPinyin that holds one pinyin string per character of chinese(). Results keep the input order;
 * sorting is left to the caller through CNPinyin.compareTo.
 */
package com.dalritor.deliver.cn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 汉字转拼音。只收录随包城市数据(assets/Selectcity.json)里城市名用到的字,
 * 多音字取地名读音(重庆chong, 长沙chang, 朝阳chao); 表外的字原样保留
 */
public class CNPinyinFactory {
    /**
     * 每项为拼音加读这个音的字
     */
    private static final String[] TABLE = {
            "an安", "bei北", "bo波", "chang长", "chao朝", "cheng成城", "chong重", "dian淀", "dong东", "du都",
            "guang广", "hai海", "han汉", "hang杭", "he河", "hu湖", "hua华", "huang黄", "jin津金", "jing京",
            "kang康", "lin临", "nan南", "ning宁", "pu浦", "qing庆", "shan山", "shang上", "sha沙", "shen深",
            "su苏", "tian天", "wen温", "wu武乌", "xi西", "xiao萧", "yang阳", "yi沂义", "yong永", "zhen圳",
            "zheng郑", "zhou州"
    };
    /**
     * Character to reading; a character listed under two readings would keep the later one.
     */
    private static final Map<Character, String> PINYIN = new HashMap<>();

    static {
        for (String item : TABLE) {
            int i = 0;
            // Splits each entry at its first non-ASCII character, e.g. "cheng成城" gives i = 5,
            // pinyin "cheng", and both 成 and 城 map to it. Each entry must end in at least one
            // Chinese character, or charAt runs past the end and class loading fails.
            while (item.charAt(i) < 128) {
                i++;
            }
            String pinyin = item.substring(0, i);
            for (char c : item.substring(i).toCharArray()) {
                PINYIN.put(c, pinyin);
            }
        }
    }

    public static <T extends CN> List<CNPinyin<T>> createCNPinyinList(List<T> list) {
        List<CNPinyin<T>> cnPinyinList = new ArrayList<>(list.size());
        for (T t : list) {
            cnPinyinList.add(createCNPinyin(t));
        }
        return cnPinyinList;
    }

    private static <T extends CN> CNPinyin<T> createCNPinyin(T t) {
        // A null name becomes an empty array, which CNPinyin turns into the '#' section.
        String chinese = t.chinese() == null ? "" : t.chinese();
        String[] pinyins = new String[chinese.length()];
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String pinyin = PINYIN.get(c);
            // Characters outside the table stay as themselves, lowercased, e.g. 'A' becomes "a"
            // and '1' stays "1".
            pinyins[i] = pinyin != null ? pinyin : String.valueOf(Character.toLowerCase(c));
        }
        return new CNPinyin<>(t, pinyins);
    }
}
