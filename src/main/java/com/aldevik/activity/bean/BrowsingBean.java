/*
 * Holds one response whose param is a list of ParamBean records rather than a single one, with
 * status, code and info strings beside it. Each record mixes ints, Strings and Object-typed
 * fields, all behind getters and setters that store and return values unchanged. Nothing checks or
 * converts a value.
 */
package com.aldevik.activity.bean;

import java.util.List;

public class BrowsingBean {

    private String status;
    private String code;
    private String info;
    /**
     * A List, so the getter returns null when unset and the same list object when set; an empty
     * list means no records, which differs from null.
     */
    private List<ParamBean> param;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public void setParam(List<ParamBean> param) {
        this.param = param;
    }

    /**
     * Static nested record type, created without an enclosing BrowsingBean.
     */
    public static class ParamBean {

        private int id;
        /**
         * Object-typed like several fields below, so it holds any assigned value; readers must
         * check the runtime type before casting, while the int id above defaults to 0.
         */
        private Object mendianid;
        private Object mendianuserid;
        private String openid;
        /**
         * An int id alongside zhaopin_type and zhaopin_title; the three are stored separately and
         * nothing ties them together.
         */
        private int zhaopinid;
        private int zhaopin_type;
        private String zhaopin_title;
        /**
         * province_name, city_name, gongzi, age_range1 and age_range2 are all Object, so each may
         * hold any type, including null, and string or number use needs a type check first.
         */
        private Object province_name;
        private Object city_name;
        private Object gongzi;
        /**
         * Ints here default to 0, so an unset sex, browse_status or state reads the same as a
         * stored 0.
         */
        private int sex;
        private Object age_range1;
        private Object age_range2;
        private int browse_status;
        private int state;
        /**
         * Both times are raw Strings; ordering by time needs parsing, since string order matches
         * time order only for fixed-width formats.
         */
        private String create_time;
        private String new_add_time;
        /**
         * Plain String, null until set.
         */
        private String company;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the Object as stored; a caller expecting an int must test and cast.
         */
        public Object getMendianid() {
            return mendianid;
        }

        public void setMendianid(Object mendianid) {
            this.mendianid = mendianid;
        }

        public Object getMendianuserid() {
            return mendianuserid;
        }

        public void setMendianuserid(Object mendianuserid) {
            this.mendianuserid = mendianuserid;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public int getZhaopinid() {
            return zhaopinid;
        }

        public void setZhaopinid(int zhaopinid) {
            this.zhaopinid = zhaopinid;
        }

        public int getZhaopin_type() {
            return zhaopin_type;
        }

        public void setZhaopin_type(int zhaopin_type) {
            this.zhaopin_type = zhaopin_type;
        }

        public String getZhaopin_title() {
            return zhaopin_title;
        }

        public void setZhaopin_title(String zhaopin_title) {
            this.zhaopin_title = zhaopin_title;
        }

        public Object getProvince_name() {
            return province_name;
        }

        public void setProvince_name(Object province_name) {
            this.province_name = province_name;
        }

        public Object getCity_name() {
            return city_name;
        }

        public void setCity_name(Object city_name) {
            this.city_name = city_name;
        }

        public Object getGongzi() {
            return gongzi;
        }

        public void setGongzi(Object gongzi) {
            this.gongzi = gongzi;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public Object getAge_range1() {
            return age_range1;
        }

        public void setAge_range1(Object age_range1) {
            this.age_range1 = age_range1;
        }

        public Object getAge_range2() {
            return age_range2;
        }

        public void setAge_range2(Object age_range2) {
            this.age_range2 = age_range2;
        }

        public int getBrowse_status() {
            return browse_status;
        }

        public void setBrowse_status(int browse_status) {
            this.browse_status = browse_status;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNew_add_time() {
            return new_add_time;
        }

        public void setNew_add_time(String new_add_time) {
            this.new_add_time = new_add_time;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }
    }
}
