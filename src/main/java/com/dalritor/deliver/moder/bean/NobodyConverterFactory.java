/*
 * Retrofit converter factory that turns a response body into an empty NoBodyEntity when the
 * declared type is exactly that class.
 */
package com.dalritor.deliver.moder.bean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 只转换声明为 NoBodyEntity 的返回，其他类型交给后面的 Factory
 */
public class NobodyConverterFactory extends Converter.Factory {

    public static NobodyConverterFactory create() {
        return new NobodyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Compared with ==, so only that exact class matches; subclasses and generic wrappers fall
        // through.
        if (type == NoBodyEntity.class) {
            return new Converter<ResponseBody, NoBodyEntity>() {
                @Override
                public NoBodyEntity convert(ResponseBody value) throws IOException {
                    // Closes the body without reading it, which releases the connection and drops
                    // the content.
                    value.close();
                    return new NoBodyEntity();
                }
            };
        }
        return null;
    }
}
