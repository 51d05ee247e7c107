/*
 * Joins the first candidate word of each entry in a dictation result's "ws" array into one
 * sentence.
 */
package com.dalritor.deliver.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果: {"ws":[{"cw":[{"w":"..."}]}]}, 每个词取第一个候选
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only index 0 of each "cw" list is used, so alternative candidates are ignored.
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
