// Stand-in for iFlytek's MSC speech SDK (com.iflytek.cloud): one dictation result.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
