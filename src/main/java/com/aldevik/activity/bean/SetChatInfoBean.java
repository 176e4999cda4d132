/*
 * param joins four parts: c_userinfo, s_userinfo, a usertags list and zhaopininfo. Each part is a
 * separate nested object and may be null on its own, so a chained call such as
 * getParam().getS_userinfo().getFace_img() needs a check at each step.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * A chat's two sides, the job talked about and the user's tags.
 */
public class SetChatInfoBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private CUserinfoBean c_userinfo;
        private SUserinfoBean s_userinfo;
        private List<UsertagsBean> usertags;
        private ZhaopininfoBean zhaopininfo;

        public CUserinfoBean getC_userinfo() {
            return c_userinfo;
        }

        public SUserinfoBean getS_userinfo() {
            return s_userinfo;
        }

        public List<UsertagsBean> getUsertags() {
            return usertags;
        }

        public ZhaopininfoBean getZhaopininfo() {
            return zhaopininfo;
        }

        public static class CUserinfoBean {

            private int id;
            private String openid;
            private String avatarurl;
            private String nickname;
            /**
             * mobile is a plain string with no format check.
             */
            private String mobile;
            /**
             * tags here is one string, while the usertags list holds separate tag objects; nothing
             * here keeps the two in step.
             */
            private String tags;

            public int getId() {
                return id;
            }

            public String getOpenid() {
                return openid;
            }

            public String getAvatarurl() {
                return avatarurl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTags() {
                return tags;
            }
        }

        /**
         * Has only face_img, which is null when not filled.
         */
        public static class SUserinfoBean {

            private String face_img;

            public String getFace_img() {
                return face_img;
            }
        }

        public static class UsertagsBean {

            private String tag;
            /**
             * An int per tag, 0 when not filled; its values are not interpreted here.
             */
            private int status;

            public String getTag() {
                return tag;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * Wraps only zhaopin_title, null when not filled.
         */
        public static class ZhaopininfoBean {

            private String zhaopin_title;

            public String getZhaopin_title() {
                return zhaopin_title;
            }
        }
    }
}
