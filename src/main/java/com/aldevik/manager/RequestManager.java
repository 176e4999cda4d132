/*
 * Builds and dispatches HTTP requests for the app's server endpoints. Each public request method
 * fills a fresh RequestParam with the base URL from getUrl() plus a fixed endpoint path, adds the
 * caller's values under the keys that endpoint expects, and hands it to the shared HttpManager
 * together with the caller's callback. Most calls attach the session token from getToken(), which
 * reads DataManager and falls back to the SharedPreferences entry "sp_token". Login, registration,
 * code requests, password recovery, the city and location lookups and the version fetch go without
 * a token. Nothing here reads a response: results reach callers only through the callback, while
 * the page URL getters and getYZM just return strings.
 */
package com.aldevik.manager;

import android.content.Context;

import com.alnonor.libirary.http.HttpManager;
import com.alnonor.libirary.http.request.JsonObjectRequest;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. It keeps no per-request state, so requests can be built
 * back to back from any caller, and its only field that changes after construction is the lazily
 * filled mUrl.
 */
public class RequestManager {

    /**
     * The Context from the first getInstance call. It is used only to reach DataManager and
     * SharedPreferenceUtil when resolving the token.
     */
    private Context mContext;
    /**
     * Shared dispatcher obtained once in the constructor. Every request method ends by handing its
     * RequestParam to it; the page URL getters and getYZM never touch it.
     */
    private HttpManager mHttpManager;
    /**
     * The one instance, created on the first getInstance call and returned to every later call.
     */
    private static volatile RequestManager mManager;

    /**
     * Null until getUrl first gets a non-null value. After that it stays set for the life of the
     * instance, because nothing clears it.
     */
    private String mUrl;

    /**
     * Private, so instances come only from getInstance. The HttpManager is fetched here with the
     * same Context that is stored for token lookups.
     */
    private RequestManager(Context context) {
        mContext = context;
        mHttpManager = HttpManager.getInstance(context);
    }

    /**
     * Synchronized, so two threads calling at once cannot each create an instance. Only the first
     * call's context is kept: later calls return the existing manager and ignore their argument.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new RequestManager(context);
        }
        return mManager;
    }

    /**
     * Resolves the token at the moment each request is built, not at construction, so a token
     * saved after this manager was created is still picked up.
     */
    private String getToken() {
        // The in-memory copy in DataManager wins whenever it is non-empty, and preferences are
        // read only when it is empty. Once a non-empty token sits there, a changed preference
        // value is not seen until mToken is cleared.
        if (EmptyUtil.isEmpty(DataManager.getInstance(mContext).mToken)) {
            // Copies the stored value into DataManager so later requests skip the preferences
            // read. If the preferences hold nothing either, this read repeats on every request and
            // whatever it returned is sent as token.
            DataManager.getInstance(mContext).mToken = SharedPreferenceUtil
                    .getSharedStringData(mContext, "sp_token");
        }
        return DataManager.getInstance(mContext).mToken;
    }

    // The base URL comes from native code and is cached after the first lookup.
    private String getUrl() {
        // A null result from JniManager is not kept, so the native lookup runs again on the next
        // call until it yields a value.
        if (mUrl == null) {
            mUrl = new JniManager().getUrl();
        }
        // Every endpoint path is appended directly with no separator, as in getUrl() +
        // "scommon/login", so this value must already end with one.
        return mUrl;
    }

    /**
     * The page URL getters send no request and append neither a token nor any parameter. Each
     * returns the full scommon address for the caller to load.
     */
    public String getHelpUrl() {
        return getUrl() + "scommon/songhelp";
    }

    public String getNoticeUrl() {
        return getUrl() + "scommon/gonggao";
    }

    /**
     * This is a different resource from getVersion: it returns the scommon/version page address,
     * while getVersion requests the version file and expects JSON back.
     */
    public String getVersonUrl() {
        return getUrl() + "scommon/version";
    }

    public String getSummaryUrl() {
        return getUrl() + "scommon/summary";
    }

    public String getServiceUrl() {
        return getUrl() + "scommon/service";
    }

    public String getSpreadUrl() {
        return getUrl() + "scommon/spread";
    }

    public String getAgreementUrl() {
        return getUrl() + "scommon/agreement";
    }

    public String getAccountUrl() {
        return getUrl() + "scommon/accountinfo";
    }

    public String getPointsUrl() {
        return getUrl() + "scommon/points";
    }

    /**
     * Builds the getImgYzm address with device spliced in and sends nothing. The keys device and
     * yzm are also sent by sendCode, sendFinanceCode and findPswFirst.
     */
    public String getYZM(String device) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/getImgYzm")
                .addParam("device", device);
        // Returns the built string instead of calling mHttpManager, so no callback is involved and
        // no token is added.
        return param.spliceGetRequestUrl();
    }

    /**
     * Latitude and longitude go out unchanged as strings under lat and lng, so their formatting is
     * up to the caller. The token is included, unlike getLocation, which sends the same pair.
     */
    public void getHome(String latitude, String longitude, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sindex/getIndex")
                .addParam("token", getToken())
                .addParam("lat", latitude)
                .addParam("lng", longitude);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends channel_id, user_id and imei with the token and a fixed type of 0.
     */
    public void setBaiduTag(String channel_id, String user_id, String imei) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sindex/setBaiduTag")
                .addParam("token", getToken())
                .addParam("channel_id", channel_id)
                .addParam("user_id", user_id)
                .addParam("type", 0)
                .addParam("imei", imei);
        // A null callback is passed, so nothing here learns whether the call succeeded, and the
        // method gives its caller no result.
        mHttpManager.getJsonObjectResponse(param, null);
    }

    /**
     * Sends account and password as uname and passwd, with no token, plus the constant mendiantype
     * 2 that signin also sends. Nothing here stores a token from the response; getToken later
     * reads one only from DataManager or preferences.
     */
    public void login(String account, String password, String imei, String channel_id,
                      String user_id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/login")
                .addParam("uname", account)
                .addParam("passwd", password)
                .addParam("mendiantype", 2)
                .addParam("imei", imei)
                .addParam("channel_id", channel_id)
                .addParam("user_id", user_id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Fetches the city list without a token. It is the only method that expects a top-level JSON
     * array, hence getJsonArrayResponse and a RequestCallBack<JSONArray>.
     */
    public void getCity(RequestCallBack<JSONArray> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/getcitysong");
        mHttpManager.getJsonArrayResponse(param, callBack);
    }

    /**
     * Resolves a position from lat and lng without a token, so it can run before login.
     */
    public void getLocation(String latitude, String longitude, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/getDingwei")
                .addParam("lat", latitude)
                .addParam("lng", longitude);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends the token with the same fixed mendiantype 2 that login uses.
     */
    public void signin(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sindex/signin")
                .addParam("token", getToken())
                .addParam("mendiantype", 2);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Paged list with the page index under p, the page key most list methods here use.
     */
    public void getMessages(int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sindex/message")
                .addParam("token", getToken())
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The String id is sent as-is under the plural key msgids. Nothing here joins or checks it, so
     * any multi-id formatting is left to the caller.
     */
    public void removeMessages(String id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sindex/delmessage")
                .addParam("token", getToken())
                .addParam("msgids", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Multipart upload in which name is both a form field and the file part's name. The response
     * arrives as a raw String, not parsed JSON. It shares scommon/upimg with uploadCompanyImage.
     */
    public void uploadImage(String name, File file, RequestCallBack<String> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/upimg")
                .addParam("token", getToken())
                .addParam("name", name)
                .addFile(file, name);
        // getMultipartResponse is used because the request carries a file, and that choice fixes
        // the callback type to String.
        mHttpManager.getMultipartResponse(param, callBack);
    }

    /**
     * Sends 17 values whose wire keys differ from the parameter names. domicile_parent,
     * domicile_son and domicile_area become s_province, s_city and s_area, and domicile_info
     * becomes listaddress. The address trio becomes qs_province, qs_city and qs_area. gender,
     * birthday and salary become sex, birth and hopem; post and post_id become hopework and
     * hopeworkid; head becomes gongyou_face_img.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void addPeople(String mobile, String name, String idcard,
                          int domicile_parent, int domicile_son, int domicile_area, String domicile_info, String note,
                          int address_parent, int address_son, int address_area,
                          String gender, String birthday, String salary, String post, int post_id,
                          String head, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/addworker")
                .addParam("token", getToken())
                .addParam("mobile", mobile)
                .addParam("name", name)
                .addParam("idcard", idcard)
                .addParam("s_province", domicile_parent)
                .addParam("s_city", domicile_son)
                .addParam("s_area", domicile_area)
                .addParam("listaddress", domicile_info)
                .addParam("note", note)
                .addParam("qs_province", address_parent)
                .addParam("qs_city", address_son)
                .addParam("qs_area", address_area)
                .addParam("sex", gender)
                .addParam("birth", birthday)
                .addParam("hopem", salary)
                .addParam("hopework", post)
                .addParam("hopeworkid", post_id)
                .addParam("gongyou_face_img", head);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The id arrives as a String here, although getPeopleInfo and addPeopleRecord send userid as
     * an int.
     */
    public void removePeople(String id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/delWorker")
                .addParam("token", getToken())
                .addParam("userid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The int id goes under zhaopinid, followed by the person's idcard, name and mobile.
     */
    public void addPeopleEnroll(int id, String idcard, String name, String mobile,
                                RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/adduserbaoming")
                .addParam("token", getToken())
                .addParam("zhaopinid", id)
                .addParam("idcard", idcard)
                .addParam("name", name)
                .addParam("mobile", mobile);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Every filter is sent on every call, including the ints cityId, jobId and the age1/age2
     * range. Any "no filter" choice must therefore be encoded in the values the caller passes. The
     * page goes under p.
     */
    public void getEnrollPeoples(int recruitId, int secondId, int cityId, int jobId,
                                 String gender, int age1, int age2, String key, int page,
                                 RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/workerbyzhaopin")
                .addParam("token", getToken())
                .addParam("zhaopinid", recruitId)
                .addParam("secondid", secondId)
                .addParam("cityid", cityId)
                .addParam("jobid", jobId)
                .addParam("sex", gender)
                .addParam("age1", age1)
                .addParam("age2", age2)
                .addParam("keywords", key)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The request carries nothing but the token, so the result can vary only with the account
     * behind it.
     */
    public void getPeopleCount(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/index")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Every filter is a String sent unchanged. from and state become source and status on the
     * wire.
     */
    public void getPeoples(String time, String age, String gender, String from, String state,
                           String key, int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/getgongyoulist")
                .addParam("token", getToken())
                .addParam("time", time)
                .addParam("age", age)
                .addParam("sex", gender)
                .addParam("source", from)
                .addParam("status", state)
                .addParam("keywords", key)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The int id goes under userid, the same key removePeople fills from a String.
     */
    public void getPeopleInfo(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/workerinfo")
                .addParam("token", getToken())
                .addParam("userid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends the worker id under userid and the note text under content.
     */
    public void addPeopleRecord(int id, String record, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/addusersrecord")
                .addParam("token", getToken())
                .addParam("userid", id)
                .addParam("content", record);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only request, shaped like getPeopleCount but sent to sworker/baomingindex.
     */
    public void getEnrollManagerCount(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/baomingindex")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * recruit goes under zhaopinname, peopleState under status and moneyState under fanfeistate.
     * getCheckLists and getFinanceReport reuse the same time, company and zhaopinname filters.
     */
    public void getEnrollManagers(String time, String company, String recruit, String peopleState,
                                  String moneyState, String key, int page,
                                  RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/baominglist")
                .addParam("token", getToken())
                .addParam("time", time)
                .addParam("company", company)
                .addParam("zhaopinname", recruit)
                .addParam("status", peopleState)
                .addParam("fanfeistate", moneyState)
                .addParam("keywords", key)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The String id goes under the plural key baomingids, as in removeEnroll. cause is an int
     * passed through unchecked.
     */
    public void cancelEnroll(String id, int cause, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/cancelbaoming")
                .addParam("token", getToken())
                .addParam("baomingids", id)
                .addParam("cause", cause);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * remind and remindReturnMoney each post only an int id, to the neighbouring paths
     * callzhaopinoperate and callzhaopinfanfei.
     */
    public void remind(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/callzhaopinoperate")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void remindReturnMoney(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/callzhaopinfanfei")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Uses the same baomingids String key as cancelEnroll, but sends no cause.
     */
    public void removeEnroll(String id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/delbaoming")
                .addParam("token", getToken())
                .addParam("baomingids", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The seconid parameter is sent under that same key, and sort is an int passed through.
     * keywords and p follow the usual list pattern.
     */
    public void getRecruits(int type, String seconid, String age,
                            String gender, int sort, String key, int page,
                            RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/getIndex")
                .addParam("token", getToken())
                .addParam("type", type)
                .addParam("seconid", seconid)
                .addParam("age", age)
                .addParam("sex", gender)
                .addParam("sort", sort)
                .addParam("keywords", key)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The posting id goes under the generic key id, not the zhaopinid key most szhaopin calls use.
     */
    public void getPushRecruitInfo(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/zhaopinpush")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only request answered as a JSON object, unlike getCity, which needs no token and
     * returns an array.
     */
    public void getRecruitsCity(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/getcitybyzhaopin")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Paged list filtered by keywords, with the page under p.
     */
    public void getRecruitCollects(String key, int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/getmycollect")
                .addParam("token", getToken())
                .addParam("keywords", key)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * isRecruitCollect, addRecruitCollect and removeRecruitCollect all send zhaopinid. The first
     * two take an int, while removal takes a String that is sent unchanged.
     */
    public void isRecruitCollect(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/isfavorite")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void addRecruitCollect(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/addfavorite")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void removeRecruitCollect(String id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/delfavorite")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Posts the posting id under zhaopinid; the callback still receives whatever JSON the server
     * answers.
     */
    public void addRecruitLog(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/viewZhaopin")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends the caller's lat and lng strings alongside zhaopinid, in the same format getHome uses.
     */
    public void addOrder(int id, String latitude, String longitude, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/addjiedan")
                .addParam("token", getToken())
                .addParam("zhaopinid", id)
                .addParam("lat", latitude)
                .addParam("lng", longitude);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Takes the same posting id as addOrder but no coordinates.
     */
    public void removeOrder(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/delJiedan")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Attaches free content text to the entry keyed by the posting id.
     */
    public void addOrderRemark(int id, String content, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/jiedanRemark")
                .addParam("token", getToken())
                .addParam("zhaopinid", id)
                .addParam("content", content);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Paged list with the page under p.
     */
    public void getOrders(int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/getJiedanList")
                .addParam("token", getToken())
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Uses the same zhaopinid key as addOrder and removeOrder.
     */
    public void isOrder(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/isjiedan")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The String worker id goes under userid, postId under id and enrollId under sbaomingid.
     * grabEnroll sends an int enrollId under wap_baomingid instead, so the two calls are not
     * interchangeable.
     */
    public void enroll(String id, int postId, String enrollId, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/selectbaoming")
                .addParam("token", getToken())
                .addParam("userid", id)
                .addParam("id", postId)
                .addParam("sbaomingid", enrollId);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only list for the sgrab endpoints. grab, getGrabInfo, giveupGrab, grabCall and
     * grabNoEnroll each act on one entry by an int id sent under id.
     */
    public void getGrabs(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/gongyouList")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void grab(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/getqianggongyou")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Paged list of the account's own entries, with the page under p.
     */
    public void getMyGrabs(int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/myqianglist")
                .addParam("token", getToken())
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void getGrabInfo(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/getqianggongyouinfo")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * remarks is an int here, while grabNoEnroll sends a String under the same key. Keep each type
     * as its endpoint expects.
     */
    public void giveupGrab(int id, int remarks, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/giveupqianggongyou")
                .addParam("token", getToken())
                .addParam("id", id)
                .addParam("remarks", remarks);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends only the entry id; no other data accompanies the call.
     */
    public void grabCall(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/qianggongyoucall")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Free-text remarks go under the same key that giveupGrab fills with an int.
     */
    public void grabNoEnroll(int id, String remarks, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/tempnobaomingqiang")
                .addParam("token", getToken())
                .addParam("id", id)
                .addParam("remarks", remarks);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The String id goes under userid, postId under id and the int enrollId under wap_baomingid.
     */
    public void grabEnroll(String id, int postId, int enrollId, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/qiangbaoming")
                .addParam("token", getToken())
                .addParam("userid", id)
                .addParam("id", postId)
                .addParam("wap_baomingid", enrollId);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The int id goes under baomingid, and the literal lower-case source android is always added.
     */
    public void grabPushReceiver(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/tuisongReceive")
                .addParam("token", getToken())
                .addParam("baomingid", id)
                .addParam("source", "android");
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Same baomingid key as grabPushReceiver, but without source.
     */
    public void removeGrabPushReceiver(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/delTuisongGongyou")
                .addParam("token", getToken())
                .addParam("baomingid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * accpetOrder and rejectOrder differ only in path, acceptPaidan versus refusePaidan. Both send
     * the int id as baomingid.
     */
    public void accpetOrder(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/acceptPaidan")
                .addParam("token", getToken())
                .addParam("baomingid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void rejectOrder(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/refusePaidan")
                .addParam("token", getToken())
                .addParam("baomingid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Adds an int remarks value to the baomingid, matching giveupGrab's int remarks rather than
     * grabNoEnroll's text.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void acceptRejectOrder(int id, int remarks, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sgrab/acceptRefuse")
                .addParam("token", getToken())
                .addParam("baomingid", id)
                .addParam("remarks", remarks);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Unlike getEnrollManagers, state is an int and no keywords are sent.
     */
    public void getCheckLists(String time, String company, String recruit, int state, int page,
                              RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/duimingdan")
                .addParam("token", getToken())
                .addParam("time", time)
                .addParam("company", company)
                .addParam("zhaopinname", recruit)
                .addParam("status", state)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Takes one int id with two int filters, moneyState under fanfeistatus and peopleState under
     * usersstatus, plus the page under p.
     */
    public void getCheckListInfo(int id, int moneyState, int peopleState, int page,
                                 RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/songmingdaninfo")
                .addParam("token", getToken())
                .addParam("id", id)
                .addParam("fanfeistatus", moneyState)
                .addParam("usersstatus", peopleState)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * checkList and checkListCustomer each post only an int id, and differ only in path.
     */
    public void checkList(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/duimingdanconfirm")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void checkListCustomer(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/customerduimingdan")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The appraisal lists use page rather than p and fix pagesize at 20, so callers cannot change
     * the page length. This one, getSendAppraise and getNoSendAppraise also send a fixed type of
     * 2.
     */
    public void getReceiverAppraise(int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/receive")
                .addParam("token", getToken())
                .addParam("page", page)
                .addParam("pagesize", 20)
                .addParam("type", 2);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Same paging as getReceiverAppraise, with page and pagesize 20, but without the type key.
     */
    public void getPeopleAppraise(int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/commentFromworks")
                .addParam("token", getToken())
                .addParam("page", page)
                .addParam("pagesize", 20);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void getSendAppraise(int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/give")
                .addParam("token", getToken())
                .addParam("page", page)
                .addParam("pagesize", 20)
                .addParam("type", 2);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void getNoSendAppraise(int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/waitSongren")
                .addParam("token", getToken())
                .addParam("page", page)
                .addParam("pagesize", 20)
                .addParam("type", 2);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends three int scores, point1 to point3, for one id, with the same fixed type 2 the
     * appraisal lists send.
     */
    public void appraise(int id, int point1, int point2, int point3, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/saveComment")
                .addParam("token", getToken())
                .addParam("id", id)
                .addParam("point1", point1)
                .addParam("point2", point2)
                .addParam("point3", point3)
                .addParam("type", 2);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Paged list filtered by an int status, with the page under p.
     */
    public void getReprices(int status, int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/reprice")
                .addParam("token", getToken())
                .addParam("status", status)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The String id goes under repriceid and isAgree as an int under isagree, passed through
     * unchecked.
     */
    public void reprice(String id, int isAgree, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/confirmreprice")
                .addParam("token", getToken())
                .addParam("repriceid", id)
                .addParam("isagree", isAgree);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only read from sagent/getAgentInfo; pay posts to the sibling path sagent/dobuy.
     */
    public void getPay(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sagent/getAgentInfo")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * type goes under paytype and name under truename. content is free text passed unchanged.
     */
    public void pay(int type, String name, String mobile, String content, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sagent/dobuy")
                .addParam("token", getToken())
                .addParam("paytype", type)
                .addParam("truename", name)
                .addParam("mobile", mobile)
                .addParam("content", content);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only request for sfinance/index.
     */
    public void getFinance(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/index")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * card_number, name, bank, code and the int id are always sent. isset and passwd are optional,
     * as the check below shows.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void addBankCard(String cardNumber, String name, String bank, String code,
                            String isset, String passwd, int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/addBankCard")
                .addParam("token", getToken())
                .addParam("card_number", cardNumber)
                .addParam("name", name)
                .addParam("bank", bank)
                .addParam("code", code)
                .addParam("id", id);
        // isset and passwd are sent together or not at all, so if either is null both are left
        // out. For example, isset "1" with passwd null sends neither key.
        if (isset != null && passwd != null) {
            param.addParam("isset", isset)
                    .addParam("passwd", passwd);
        }
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * removeBankCard and defaultBankCard send only the card's int id, and differ only in path.
     */
    public void removeBankCard(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/delBankCard")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void defaultBankCard(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/setDefaultBank")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only list request.
     */
    public void getBankCards(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/bankCardList")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends type, device and yzm like sendCode, but carries the token and no mobile number.
     */
    public void sendFinanceCode(int type, String device, String yzm,
                                RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/sendCode")
                .addParam("token", getToken())
                .addParam("type", type)
                .addParam("device", device)
                .addParam("yzm", yzm);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends code and a single passwd with no repeat field; changeWithdrawalsPassword is the one
     * that adds repasswd.
     */
    public void addWithdrawalsPassword(String code, String password, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/setWithdrawPass")
                .addParam("token", getToken())
                .addParam("code", code)
                .addParam("passwd", password);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * newPassword and reNewPassword go out as passwd and repasswd. Nothing here compares the two
     * values.
     */
    public void changeWithdrawalsPassword(String code, String newPassword, String reNewPassword,
                                          RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/modifyWithdrawPass")
                .addParam("token", getToken())
                .addParam("code", code)
                .addParam("passwd", newPassword)
                .addParam("repasswd", reNewPassword);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends the same keys as addWithdrawalsPassword, code and passwd. The path is spelled
     * findWithdrawpass, unlike setWithdrawPass and modifyWithdrawPass, so keep each path exactly
     * as written.
     */
    public void findWithdrawalsPassword(String code, String password, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/findWithdrawpass")
                .addParam("token", getToken())
                .addParam("code", code)
                .addParam("passwd", password);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * money is a String sent as given, so amount formatting and checking are the caller's. The
     * password goes under passwd with card_number, remark, name and bank.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void withdrawals(String money, String cardNumber, String remark, String password,
                            String name, String bank, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/savewithDraw")
                .addParam("token", getToken())
                .addParam("money", money)
                .addParam("card_number", cardNumber)
                .addParam("remark", remark)
                .addParam("passwd", password)
                .addParam("name", name)
                .addParam("bank", bank);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends only the token and the money String, unformatted.
     */
    public void transfer(String money, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/transferAccount")
                .addParam("token", getToken())
                .addParam("money", money);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only request for sfinance/recordcount.
     */
    public void getdealrecord(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/recordcount")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Every filter is a String sent unchanged; customtime and mendianname travel alongside time,
     * and the page goes under p.
     */
    public void getDealList(String paytype, String state, String time, String customtime,
                            String mendianname, int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/recordlist")
                .addParam("token", getToken())
                .addParam("paytype", paytype)
                .addParam("state", state)
                .addParam("time", time)
                .addParam("customtime", customtime)
                .addParam("mendianname", mendianname)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends the int paytype, the id under fanliid, bianhao as text and the page under p.
     */
    public void getDealDetail(int paytype, int id, String bianhao, int page,
                              RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/recordinfo")
                .addParam("token", getToken())
                .addParam("paytype", paytype)
                .addParam("fanliid", id)
                .addParam("bianhao", bianhao)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Paged list with the page under p.
     */
    public void getFrozenList(int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sfinance/dongjie")
                .addParam("token", getToken())
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The int state goes under status, with the page under p.
     */
    public void getActivityList(int state, int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "sfinance/huodong")
                .addParam("token", getToken())
                .addParam("status", state)
                .addParam("p", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Uses the time, customtime, company and zhaopinname filters also seen in getDealList and
     * getEnrollManagers, with p as the page.
     */
    public void getFinanceReport(String time, String customtime, String company,
                                 String zhaopinname, int p, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "sfinance/fanliform")
                .addParam("token", getToken())
                .addParam("time", time)
                .addParam("customtime", customtime)
                .addParam("company", company)
                .addParam("zhaopinname", zhaopinname)
                .addParam("p", p);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Same multipart pattern as uploadImage, sent to scommon/upcard; name is used for both the
     * field and the file part.
     */
    public void uploadCard(String name, File file, RequestCallBack<String> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/upcard")
                .addParam("token", getToken())
                .addParam("name", name)
                .addFile(file, name);
        mHttpManager.getMultipartResponse(param, callBack);
    }

    /**
     * Same multipart pattern again, sent to scommon/upmendianface.
     */
    public void uploadMendianHead(String name, File file, RequestCallBack<String> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/upmendianface")
                .addParam("token", getToken())
                .addParam("name", name)
                .addFile(file, name);
        mHttpManager.getMultipartResponse(param, callBack);
    }

    /**
     * Token-only list from scommon/idcardList; confirmIdCard posts a token-only confirmation to a
     * neighbouring path.
     */
    public void loadCardList(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/idcardList")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void confirmIdCard(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/confirmIdcard")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends no token, so it works before login. It sends type, mobile and the device/yzm pair;
     * verifyCode then checks the resulting code against the same mobile.
     */
    public void sendCode(int type, String mobile, String device, String yzm,
                         RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/sendCode")
                .addParam("type", type)
                .addParam("mobile", mobile)
                .addParam("device", device)
                .addParam("yzm", yzm);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The yzm argument goes out under code, not under yzm as in sendCode.
     */
    public void verifyCode(String mobile, String yzm, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/verifyCode")
                .addParam("mobile", mobile)
                .addParam("code", yzm);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends no token. supporter goes under tuijianren, and type and source are ints chosen by the
     * caller.
     */
    public void registerUser(String userName, String passwd, String name, String trueName,
                             String mobile, int cityId, String supporter, String code, int type, int source,
                             RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/reg")
                .addParam("uname", userName)
                .addParam("passwd", passwd)
                .addParam("name", name)
                .addParam("truename", trueName)
                .addParam("mobile", mobile)
                .addParam("cityid", cityId)
                .addParam("tuijianren", supporter)
                .addParam("code", code)
                .addParam("type", type)
                .addParam("source", source);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends uname plus the device/yzm pair, with no token.
     */
    public void findPswFirst(String userName, String device, String yzm,
                             RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/getpasswd1")
                .addParam("uname", userName)
                .addParam("device", device)
                .addParam("yzm", yzm);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends only the numeric userid. findPswFirst sends the user name instead, so this id must be
     * supplied by the caller.
     */
    public void resendFindPswYzm(int userId, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/getpasswd3")
                .addParam("userid", userId);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sent to scommon/getpasswd2 with userid, passwd, repasswd and code; nothing here compares
     * passwd with repasswd.
     */
    public void resetPsw(int userId, String psw, String repsw, String code,
                         RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/getpasswd2")
                .addParam("userid", userId)
                .addParam("passwd", psw)
                .addParam("repasswd", repsw)
                .addParam("code", code);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only read from scommon/mendianInfo; upmendianInfo posts the edited fields.
     */
    public void GetMendianInfo(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/mendianInfo")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Adds a company by name, while removeServiceFactory removes one by int id.
     */
    public void AddServiceFactory(String company, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/addFuwuCompany")
                .addParam("token", getToken())
                .addParam("company", company);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void removeServiceFactory(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();

        param.setUrl(getUrl() + "scommon/delFuwuCompany")
                .addParam("token", getToken())
                .addParam("id", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The yzm argument goes under code, as in verifyCode, but this call also carries the token.
     */
    public void changeMobile(String mobile, String yzm, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/modifyMobileVerify")
                .addParam("token", getToken())
                .addParam("mobile", mobile)
                .addParam("code", yzm);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends truename, mobile, sex, address and an int cityid, all passed through unchanged.
     */
    public void upmendianInfo(String truename, String mobile, String sex, String address,
                              int cityid, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/upmendianInfo")
                .addParam("token", getToken())
                .addParam("truename", truename)
                .addParam("mobile", mobile)
                .addParam("sex", sex)
                .addParam("address", address)
                .addParam("cityid", cityid);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only list from scommon/aptitudeList.
     */
    public void getAptitudeList(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/aptitudeList")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends username and passwd under the current token.
     */
    public void addChildAccount(String username, String passwd, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/addchilduser")
                .addParam("token", getToken())
                .addParam("username", username)
                .addParam("passwd", passwd);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only list from scommon/childUsers.
     */
    public void getChildAccount(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/childUsers")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The String userid selects the sub-account that receives the given username and passwd.
     */
    public void modifyChildAccount(String username, String passwd, String userid,
                                   RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/childModifyPass")
                .addParam("token", getToken())
                .addParam("username", username)
                .addParam("passwd", passwd)
                .addParam("userid", userid);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * oldpass, passwd and repasswd are sent as given, with no local comparison of the new pair.
     */
    public void modifyPsw(String oldpsw, String newpsw, String repsw,
                          RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/modifyPass")
                .addParam("token", getToken())
                .addParam("oldpass", oldpsw)
                .addParam("passwd", newpsw)
                .addParam("repasswd", repsw);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * This method clears neither DataManager.mToken nor the sp_token preference, so getToken keeps
     * returning the old value until they are reset.
     */
    public void logOut(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/logout")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Token-only read from sindex/myInfo.
     */
    public void getPersonIndex(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sindex/myInfo")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Posts the feedback text under the key text.
     */
    public void addFeed(String text, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/fankui")
                .addParam("token", getToken())
                .addParam("text", text);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends s, and the pagesize argument under the key p.
     */
    public void getNewFeedList(String s, int pagesize, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/fankuiList")
                .addParam("token", getToken())
                .addParam("s", s)
                .addParam("p", pagesize);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends the two int flags isqiang and isopen, passed through unchecked.
     */
    public void setNotifyTag(int isqiang, int isopen, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sindex/notice")
                .addParam("token", getToken())
                .addParam("isqiang", isqiang)
                .addParam("isopen", isopen);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * name, phone and address go out as linkman, mobile and addr. A literal source of Android with
     * a capital A is added, unlike the lower-case android sent elsewhere.
     */
    public void jiameng(String name, String phone, String address, String email, String content,
                        RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/jiamengLiuyan")
                .addParam("token", getToken())
                .addParam("linkman", name)
                .addParam("mobile", phone)
                .addParam("addr", address)
                .addParam("email", email)
                .addParam("content", content)
                .addParam("source", "Android");
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Fetches the version file (path down/client/yun/ver.txt on the base URL) with no token, and
     * the response is still handed over as a JSON object.
     */
    public void getVersion(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "down/client/yun/ver.txt");
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Same endpoint as uploadImage, with the name fixed to company_picture for both the field and
     * the file part. That is also the key releaseRecruit sends.
     */
    public void uploadCompanyImage(File file, RequestCallBack<String> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "scommon/upimg")
                .addParam("token", getToken())
                .addParam("name", "company_picture")
                .addFile(file, "company_picture");
        mHttpManager.getMultipartResponse(param, callBack);
    }

    /**
     * Token-only read from szhaopin/getHighlight.
     */
    public void getHighlights(RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/getHighlight")
                .addParam("token", getToken());
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends the company name under companyname, the same key searchCompany and releaseRecruit use.
     */
    public void getAllPosts(String companyName, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/getPosition")
                .addParam("token", getToken())
                .addParam("companyname", companyName);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends 18 values plus a literal source android. postTitle goes out as title, postid as jobid
     * and recruitCount as renshu. gongzi1, gongzi2, gongzi and the age1/age2 and
     * age1_woman/age2_woman ranges are ints passed through unchecked.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void releaseRecruit(String companyName, int cityid, String address, String content,
                               String company_picture, String postTitle, int postid,
                               int gongzi1, int gongzi2, int gongzi, String tags, String recruitCount,
                               String sex, int age1, int age2, int age1_woman, int age2_woman,
                               String content2, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/addJob")
                .addParam("token", getToken())
                .addParam("companyname", companyName)
                .addParam("cityid", cityid)
                .addParam("address", address)
                .addParam("content", content)
                .addParam("company_picture", company_picture)
                .addParam("title", postTitle)
                .addParam("jobid", postid)
                .addParam("gongzi1", gongzi1)
                .addParam("gongzi2", gongzi2)
                .addParam("gongzi", gongzi)
                .addParam("tags", tags)
                .addParam("renshu", recruitCount)
                .addParam("sex", sex)
                .addParam("age1", age1)
                .addParam("age2", age2)
                .addParam("age1_woman", age1_woman)
                .addParam("age2_woman", age2_woman)
                .addParam("content2", content2)
                .addParam("source", "android");
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The only request method that returns the JsonObjectRequest from HttpManager, so a caller can
     * keep a handle on an in-flight search. The other methods discard it.
     */
    public JsonObjectRequest searchCompany(String companyName, RequestCallBack<JSONObject> callBack)  {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/fuzzyHuangye")
                .addParam("token", getToken())
                .addParam("companyname", companyName);
        return mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Uses keyword (singular) and page rather than keywords and p, because keys differ per
     * endpoint; keep them as written.
     */
    public void getMyRecruits(String keyword, int page, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/myZhaopinList")
                .addParam("token", getToken())
                .addParam("keyword", keyword)
                .addParam("page", page);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * startMyRecruit and stopMyRecruit each send only zhaopinid, and differ only in path.
     */
    public void startMyRecruit(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/restartZhaopin")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    public void stopMyRecruit(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/stopZhaopin")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Loads one posting by the same zhaopinid that changeMyRecruitInfo sends when editing it.
     */
    public void getMyRecruitInfo(int id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/getOneZhaopin")
                .addParam("token", getToken())
                .addParam("zhaopinid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends the same keys as releaseRecruit, minus companyname, cityid, address, content,
     * company_picture and jobid, with zhaopinid naming the posting. The literal source android is
     * again added.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void changeMyRecruitInfo(int id, String postTitle, int gongzi1, int gongzi2, int gongzi,
                                    String tags, String recruitCount, String sex, int age1, int age2,
                                    int age1_woman, int age2_woman, String content2, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "szhaopin/editJob")
                .addParam("token", getToken())
                .addParam("zhaopinid", id)
                .addParam("title", postTitle)
                .addParam("gongzi1", gongzi1)
                .addParam("gongzi2", gongzi2)
                .addParam("gongzi", gongzi)
                .addParam("tags", tags)
                .addParam("renshu", recruitCount)
                .addParam("sex", sex)
                .addParam("age1", age1)
                .addParam("age2", age2)
                .addParam("age1_woman", age1_woman)
                .addParam("age2_woman", age2_woman)
                .addParam("content2", content2)
                .addParam("source", "android");
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Same keyword and page keys as getMyRecruits. companyId goes under huangyeid, alongside the
     * company text and an int state.
     */
    public void getMyRecruitEnroll(String keyword, int page, int companyId, String company, int state,
                                   RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/receiveBaoming")
                .addParam("token", getToken())
                .addParam("keyword", keyword)
                .addParam("page", page)
                .addParam("huangyeid", companyId)
                .addParam("company", company)
                .addParam("state", state);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * The String id goes under baomingid, with the int state and free-text remark.
     */
    public void handleMyRecruitEnroll(String id, int state, String remark, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/handleGongyou")
                .addParam("token", getToken())
                .addParam("baomingid", id)
                .addParam("state", state)
                .addParam("remark", remark);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

    /**
     * Sends only a String id under baomingid.
     */
    public void addCPeople(String id, RequestCallBack<JSONObject> callBack) {
        RequestParam param = new RequestParam();
        param.setUrl(getUrl() + "sworker/addCgongyou")
                .addParam("token", getToken())
                .addParam("baomingid", id);
        mHttpManager.getJsonObjectResponse(param, callBack);
    }

}
