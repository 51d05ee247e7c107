/*
 * Turns a response body into a T by reading the whole body as one string, then either raising a
 * CustomException or decoding that string with the Gson TypeAdapter. A body containing "<h1>" is
 * treated as an HTML page: a URL is built from each heading line and raised with code 101. Any
 * other body must be a JSON object whose returnState and returnData decide the outcome. A
 * returnState other than 1 becomes an exception carrying returnData; otherwise an object-valued
 * returnData may raise one carrying a nested field, and if none is raised the adapter reads the
 * same text. The body is closed in the finally block on every path.
 */
package com.dalritor.deliver.moder.http;

import android.util.Log;

import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.dalritor.deliver.util.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;

public class GsonResponseBodyConverterEr<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * gson supplies the JsonReader settings and adapter performs the actual decoding into T.
     */
    GsonResponseBodyConverterEr(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        ByteArrayInputStream inputStream = null;
        try {
            // The body stream can be read only once, so every later step works from this string
            // instead of the ResponseBody.
            String response = value.string();
            if (response.contains("<h1>")) {
                inputStream = new ByteArrayInputStream(response.getBytes());
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inputStream));
                List listMd5 = new ArrayList();
                // This loop ends only by throwing at end of input, so the HTML branch never
                // returns a value.
                while (true) {
                    String result = bfr.readLine();
                    if (result != null) {
                        if (result.contains("<h1>")) {
                            // Example: for the line "<h1>Not found x1.jpg</h1>", the last space
                            // precedes "x1.jpg</h1>", and cutting the final five characters
                            // removes "</h1>", leaving "x1.jpg" to append to the image prefix.
                            int ix = result.lastIndexOf(" ");
                            String str = "http://www.app-host.example/z_images/" + result.substring(ix + 1, result.length() - 5);
                            str.replaceAll("</h1>", "");
                            Log.d("bao", "str" + str);
                            listMd5.add(str);
                        }
                    } else {
                        Log.d("bao", "listMd5" + listMd5.get(0));
                        // Several matching lines raise the whole list; a single match raises just
                        // its string.
                        if (listMd5.size() > 1) {
                            throw new CustomException(101, listMd5);
                        } else {
                            throw new CustomException(101, listMd5.get(0) + "");
                        }

                    }
                }

            }
            JSONObject jsonObject = null;
            try {
                // A body that is not a JSON object is rethrown as an IOException, the type convert
                // declares.
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new IOException(e);
            }
            // An absent key yields the default "异常"; a JSON null yields the text "null". The check
            // below treats both as missing.
            String message = jsonObject.optString("returnData", "异常");

            MediaType mediaType = value.contentType();
            // The charset comes from the Content-Type header, else UTF-8; the bytes are encoded
            // and decoded with it, so the adapter sees the same text.
            Charset charset = mediaType != null ? mediaType.charset(Charsets.UTF_8) : Charsets.UTF_8;
            InputStream bodyStream = new ByteArrayInputStream(response.getBytes(charset));
            Reader reader = new InputStreamReader(bodyStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            // optInt gives 0 when returnState is absent, so a missing state takes the error path
            // below.
            int code = jsonObject.optInt("returnState");
            LogUtils.d("message" + message);
            if (message.equals("异常") || message == null || "null".equals(message)) {

                if (code != 1) {
                    value.close();
                    //通过return state获取异常信息
                    throw new CustomException(code, jsonObject.optString("returnData"));
                } else {
                    if (message == null || "null".equals(message)) {
                        // With state 1 and a null returnData, the exception carries the text "1".
                        throw new CustomException(code, 1 + "");
                    }
                    try {
                        // If returnData was absent, this parses the default "异常" as a plain string
                        // rather than an object, so no exception is raised and the adapter runs.
                        Object json = new JSONTokener(jsonObject.optString
                                ("returnData", "异常")).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject returnDataObject = new JSONObject(jsonObject.optString
                                    ("returnData", "异常"));
                            String custom = returnDataObject.optString("returnData", "userinfo");
                            throw new CustomException(code, custom);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return adapter.read(jsonReader);
                }
            } else {
                if (code != 1) {
                    value.close();
                    //通过return state获取异常信息
                    throw new CustomException(code, jsonObject.optString("returnData"));
                } else {
                    // In this branch, an object-valued returnData is probed for deliver_id instead
                    // of returnData. Only parse failures are caught, so the CustomException reaches
                    // the caller.
                    try {
                        Object json = new JSONTokener(jsonObject.optString
                                ("returnData", "异常")).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject returnDataObject = new JSONObject(jsonObject.optString
                                    ("returnData", "异常"));
                            String custom = returnDataObject.optString("deliver_id", "userinfo");
                            throw new CustomException(code, custom);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return adapter.read(jsonReader);
                }
            }
        } finally {
            // inputStream is non-null only when the HTML branch ran.
            value.close();
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
