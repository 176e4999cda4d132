/*
 * Models one home-page reply as a status and info pair plus a param block that gathers every
 * section of the page. Nothing can be set from code, because all fields are private with getters
 * only, so values come from reflective filling or keep Java defaults. Missing int fields therefore
 * read as 0 and missing lists and objects as null, and callers must check each list before walking
 * it.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * The home page: jobs, bills, banners, notices and the store's flags.
 */
public class HomeNewData {

    /**
     * status is kept as text, so any numeric code in it has to be parsed or compared as a string.
     */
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
         * usertype is text while the flags below are ints; a missing int flag and a flag sent as 0
         * look the same to callers.
         */
        private String usertype;
        private int noticetype;
        private int mendianuserid;
        private int isjiesuan;
        /**
         * validtime is kept exactly as received; no date parsing happens here.
         */
        private String validtime;
        private int servelevel;
        private int isdiff;
        private int islogin;
        private int ext_isfanfei;
        /**
         * Each section is a separate list that keeps the order it was filled in; any of them may
         * be null when its key is absent, which is not the same as an empty list.
         */
        private List<DataBean> data;
        private List<BillBean> bill;
        private List<AditemsBean> aditems;
        private AdvertBean advert;
        private List<NoticeBean> notice;
        private List<RecommendlistBean> recommendlist;

        public String getUsertype() {
            return usertype;
        }

        public int getNoticetype() {
            return noticetype;
        }

        public int getMendianuserid() {
            return mendianuserid;
        }

        public int getIsjiesuan() {
            return isjiesuan;
        }

        public String getValidtime() {
            return validtime;
        }

        public int getServelevel() {
            return servelevel;
        }

        public int getIsdiff() {
            return isdiff;
        }

        public int getIslogin() {
            return islogin;
        }

        public int getExt_isfanfei() {
            return ext_isfanfei;
        }

        public List<DataBean> getData() {
            return data;
        }

        public List<BillBean> getBill() {
            return bill;
        }

        public List<AditemsBean> getAditems() {
            return aditems;
        }

        public AdvertBean getAdvert() {
            return advert;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<RecommendlistBean> getRecommendlist() {
            return recommendlist;
        }

        public static class DataBean {

            /**
             * zhaopinid reads 0 both when absent and when sent as zero, so 0 cannot serve as a
             * real id check.
             */
            private int zhaopinid;
            private String title;
            private String activity;
            private String worktype;
            /**
             * The money amount is a String, so it keeps the exact text received, such as "12.50",
             * with no rounding, and any arithmetic needs parsing first.
             */
            private String fanfeimoney;
            private String fanfeitype;
            private String fanfeides;
            /**
             * tags is a plain list of labels; it is null when absent, which differs from an empty
             * list.
             */
            private List<String> tags;

            public int getZhaopinid() {
                return zhaopinid;
            }

            public String getTitle() {
                return title;
            }

            public String getActivity() {
                return activity;
            }

            public String getWorktype() {
                return worktype;
            }

            public String getFanfeimoney() {
                return fanfeimoney;
            }

            public String getFanfeitype() {
                return fanfeitype;
            }

            public String getFanfeides() {
                return fanfeides;
            }

            public List<String> getTags() {
                return tags;
            }
        }

        public static class BillBean {

            /**
             * id and type are ints defaulting to 0, so a bill whose type is missing reads as type
             * 0.
             */
            private int id;
            private int type;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }
        }

        public static class AditemsBean {

            private int id;
            private int adlocationid;
            /**
             * img_url keeps the underscore spelling, while MessageHomeBean.AdvertDTO holds the
             * same set of fields with the image under imgUrl.
             */
            private String img_url;
            /**
             * buttontype and clicktype are bare ints whose meaning this class does not define;
             * unknown values pass through unchanged.
             */
            private int buttontype;
            private String buttonlink;
            private int clicktype;

            public int getId() {
                return id;
            }

            public int getAdlocationid() {
                return adlocationid;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getButtontype() {
                return buttontype;
            }

            public String getButtonlink() {
                return buttonlink;
            }

            public int getClicktype() {
                return clicktype;
            }
        }

        public static class AdvertBean {

        }

        public static class NoticeBean {

            private String noticetitle;

            public String getNoticetitle() {
                return noticetitle;
            }
        }

        public static class RecommendlistBean {

            private int id;
            private String title;
            /**
             * price is a String, kept as the received text with no numeric form.
             */
            private String price;
            private String description;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
