// Stand-in for the Paymax payment SDK (com.swwx.paymax), which is not served: the pay-result callback.
// Nothing here pays, so no payment ever reports a result.
package com.swwx.paymax;

public interface PaymaxCallback {
    void onPayFinished(PayResult result);
}
