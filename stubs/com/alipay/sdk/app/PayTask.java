// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask (a billing service, not rebuilt): Alipay is
// not on this device, so every payment answers resultStatus 6001 (cancelled, unpaid) unless a test
// called setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String sNextStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 answers this resultStatus (e.g. "9000"), once. */
    public static synchronized void setNextResult(String resultStatus) {
        sNextStatus = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = sNextStatus == null ? "6001" : sNextStatus;
        sNextStatus = null;
        return status;
    }

    /**
     * orderInfo and isShowPayLoading are ignored; the real SDK runs an Alipay checkout here.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeStatus();
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
