// Stand-in for the Paymax payment SDK (com.swwx.paymax): a payment result (2000 = paid).
// Nothing here pays, so no result ever reports paid.
package com.swwx.paymax;

public class PayResult {
    private int code;

    public int getCode() {
        return code;
    }
}
