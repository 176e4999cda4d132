/*
 * Keeps one shared instance holding a user id. The id reads null until setUserId runs, and each
 * later call overwrites it.
 */
package com.aldevik.activity.constants;

/**
 * 当前登录聊天的用户（IM 身份），求职者页在取到聊天信息后设置
 */
public class UserInfo {
    private static final UserInfo sInstance = new UserInfo();
    private String userId;

    public static UserInfo getInstance() {
        return sInstance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
