/*
 * Gson-mapped lottery page: @SerializedName ties each field to a JSON key, so a Java field can be
 * renamed without changing the key it reads. param carries two int counters and a list of
 * RecordDTO draws.
 */
package com.aldevik.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lottery page: draws left, people hired and the draw record.
 */
public class SetwordNewBean {

    @SerializedName("status")
    private String status;
    @SerializedName("param")
    private ParamDTO param;

    public String getStatus() {
        return status;
    }

    public ParamDTO getParam() {
        return param;
    }

    public static class ParamDTO {

        @SerializedName("chouNum")
        private int chouNum;
        @SerializedName("ruzhiNum")
        private int ruzhiNum;
        /**
         * Null, not empty, when the key is missing, since Gson leaves the field unset.
         */
        @SerializedName("record")
        private List<RecordDTO> record;

        public int getChouNum() {
            return chouNum;
        }

        public int getRuzhiNum() {
            return ruzhiNum;
        }

        public List<RecordDTO> getRecord() {
            return record;
        }

        public static class RecordDTO {

            /**
             * createTime stays a string; no date parsing happens here.
             */
            @SerializedName("createTime")
            private String createTime;
            @SerializedName("name")
            private String name;

            public String getCreateTime() {
                return createTime;
            }

            public String getName() {
                return name;
            }
        }
    }
}
