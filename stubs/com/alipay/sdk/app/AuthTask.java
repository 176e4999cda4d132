// Stand-in for the Alipay SDK com.alipay.sdk.app.AuthTask (sign-in, not rebuilt): Alipay is not on
// this device, so every authorisation answers resultStatus 6001 (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Ignores authInfo; the real SDK runs Alipay sign-in here.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
