/*
 * Parses a raw result map into four fields. result is a query-style string that is split on '&'
 * into key=value parts, and from these only result_code and auth_code are kept. A field stays null
 * when the map, the result or its key is missing.
 */
package com.aldevik.activity.units;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、result，以及 result 中的 result_code、auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /** removeBrackets 为 true 时去掉值两端的引号 */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String part : result.split("&")) {
            // Each part is split at its first '=', so values may contain '='. Parts without '='
            // are skipped.
            int i = part.indexOf('=');
            if (i < 0) {
                continue;
            }
            String value = part.substring(i + 1);
            // The length check stops a lone quote from being stripped into an invalid substring.
            // With removeBrackets set, "x" becomes x, but a single " is left as it is.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (part.startsWith("result_code=")) {
                resultCode = value;
            } else if (part.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
