/*
 * Shows which WeChat and Alipay accounts are bound, each as a nickname and a status int.
 */
package com.aldevik.activity.bean;

/**
 * Which WeChat and Alipay accounts are bound to the store login.
 */
public class BindsBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * weixin or alipay is null when its key is missing, so check it before reading nickname or
         * status.
         */
        private WeixinBean weixin;
        private AlipayBean alipay;

        public WeixinBean getWeixin() {
            return weixin;
        }

        public AlipayBean getAlipay() {
            return alipay;
        }

        /**
         * The two nested types have the same shape but are separate classes, so code written for
         * one cannot take the other.
         */
        public static class WeixinBean {

            private String nickname;
            /**
             * status stays 0 when absent.
             */
            private int status;

            public String getNickname() {
                return nickname;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class AlipayBean {

            private String nickname;
            private int status;

            public String getNickname() {
                return nickname;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
