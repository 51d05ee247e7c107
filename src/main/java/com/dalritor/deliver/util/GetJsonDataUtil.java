/*
 * Reads a whole asset file as UTF-8 text and returns it as one string; Utils uses it to load the
 * city list JSON.
 */
package com.dalritor.deliver.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets目录下的json文件
 */
public class GetJsonDataUtil {

    /**
     * 读不到时返回已读到的内容(可能为"")
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // Decodes as UTF-8 explicitly, so the result does not depend on the device's default
            // charset.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended without separators, so line breaks vanish; JSON is
                // unaffected, but line-sensitive text would be merged.
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
