// Stand-in for iFlytek's MSC speech SDK (com.iflytek.cloud): an error with code and description.
package com.iflytek.cloud;

public class SpeechError {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * @param includeCode 为true时附上错误码
     */
    public String getPlainDescription(boolean includeCode) {
        return includeCode ? description + ".(错误码:" + errorCode + ")" : description;
    }
}
