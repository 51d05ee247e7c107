/*
 * Static helpers used across the app. They cover string filtering and validation (phone, fixed
 * line, ID card, digits), date formatting and comparison, text spans, dp-to-px and screen size,
 * intents for dialing and viewing images, and loading the city list asset through GetJsonDataUtil
 * and Gson. The only shared mutable state is the throttle timestamp used by isFastrequest. The two
 * background helpers run on raw threads and post to a Handler with fixed what codes: 1 for a
 * downloaded bitmap, 2 for a video frame.
 */
package com.dalritor.deliver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.JsonCityBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.ui.receiver.PhoneListenService;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class Utils {
    /**
     * Static and shared by every caller, so one throttled action also throttles any other within
     * the window.
     */
    private static long lastRequestTime = 0;

    /**
     * 距上次返回false不足time毫秒时返回true(重复点击)
     */
    public static boolean isFastrequest(long time) {
        long now = System.currentTimeMillis();
        // With time 1000 and the last accepted call at 5000, a call at 5600 returns true and keeps
        // 5000; a call at 6100 returns false and stores 6100.
        if (now - lastRequestTime < time) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    /**
     * null以及拼接出来的"null"都显示为空
     */
    public static String getFilterNull(String str) {
        if (str == null) {
            return "";
        }
        // Every occurrence is removed, so "张三null" becomes "张三".
        return str.replace("null", "");
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * 今天之后第day天的日期, 按pattern格式化
     */
    public static String getOurSelData(int day, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // A negative day goes back in time, and Calendar rolls over month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, so
        // this can run on any thread.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    public static String getTodayDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 比较两个日期(yyyy-MM-dd): date1晚于date2返回1, 相同返回0, 早于返回-1; 无法解析时返回0
     */
    public static int compare_date(String date1, String date2) {
        // The default lenient parsing rolls values such as month 13 over into the next year
        // instead of failing.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            // Returns the sign of the comparison; any parse failure, including null input, ends up
            // returning 0, so it looks the same as equal dates.
            return dt1.compareTo(dt2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * text中[start,end)这一段改为colorId的颜色和size(dp)的字号
     */
    public static SpannableString getSpanStrColor(Context context, String text, int start, int end, int size, int colorId) {
        SpannableString spanString = new SpannableString(text);
        // colorId is a color resource id. start and end must lie within text, or setSpan throws.
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes size count as dp rather than pixels.
        spanString.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 把文字中的数字标成color色
     */
    public static SpannableStringBuilder setNumColor(String text, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Each run of digits gets its own span: "3 of 12" colors [0,1) and [5,7).
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        while (matcher.find()) {
            // parseColor throws IllegalArgumentException for a string it does not recognize.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 禁止输入表情
     */
    public static InputFilter biaoQ(final Context context) {
        return new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the whole inserted chunk, so a paste that mixes text with one
                // emoji inserts nothing.
                if (emoji.matcher(source).find()) {
                    Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    return "";
                }
                // Returning null keeps the input unchanged.
                return null;
            }
        };
    }

    /**
     * 是否为表情字符(代理对或符号区)
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // Any surrogate half counts, which covers every supplementary-plane character, plus one
        // fixed BMP range.
        return Character.isSurrogate(codePoint) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }

    /**
     * 完整的http(s)地址
     */
    public static boolean comhttp(String url) {
        // Only the prefix is checked, so "https" also passes, and relative paths and null fail.
        return url != null && url.startsWith("http");
    }

    /**
     * 32位小写MD5
     */
    public static String MD5Small(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops sign extension, so each of the 16 bytes becomes exactly
                // two hex digits, 32 in total.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNumeric(String str) {
        // The pattern allows zero digits, so "" counts as numeric.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public static boolean isMobileNO(String mobiles) {
        // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 固定电话, 区号可带可不带, 如0571-88888888
     */
    public static boolean isFixedPhone(String phone) {
        // The area code is optional and the dash inside it is optional, so "88888888" passes.
        return phone != null && phone.matches("^(0\\d{2,3}-?)?\\d{7,8}$");
    }

    /**
     * 含有中文字符
     */
    public static boolean isChinese(String str) {
        // find() means a single matching character anywhere is enough.
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * 中间四位打码, 如138****1234
     */
    public static String getProtectPhone(String phone) {
        // Input shorter than 11 characters is returned unmasked, with null turned into "".
        if (phone == null || phone.length() < 11) {
            return getFilterNull(phone);
        }
        // "13812345678" becomes "138****5678". Longer input keeps everything from index 7 onward.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 只保留数字, 如"20天" -> "20"
     */
    public static String getString_Num(String str) {
        // "12.5元" becomes "125", because the decimal point is removed along with all other
        // non-digits.
        return str.replaceAll("[^0-9]", "");
    }

    /**
     * 字符串里所有连续的数字串
     */
    public static List<String> getFullNumFromString(String str) {
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\d+").matcher(str);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /**
     * 从小到大排序
     */
    public static void bubbleSort(List<BigDecimal> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                // Swaps only on strictly greater, so equal values keep their order. compareTo
                // ignores scale, so 2.0 and 2.00 count as equal.
                if (list.get(j).compareTo(list.get(j + 1)) > 0) {
                    Collections.swap(list, j, j + 1);
                }
            }
        }
    }

    /**
     * 身份证号校验, 通过时返回"", 否则返回错误提示
     */
    public static String IDCardValidate(String IDStr) {
        // Requires exactly 18 characters: 17 digits, then a digit or X/x.
        if (IDStr == null || !IDStr.matches("^\\d{17}[0-9Xx]$")) {
            return "身份证号码格式错误";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible birth dates, such as day 32, instead of rolling them
        // over.
        df.setLenient(false);
        try {
            // Characters 6 to 13 hold the birth date as yyyyMMdd.
            Date birthday = df.parse(IDStr.substring(6, 14));
            if (birthday.after(new Date())) {
                return "身份证生日无效";
            }
        } catch (Exception e) {
            return "身份证生日无效";
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight. If the sum is 145, then 145
            // % 11 = 2, and the expected check character is checkCodes.charAt(2), which is 'X'.
            sum += (IDStr.charAt(i) - '0') * weight[i];
        }
        // Upper-casing the last character lets a lowercase x pass.
        if (checkCodes.charAt(sum % 11) != Character.toUpperCase(IDStr.charAt(17))) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    /**
     * 拨打电话, 同时启动来电去电监听服务, 把通话信息交给它上报
     */
    public static void CallPhone(String phone, Activity activity, LogisticBean logisticBean, String up_user_id, String demand_id, String contact_user_id) {
        // putExtra needs LogisticBean to be Serializable or Parcelable.
        Intent service = new Intent(activity, PhoneListenService.class);
        service.putExtra("phoneNum", phone);
        service.putExtra("logisticBean", logisticBean);
        service.putExtra("userid", up_user_id);
        service.putExtra("demand_id", demand_id);
        service.putExtra("contact_user_id", contact_user_id);
        activity.startService(service);
        // The service is started before the dialer opens, so it is already running when the call
        // state changes.
        diallPhone(phone, activity);
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void diallPhone(String phoneNum, Activity activity) {
        // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    /**
     * 选择系统看图应用查看第position张
     */
    public static void lookBigImg(List<String> imgList, Activity activity, int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // position must be a valid index. The entry is parsed as a URI, and a chooser is shown
        // even if only one viewer app exists.
        intent.setDataAndType(Uri.parse(imgList.get(position)), "image/*");
        activity.startActivity(Intent.createChooser(intent, "查看图片"));
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 关闭页面并退出应用
     */
    public static void exitApp(Activity activity) {
        activity.finish();
        // The activity finishes first, and then App's exitApp takes care of the rest of the app.
        App.getInstance().exitApp();
    }

    /**
     * 子线程下载网络图片, 结果以what=1, obj=Bitmap发给handler
     */
    public static void returnBitMap(final String url, final Handler handler) {
        // The Handler decides which thread gets the result; one bound to the main looper receives
        // it on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // sent as msg.obj.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    Message msg = handler.obtainMessage(1, bitmap);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // A network or I/O error only logs, and no message is sent.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 子线程取网络视频的第一帧, 记下视频宽高, 以what=2、data里"msg"为Bitmap发给handler
     */
    public static void getNetVideoBitmap(final String videoUrl, final Handler handler, final VideoBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The overload with a headers map is the one used for network URLs; here the
                    // map is empty.
                    retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap != null) {
                        // bean is changed on this background thread before the message is sent, so
                        // the handler should read it only after receiving what=2.
                        bean.setVideoWidth(bitmap.getWidth());
                        bean.setVideoHeight(bitmap.getHeight());
                        Message msg = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        // A Bitmap is Parcelable, so it travels in the message's Bundle under the
                        // key "msg" rather than in obj.
                        bundle.putParcelable("msg", bitmap);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // A failure or a null frame sends no message. finally always releases the
                    // retriever.
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 解析城市列表json(Selectcity.json)
     */
    public static ArrayList<JsonCityBean> parseData(String result) {
        ArrayList<JsonCityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, so toString throws
                // there. The catch then returns the entries parsed up to that point.
                detail.add(gson.fromJson(data.optJSONObject(i).toString(), JsonCityBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 城市列表按行政编码建索引
     */
    public static SparseArray<JsonCityBean> getSparse(Context context) {
        SparseArray<JsonCityBean> array = new SparseArray<>();
        // The asset is read and parsed again on each call; nothing is cached.
        List<JsonCityBean> list = parseData(new GetJsonDataUtil().getJson(context, "Selectcity.json"));
        for (JsonCityBean bean : list) {
            // An adcode that is not an integer throws NumberFormatException, which is not caught.
            // Duplicate adcodes keep the last entry.
            array.put(Integer.parseInt(bean.getAdcode()), bean);
        }
        return array;
    }
}
