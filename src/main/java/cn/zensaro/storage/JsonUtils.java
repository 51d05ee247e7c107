package cn.zensaro.storage;

import cn.zensaro.common.log.Logger;
import cn.zensaro.support.google.gson.Gson;
import cn.zensaro.support.google.gson.GsonBuilder;
import cn.zensaro.support.google.gson.JsonArray;
import cn.zensaro.support.google.gson.JsonElement;
import cn.zensaro.support.google.gson.JsonSyntaxException;
import cn.zensaro.support.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON helper class
 */

public final class JsonUtils {

    private static final String[] STRINGS = {
            decode(""), decode("")
    };

    private static Gson gson;
    private static Gson exposeGson;

    static {
        gson = new GsonBuilder().create();
        exposeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    /**
     * 还原混淆过的字符串
     *
     * @param encoded encoded
     * @return string
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * 转成json树型结构,通常在gson后
     *
     * @param obj obj
     * @return jsonElement
     */
    public static JsonElement toJsonTree(Object obj) {
        return exposeGson.toJsonTree(obj);
    }

    /**
     * JsonElement to jsonObject。
     *
     * @param leaf  leaf
     * @param token token
     * @param <T>   T
     * @return jsonObject
     */
    public static <T> T fromJsonElement(JsonElement leaf, TypeToken<T> token) {
        return gson.fromJson(leaf, token.getType());
    }


    /**
     * jsonElement to desiredType
     *
     * @param el        el
     * @param desiredType desiredType
     * @param <T>         T
     * @return t
     */
    public static <T> T fromJsonElement(JsonElement el, Class<T> desiredType) {
        return gson.fromJson(el, desiredType);
    }

    /**
     * json to obj
     *
     * @param json  json
     * @param token token
     * @param <T>   T
     * @return obj
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {
        return gson.fromJson(json, token.getType());
    }

    /**
     * json to obj
     *
     * @param json  json
     * @param cls cls
     * @param <T>   T
     * @return obj
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }


    /**
     * json数组列表到java 列表
     *
     * @param jsonStr jsonStr
     * @param parser  parser
     * @param <T>     T
     * @return list
     */
    public static <T> Collection<T> fromJsonList(String jsonStr, Parser<T> parser) {
        Collection<T> res = null;
        try {
            JsonArray jsonArray = fromJson(jsonStr, JsonArray.class);
            if (jsonArray == null) {
                return null;
            }

            res = new ArrayList<T>();
            Iterator<JsonElement> iterator = jsonArray.iterator();

            while (iterator.hasNext()) {
                T t = parser.fromJson(iterator.next().toString());
                if (null == t) {
                    return null;
                }
                res.add(t);
            }
            return res;
        } catch (Exception e) {
            Logger.error(STRINGS[0], STRINGS[1] + e.getMessage());
            e.printStackTrace();
            return res;
        }
    }

    /**
     * json to map 注意数据结构。
     *
     * @param jsonStr jsonStr
     * @return map
     * @throws JsonSyntaxException  JsonSyntaxException
     */
    public static Map<String, String> fromJsonMap(String jsonStr)  throws JsonSyntaxException {
        return gson.fromJson(jsonStr, new TypeToken<Map<String, String>>() {}.getType());
    }

    /**
     * json to desired t
     *
     * @param json  json
     * @param token token
     * @param <T>   T
     * @return t
     */
    public static <T> T fromExposedJson(String json, TypeToken<T> token) {
        return exposeGson.fromJson(json, token.getType());
    }

    /**
     * json to desired T
     *
     * @param json        json
     * @param desiredMCls desiredMCls
     * @param <T>         T
     * @return t
     */
    public static <T> T fromExposedJson(String json, Class<T> desiredMCls) {
        return exposeGson.fromJson(json, desiredMCls);
    }

    public static String toExposedJson(Object obj) {
        return exposeGson.toJson(obj);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public interface Parser<T>{
        T fromJson(String json);
    }
}
