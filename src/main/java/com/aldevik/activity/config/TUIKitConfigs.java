/*
 * Keeps one shared config instance, created when the class loads. It is reached through
 * getConfigs, which hands out its single GeneralConfig.
 */
package com.aldevik.activity.config;

/**
 * 聊天模块的配置；本应用没有音视频通话服务
 */
public class TUIKitConfigs {
    private static final TUIKitConfigs sConfigs = new TUIKitConfigs();
    private final GeneralConfig mGeneralConfig = new GeneralConfig();

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    public GeneralConfig getGeneralConfig() {
        return mGeneralConfig;
    }

    public static class GeneralConfig {
        /**
         * Never assigned in this class, so isSupportAVCall always returns false.
         */
        private boolean mSupportAVCall;

        public boolean isSupportAVCall() {
            return mSupportAVCall;
        }
    }
}
