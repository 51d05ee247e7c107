// Stand-in for the Paymax payment SDK (com.swwx.paymax): a payment result (2000 = paid).
package com.swwx.paymax;

public class PayResult {
    private final int code;

    public PayResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
