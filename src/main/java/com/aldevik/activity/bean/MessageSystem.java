/*
 * Models the message page reply as an info text plus a param block that holds one system summary
 * and a list of chat entries. Only getters exist, so values come from outside filling, and absent
 * keys leave null objects and lists and 0 for ints.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * The message page: the system message summary and the chat list.
 */
public class MessageSystem {

    private String info;
    private ParamBean param;

    public String getInfo() {
        return info;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * system_msg is one object, while chat_msg is a list in source order; either may be null
         * when its key is missing.
         */
        private SystemMsgBean system_msg;
        private List<ChatMsgBean> chat_msg;

        public SystemMsgBean getSystem_msg() {
            return system_msg;
        }

        public List<ChatMsgBean> getChat_msg() {
            return chat_msg;
        }

        public static class SystemMsgBean {

            private String lastmsg;
            /**
             * noticetype and number are ints, so a missing count reads as 0, the same as a count
             * sent as 0.
             */
            private int noticetype;
            private int number;
            /**
             * updatetime is kept as received text, with no parsing or time-zone handling here.
             */
            private String updatetime;

            public String getLastmsg() {
                return lastmsg;
            }

            public int getNoticetype() {
                return noticetype;
            }

            public int getNumber() {
                return number;
            }

            public String getUpdatetime() {
                return updatetime;
            }
        }

        public static class ChatMsgBean {

            private String avatarurl;
            private String nickname;
            private String mobile;
            private List<String> tags;
            private String last_name;
            private String last_content;
            /**
             * num defaults to 0 when absent; the last_ strings and updatetime are plain text as
             * received.
             */
            private int num;
            private String updatetime;

            public String getAvatarurl() {
                return avatarurl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getLast_content() {
                return last_content;
            }

            public int getNum() {
                return num;
            }

            public String getUpdatetime() {
                return updatetime;
            }
        }
    }
}
