/*
 * Retrofit asks for one converter per declared return type, and three cases are handled: raw
 * String, the BaseBean<T> envelope, and any other type. The envelope path checks code before it
 * touches data and turns failures into CustomException, which is an IOException, so failures leave
 * convert through its declared exception. Each converter closes the response body in a finally
 * block.
 */
package com.dalritor.deliver.moder.http;

import com.dalritor.deliver.base.BaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 服务器返回的转换: BaseBean {code, msg, data} 按 code 处理，code 为负数时抛出 CustomException;
 * data 解析不成所需类型时也抛出 CustomException。String 直接返回原文，其他类型用 Gson 解析。
 */
public class BaseConverterFactory extends Converter.Factory {

    /**
     * One Gson instance shared by every converter this factory returns; Gson is thread-safe, so
     * concurrent calls may share it.
     */
    private final Gson gson = new Gson();

    public static BaseConverterFactory create() {
        return new BaseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Checked first, so String replies skip JSON parsing entirely.
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseBean.class) {
            // BaseBean has one type argument, the data type; for example, BaseBean<Siteinfo> gives
            // Siteinfo, which Gson then parses data into.
            final Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
            return new Converter<ResponseBody, BaseBean<Object>>() {
                @Override
                public BaseBean<Object> convert(ResponseBody value) throws IOException {
                    try {
                        // The body is read whole and must be a JSON object with a numeric code
                        // field.
                        JsonObject json = new JsonParser().parse(value.string()).getAsJsonObject();
                        int code = json.get("code").getAsInt();
                        // msg becomes null when the key is absent or holds JSON null, so
                        // getAsString is never called on a null element.
                        String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : null;
                        //code 为负数是服务器返回的错误
                        if (code < 0) {
                            // This comes before data parsing, so a negative reply's data is never
                            // read; for example, code -1 throws CustomException(-1, msg).
                            throw new CustomException(code, msg);
                        }
                        BaseBean<Object> bean = new BaseBean<>();
                        bean.setCode(code);
                        bean.setMsg(msg);
                        JsonElement data = json.get("data");
                        try {
                            // If data is absent, the JsonElement is null, and Gson returns null
                            // data rather than an error.
                            bean.setData(gson.fromJson(data, dataType));
                        } catch (JsonParseException e) {
                            //data 为 "" 或 [] 等解析不了的情况
                            throw new CustomException(code, msg);
                        }
                        return bean;
                    } finally {
                        // Runs on every path, including both throws, so the body is released
                        // whatever happens.
                        value.close();
                    }
                }
            };
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // There is no envelope check here: the whole body is streamed into the
                    // requested type, and any code or msg keys become ordinary fields.
                    return gson.getAdapter(TypeToken.get(type)).fromJson(value.charStream());
                } finally {
                    value.close();
                }
            }
        };
    }
}
