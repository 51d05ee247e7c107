package com.dalritor.deliver;

/**
 * 自动生成配置类
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.dalritor.deliver";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 54;
    public static final String VERSION_NAME = "2.3.1";

    /**
     * 日志开关
     */
    public static final boolean LOG_DEBUG = true;
    public static final boolean isShowBugtags = Boolean.parseBoolean("true");
}
