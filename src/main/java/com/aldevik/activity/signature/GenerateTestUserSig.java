/*
 * Builds a string from the user id and an expiry time, Base64-encoded on a single line.
 */
package com.aldevik.activity.signature;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 生成 IM 登录签名（本地测试用）：用户名加过期时间编码，不连接 IM 服务
 */
public class GenerateTestUserSig {
    // 签名有效期：7天（秒）
    private static final long EXPIRETIME = 604800;

    public static String genTestUserSig(String userId) {
        // The expiry is in seconds, so a current time of 1,000,000 s gives an expiry of 1,604,800.
        long expire = System.currentTimeMillis() / 1000 + EXPIRETIME;
        return Base64.encodeToString((userId + ":" + expire).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
