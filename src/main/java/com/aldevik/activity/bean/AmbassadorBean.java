/*
 * Holds one response as nested plain data: status, code and info strings at the top, one ParamBean
 * record under param, and a MoneyBean of amounts inside that. Each field has a matching getter and
 * setter with no logic, so values are stored and returned unchanged and nothing is validated.
 * Unset ints read 0, the double reads 0.0 and references read null, which is the only defaulting
 * that happens.
 */
package com.aldevik.activity.bean;

/**
 * Top-level envelope; status and code are Strings, so any check on them is a text comparison, and
 * a numeric-looking value such as 1 must be compared as the string, not the int.
 */
public class AmbassadorBean {

    private String status;
    private String code;
    private String info;
    /**
     * Null until setParam is called; getParam hands that null back as is, so reading any nested
     * value first needs a null check.
     */
    private ParamBean param;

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

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Static nested class, so an instance exists without an enclosing AmbassadorBean and keeps no
     * reference to one; the outer bean links to it only through param.
     */
    public static class ParamBean {

        /**
         * Ints here default to 0, so an id that was never set cannot be told apart from one stored
         * as 0.
         */
        private int id;
        private int mendianid;
        private int mendianuserid;
        private String nickname;
        private String truename;
        private String mobile;
        /**
         * Declared Object, unlike its neighbours, so it holds whatever value is assigned; a reader
         * must check the runtime type before casting, or a ClassCastException follows.
         */
        private Object idcard;
        private int cityid;
        /**
         * First of three parallel id-and-name pairs (first, second, third); each half has its own
         * setter, so nothing keeps an id and its name in step.
         */
        private int firstid;
        private String firstname;
        private int secondid;
        private String secondname;
        private int thirdid;
        private String thirdname;
        private String address;
        /**
         * Shares the name status with the outer bean but is an int here, while the outer one is a
         * String; the two are separate values.
         */
        private int status;
        private int level;
        private int higherid;
        private int uhigherid;
        private int centerid;
        private int fcenterid;
        /**
         * Both times stay raw strings; no parsing or format check happens, so ordering or
         * comparing them needs a conversion first.
         */
        private String addtime;
        private String effecttime;
        private int tuiguang;
        private int highermendianid;
        private int uhighermendianid;
        /**
         * A String kept beside the int level; the two are set independently and nothing derives
         * one from the other.
         */
        private String leveldes;
        private int daynum;
        /**
         * Null until setMoney runs, like param on the outer bean.
         */
        private MoneyBean money;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMendianid() {
            return mendianid;
        }

        public void setMendianid(int mendianid) {
            this.mendianid = mendianid;
        }

        public int getMendianuserid() {
            return mendianuserid;
        }

        public void setMendianuserid(int mendianuserid) {
            this.mendianuserid = mendianuserid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns the stored Object as is, so callers get no type guarantee.
         */
        public Object getIdcard() {
            return idcard;
        }

        /**
         * Accepts any object, including null, with no type check.
         */
        public void setIdcard(Object idcard) {
            this.idcard = idcard;
        }

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public int getFirstid() {
            return firstid;
        }

        public void setFirstid(int firstid) {
            this.firstid = firstid;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public int getSecondid() {
            return secondid;
        }

        public void setSecondid(int secondid) {
            this.secondid = secondid;
        }

        public String getSecondname() {
            return secondname;
        }

        public void setSecondname(String secondname) {
            this.secondname = secondname;
        }

        public int getThirdid() {
            return thirdid;
        }

        public void setThirdid(int thirdid) {
            this.thirdid = thirdid;
        }

        public String getThirdname() {
            return thirdname;
        }

        public void setThirdname(String thirdname) {
            this.thirdname = thirdname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getHigherid() {
            return higherid;
        }

        public void setHigherid(int higherid) {
            this.higherid = higherid;
        }

        public int getUhigherid() {
            return uhigherid;
        }

        public void setUhigherid(int uhigherid) {
            this.uhigherid = uhigherid;
        }

        public int getCenterid() {
            return centerid;
        }

        public void setCenterid(int centerid) {
            this.centerid = centerid;
        }

        public int getFcenterid() {
            return fcenterid;
        }

        public void setFcenterid(int fcenterid) {
            this.fcenterid = fcenterid;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getEffecttime() {
            return effecttime;
        }

        public void setEffecttime(String effecttime) {
            this.effecttime = effecttime;
        }

        public int getTuiguang() {
            return tuiguang;
        }

        public void setTuiguang(int tuiguang) {
            this.tuiguang = tuiguang;
        }

        public int getHighermendianid() {
            return highermendianid;
        }

        public void setHighermendianid(int highermendianid) {
            this.highermendianid = highermendianid;
        }

        public int getUhighermendianid() {
            return uhighermendianid;
        }

        public void setUhighermendianid(int uhighermendianid) {
            this.uhighermendianid = uhighermendianid;
        }

        public String getLeveldes() {
            return leveldes;
        }

        public void setLeveldes(String leveldes) {
            this.leveldes = leveldes;
        }

        public int getDaynum() {
            return daynum;
        }

        public void setDaynum(int daynum) {
            this.daynum = daynum;
        }

        /**
         * May return null, so check before reading any amount.
         */
        public MoneyBean getMoney() {
            return money;
        }

        /**
         * Stores the reference rather than copying values, so later changes to the passed
         * MoneyBean show through getMoney.
         */
        public void setMoney(MoneyBean money) {
            this.money = money;
        }

        /**
         * Amounts are split across mixed types: alreadymoney is an int, waitmoney a String and
         * allmoney a double, so combining them needs parsing and conversion first, and only
         * allmoney keeps a fractional part.
         */
        public static class MoneyBean {

            private int alreadymoney;
            private String waitmoney;
            /**
             * The one double in this class; 12.5 stays 12.5 here but would become 12 if cast into
             * one of the int fields.
             */
            private double allmoney;
            /**
             * Five categories follow, each stored twice: an int field ending _y and a String field
             * ending _w, set and read independently.
             */
            private int directmoney_y;
            /**
             * The String partner of directmoney_y; a value like "3.50" must be parsed before any
             * arithmetic with the int side.
             */
            private String directmoney_w;
            private int indirectmoney_y;
            private String indirectmoney_w;
            private int levelmoney_y;
            private String levelmoney_w;
            private int developmoney_y;
            private String developmoney_w;
            private int profitmoney_y;
            /**
             * Last pair; like the others, its int and String halves are never checked against each
             * other.
             */
            private String profitmoney_w;

            public int getAlreadymoney() {
                return alreadymoney;
            }

            public void setAlreadymoney(int alreadymoney) {
                this.alreadymoney = alreadymoney;
            }

            /**
             * Returned as text, not a number; a null or empty string reaches the caller unchanged.
             */
            public String getWaitmoney() {
                return waitmoney;
            }

            public void setWaitmoney(String waitmoney) {
                this.waitmoney = waitmoney;
            }

            /**
             * Returns the double as stored, with no rounding applied.
             */
            public double getAllmoney() {
                return allmoney;
            }

            public void setAllmoney(double allmoney) {
                this.allmoney = allmoney;
            }

            public int getDirectmoney_y() {
                return directmoney_y;
            }

            public void setDirectmoney_y(int directmoney_y) {
                this.directmoney_y = directmoney_y;
            }

            public String getDirectmoney_w() {
                return directmoney_w;
            }

            public void setDirectmoney_w(String directmoney_w) {
                this.directmoney_w = directmoney_w;
            }

            public int getIndirectmoney_y() {
                return indirectmoney_y;
            }

            public void setIndirectmoney_y(int indirectmoney_y) {
                this.indirectmoney_y = indirectmoney_y;
            }

            public String getIndirectmoney_w() {
                return indirectmoney_w;
            }

            public void setIndirectmoney_w(String indirectmoney_w) {
                this.indirectmoney_w = indirectmoney_w;
            }

            public int getLevelmoney_y() {
                return levelmoney_y;
            }

            public void setLevelmoney_y(int levelmoney_y) {
                this.levelmoney_y = levelmoney_y;
            }

            public String getLevelmoney_w() {
                return levelmoney_w;
            }

            public void setLevelmoney_w(String levelmoney_w) {
                this.levelmoney_w = levelmoney_w;
            }

            public int getDevelopmoney_y() {
                return developmoney_y;
            }

            public void setDevelopmoney_y(int developmoney_y) {
                this.developmoney_y = developmoney_y;
            }

            public String getDevelopmoney_w() {
                return developmoney_w;
            }

            public void setDevelopmoney_w(String developmoney_w) {
                this.developmoney_w = developmoney_w;
            }

            public int getProfitmoney_y() {
                return profitmoney_y;
            }

            public void setProfitmoney_y(int profitmoney_y) {
                this.profitmoney_y = profitmoney_y;
            }

            public String getProfitmoney_w() {
                return profitmoney_w;
            }

            public void setProfitmoney_w(String profitmoney_w) {
                this.profitmoney_w = profitmoney_w;
            }
        }
    }
}
