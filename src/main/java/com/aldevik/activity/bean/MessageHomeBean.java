/*
 * Models the v5 home reply with Gson annotations, where every field names its JSON key through
 * @SerializedName, so a Java field can be renamed without changing the key it reads. The param
 * block holds store and user header values, two activity switches, one daily class entry, lists of
 * notices, posters and jobs, and a single advert. Only getters exist, so Gson fills the fields
 * reflectively, and absent keys leave Java defaults: 0 for ints, false for booleans and null for
 * strings, lists and nested objects.
 */
package com.aldevik.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The v5 home page: store header, notices, posters, daily class, advert and jobs.
 */
public class MessageHomeBean {

    /**
     * Only param is mapped at the top level; unlike HomeNewData, no status or info is read, and
     * Gson skips top-level keys that have no matching field.
     */
    @SerializedName("param")
    private ParamDTO param;

    public ParamDTO getParam() {
        return param;
    }

    public static class ParamDTO {

        /**
         * The key has the same spelling as the field, so the annotation only pins it against
         * renames.
         */
        @SerializedName("islogin")
        private int islogin;
        @SerializedName("mendianid")
        private int mendianid;
        @SerializedName("mendianuserid")
        private int mendianuserid;
        @SerializedName("noticetype")
        private int noticetype;
        /**
         * shopFace is camel-case while its neighbouring keys are all lower-case; the annotation
         * must match the exact spelling sent, since Gson matches keys case-sensitively.
         */
        @SerializedName("shopFace")
        private String shopFace;
        @SerializedName("shopname")
        private String shopname;
        @SerializedName("truename")
        private String truename;
        @SerializedName("usertype")
        private String usertype;
        /**
         * validtime stays as received text; nothing here parses it as a date.
         */
        @SerializedName("validtime")
        private String validtime;
        /**
         * These two switches are booleans; a missing key reads as false, the same as an explicit
         * false, so callers cannot tell the two apart.
         */
        @SerializedName("cardActivityStatus")
        private boolean cardActivityStatus;
        @SerializedName("wheelActivityStatus")
        private boolean wheelActivityStatus;
        /**
         * dailyInfo is one object, not a list, so the reply carries at most one daily class entry.
         */
        @SerializedName("dailyInfo")
        private DailyInfoDTO dailyInfo;
        @SerializedName("notice")
        private List<NoticeDTO> notice;
        @SerializedName("poster")
        private List<PosterDTO> poster;
        /**
         * advert is a single object here, whereas HomeNewData carries its ad entries as a list
         * named aditems; it is null when the key is absent.
         */
        @SerializedName("advert")
        private AdvertDTO advert;
        /**
         * Job entries come in source order, and the list is null rather than empty when the key is
         * missing.
         */
        @SerializedName("data")
        private List<DataDTO> data;

        public int getIslogin() {
            return islogin;
        }

        public int getMendianid() {
            return mendianid;
        }

        public int getMendianuserid() {
            return mendianuserid;
        }

        public int getNoticetype() {
            return noticetype;
        }

        public String getShopFace() {
            return shopFace;
        }

        public String getShopname() {
            return shopname;
        }

        public String getTruename() {
            return truename;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getValidtime() {
            return validtime;
        }

        public boolean isCardActivityStatus() {
            return cardActivityStatus;
        }

        public boolean isWheelActivityStatus() {
            return wheelActivityStatus;
        }

        public DailyInfoDTO getDailyInfo() {
            return dailyInfo;
        }

        public List<NoticeDTO> getNotice() {
            return notice;
        }

        public List<PosterDTO> getPoster() {
            return poster;
        }

        public AdvertDTO getAdvert() {
            return advert;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public static class DailyInfoDTO {

            /**
             * classcate is an int whose values this class does not define; it reads 0 when absent.
             */
            @SerializedName("classcate")
            private int classcate;
            @SerializedName("desc")
            private String desc;
            @SerializedName("name")
            private String name;
            /**
             * showImgAll is a plain image string; PosterDTO reads its image under the same key.
             */
            @SerializedName("showImgAll")
            private String showImgAll;

            public int getClasscate() {
                return classcate;
            }

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public String getShowImgAll() {
                return showImgAll;
            }
        }

        public static class NoticeDTO {

            @SerializedName("noticetitle")
            private String noticetitle;
            /**
             * createtime is text as sent and is not parsed.
             */
            @SerializedName("createtime")
            private String createtime;

            public String getNoticetitle() {
                return noticetitle;
            }

            public String getCreatetime() {
                return createtime;
            }
        }

        public static class PosterDTO {

            /**
             * Each poster pairs an id with its image string, and the id defaults to 0 if missing.
             */
            @SerializedName("id")
            private int id;
            @SerializedName("showImgAll")
            private String showImgAll;

            public int getId() {
                return id;
            }

            public String getShowImgAll() {
                return showImgAll;
            }
        }

        public static class AdvertDTO {

            @SerializedName("id")
            private int id;
            @SerializedName("adlocationid")
            private int adlocationid;
            /**
             * imgUrl is the camel-case key, while HomeNewData.AditemsBean reads its image under
             * img_url, so one JSON shape cannot fill both classes fully.
             */
            @SerializedName("imgUrl")
            private String imgUrl;
            /**
             * buttontype and clicktype stay bare ints; any value a caller does not expect passes
             * through unchanged.
             */
            @SerializedName("buttontype")
            private int buttontype;
            @SerializedName("buttonlink")
            private String buttonlink;
            @SerializedName("clicktype")
            private int clicktype;

            public int getId() {
                return id;
            }

            public int getAdlocationid() {
                return adlocationid;
            }

            public String getImgUrl() {
                return imgUrl;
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

        public static class DataDTO {

            @SerializedName("zhaopinid")
            private int zhaopinid;
            @SerializedName("title")
            private String title;
            @SerializedName("worktype")
            private String worktype;
            /**
             * fanfeimoney is a String, so text like "12.50" keeps its exact digits and must be
             * parsed before any arithmetic.
             */
            @SerializedName("fanfeimoney")
            private String fanfeimoney;
            @SerializedName("fanfeides")
            private String fanfeides;
            @SerializedName("fanfeitype")
            private String fanfeitype;
            /**
             * industryType and city exist only in this job type; HomeNewData.DataBean carries
             * activity instead.
             */
            @SerializedName("industryType")
            private String industryType;
            @SerializedName("city")
            private String city;
            /**
             * tags keeps the order sent; it is null when the key is missing, while an empty array
             * yields an empty list.
             */
            @SerializedName("tags")
            private List<String> tags;

            public int getZhaopinid() {
                return zhaopinid;
            }

            public String getTitle() {
                return title;
            }

            public String getWorktype() {
                return worktype;
            }

            public String getFanfeimoney() {
                return fanfeimoney;
            }

            public String getFanfeides() {
                return fanfeides;
            }

            public String getFanfeitype() {
                return fanfeitype;
            }

            public String getIndustryType() {
                return industryType;
            }

            public String getCity() {
                return city;
            }

            public List<String> getTags() {
                return tags;
            }
        }
    }
}
