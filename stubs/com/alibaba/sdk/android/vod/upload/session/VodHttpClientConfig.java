// Stand-in for Alibaba Cloud's VOD short-video upload SDK: the upload's network settings.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    /**
     * Stored but never read here, while Alibaba's SDK retries failed uploads up to this count.
     */
    private int maxRetryCount;
    private int connectionTimeout;
    private int socketTimeout;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public static class Builder {
        private final VodHttpClientConfig config = new VodHttpClientConfig();

        public Builder setMaxRetryCount(int maxRetryCount) {
            config.maxRetryCount = maxRetryCount;
            return this;
        }

        /** 毫秒 */
        public Builder setConnectionTimeout(int connectionTimeout) {
            config.connectionTimeout = connectionTimeout;
            return this;
        }

        /** 毫秒 */
        public Builder setSocketTimeout(int socketTimeout) {
            config.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return config;
        }
    }
}
