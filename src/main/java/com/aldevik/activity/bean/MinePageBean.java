/*
 * Models the public page reply of a store as a status and info pair plus a param block with three
 * parts: the store's details, the values used to share it and a list of job items. Only getters
 * exist apart from one setter on each job item, so iszhutui is the single value callers can change
 * after filling. Missing ints read 0 and missing strings, lists and objects null, so each part
 * must be checked before use.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * The store's public page: store info, share info and one page of its jobs.
 */
public class MinePageBean {

    private String status;
    private String info;
    private ParamBean param;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * The three parts are independent; any of them may be null while the others are present.
         */
        private MendianInfoBean mendian_info;
        private ShareInfoBean share_info;
        private List<ZhaopinItemsBean> zhaopin_items;

        public MendianInfoBean getMendian_info() {
            return mendian_info;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public List<ZhaopinItemsBean> getZhaopin_items() {
            return zhaopin_items;
        }

        public static class MendianInfoBean {

            private String name;
            private String mobile;
            private String region;
            /**
             * logo_url and pichead_url are plain strings with no check that they are well formed.
             */
            private String logo_url;
            private String pichead_url;
            /**
             * usertype is text here, as it is in HomeNewData and MessageHomeBean.
             */
            private String usertype;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRegion() {
                return region;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public String getPichead_url() {
                return pichead_url;
            }

            public String getUsertype() {
                return usertype;
            }
        }

        public static class ShareInfoBean {

            /**
             * mendianid and userid are ints defaulting to 0, so a share block lacking these keys
             * carries 0 for both.
             */
            private int mendianid;
            private int userid;
            private String truename;

            public int getMendianid() {
                return mendianid;
            }

            public int getUserid() {
                return userid;
            }

            public String getTruename() {
                return truename;
            }
        }

        public static class ZhaopinItemsBean {

            /**
             * Each item has both id and zhaopin_id as separate ints; nothing here ties one to the
             * other.
             */
            private int id;
            private int zhaopin_id;
            private String title;
            private String worktype;
            /**
             * update_time is text as received and is not parsed.
             */
            private String update_time;
            /**
             * The location comes in two separate strings, either of which may be null.
             */
            private String city_firstname;
            private String city_secondname;
            private String sex_age;
            /**
             * Pay arrives as two strings, gongzi1 and gongzi2, kept as text, so comparing them
             * numerically needs parsing first.
             */
            private String gongzi1;
            private String gongzi2;
            /**
             * iszhutui is the only field with a setter, so a caller can change it in place after a
             * local action; the change lives only in this object.
             */
            private int iszhutui;
            /**
             * zhaopin_type is a bare int whose values this class does not define.
             */
            private int zhaopin_type;
            /**
             * tagsformat keeps the order of the source list and is null when absent.
             */
            private List<String> tagsformat;

            public int getId() {
                return id;
            }

            public int getZhaopin_id() {
                return zhaopin_id;
            }

            public String getTitle() {
                return title;
            }

            public String getWorktype() {
                return worktype;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getCity_firstname() {
                return city_firstname;
            }

            public String getCity_secondname() {
                return city_secondname;
            }

            public String getSex_age() {
                return sex_age;
            }

            public String getGongzi1() {
                return gongzi1;
            }

            public String getGongzi2() {
                return gongzi2;
            }

            public int getIszhutui() {
                return iszhutui;
            }

            public void setIszhutui(int iszhutui) {
                this.iszhutui = iszhutui;
            }

            public int getZhaopin_type() {
                return zhaopin_type;
            }

            public List<String> getTagsformat() {
                return tagsformat;
            }
        }
    }
}
