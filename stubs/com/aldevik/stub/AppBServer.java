// Stands in for App B's server API (the paths of RequestInterface): sign-in, picture and SMS codes, register, regions,
// WeChat/Alipay bindings, store info, close account, membership order, home and message count, job seekers and sign-ups, bills and wallet, ambassador income, robot answers and common words, picture uploads, positions. JDK HTTP server on
// 127.0.0.1:$APPB_PORT (default 18082), state in memory, loaded from seed-b.json. Replies {status,code,info,param}.
package com.aldevik.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class AppBServer {
    private static AppBServer sInstance;
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random mRandom = new Random();
    private String mYearFee;
    private List<Store> mStores;
    private JsonObject mHome;
    private List<JsonObject> mWangdianZhaopin;                          // 门店发布的招聘任务（聊天里发给求职者）
    private List<JsonObject> mSeekers, mBaomings;                      // 求职者库与报名记录（各带 mendianid）
    private List<JsonObject> mZhaopins;                                // 招聘池（jiedan: 接了此单的门店 mendianid）
    private List<JsonObject> mMyZhaopins, mTasks;                      // 门店自己发布的招聘；结算任务（jiedan 同上）
    private final List<JsonObject> mTaskRecords = new ArrayList<>();   // 结算任务的提交记录（各带 mendianid）
    private Map<String, JsonObject> mMessages;                         // 门店的系统消息与聊天会话（按 username）
    private JsonArray mCities, mGangwei;                                         // 地区树、岗位树 (id, name, sons)
    private Map<String, JsonObject> mAmbassadors;                                // 推广大使（按 username）：等级与收入记录
    private Map<String, Money> mMoney;
    private Map<String, Robot> mRobots;
    private Map<String, Shop> mShops;                                            // 网店与推广（按 username）
    private JsonObject mPosters;                                                 // 推广海报：分类与海报
    private JsonArray mClasses, mSalaries;                                       // 课程系列（含课程）、薪资选项
    private final Map<String, byte[]> mUploads = new HashMap<>();      // 上传的图片：文件名 -> 内容                                           // 省-市-区 (id, name, sons)
    private final Map<String, Store> mTokens = new HashMap<>();
    private final Map<String, String> mCaptchas = new HashMap<>();     // mobile -> picture code
    private final Map<String, String> mSmsCodes = new HashMap<>();     // phone|type -> SMS code
    private final Map<String, String> mLastSms = new HashMap<>();      // phone -> last SMS code
    private final Map<String, String> mPendingOpenids = new HashMap<>(); // unbound openid -> "wx"/"ali"
    private final List<Map<String, String>> mApplications = new ArrayList<>();
    private final List<Map<String, String>> mOrders = new ArrayList<>();
    private Map<String, JsonObject> mStoreHomes;                       // 按门店覆盖首页(v5)的项：每日广告、转盘活动
    private JsonArray mAditems;                                        // 平台订单首页的轮播广告
    private final Map<String, Lucky> mLucky = new HashMap<>();         // 门店的抽奖记录与字卡（按 username）
    private JsonArray mAds;                                                      // 广告页（adlocation.html）
    private List<JsonObject> mRobPool;                                           // 可抢的求职者（未归属门店）
    private final List<Map<String, String>> mFeedbacks = new ArrayList<>();
    private final Map<String, String> mSharedTasks = new HashMap<>();            // username -> 已完成的分享类新手任务

    private static class Store {
        int mendianid, mendianuserid, cityid, isjiesuan, rolesid, ext_status, islookpro, logintotal, yestody_num,
                ext_totalview, ext_qiuzhinum, chatdays, unreadChat, unreadWallet;
        String username, password, phone, name, truename, usertype, validtime, piclogo_url, wxOpenid, wxNick,
                aliOpenid, aliNick, deviceToken;
    }

    private static class Seed {
        String yearfee;
        List<Store> accounts;
        JsonObject home;
        JsonArray cities, gangwei;
        List<JsonObject> seekers, baomings, wangdianzhaopin, zhaopins;
        Map<String, Money> money;
        Map<String, JsonObject> ambassadors;
        Map<String, Robot> robots;
        Map<String, JsonObject> storehomes;
        JsonArray aditems;
        List<JsonObject> myzhaopins, yycoo;
        Map<String, JsonObject> messages;
        JsonArray ads;
        List<JsonObject> robpool;
        Map<String, Shop> shops;
        JsonObject posters;
        JsonArray classes, salaries;
    }

    // 入职抽红包的记录（createTime, name）与集到的字卡
    private static class Lucky {
        List<JsonObject> records = new ArrayList<>();
        List<String> words = new ArrayList<>();
    }

    // 门店的智能客服（按 username）：首次自动回复（文字或图片）、关键词自动回复规则、常用语与"求电话"回复
    private static class Robot {
        String firstanswer = "", firstanswertype = "MSG_TEXT", needphone = "";
        int isfistanswer, autoanswer, activechat, nextId = 1;
        List<String> firstimgs = new ArrayList<>();
        List<JsonObject> rules = new ArrayList<>(), words = new ArrayList<>();
        int chatnum, isvisitpage, visitpage, isvisittime, visittime;   // 机器人代聊次数；主动聊天：浏览页数/时长达到时发 chatcontent
        String chatcontent = "";
    }

    // 门店的网店与推广（按 username）：经营昵称、网点配色、勋章（state 1 显示、0 隐藏、2 未获得）、评价（state 1 显示）、
    // 访客足迹、待审核的资料修改、主推的岗位、看过与点过赞的课程、各海报的分享次数
    private static class Shop {
        String nick, theme_color = "";
        JsonObject review;
        List<JsonObject> medals = new ArrayList<>(), evaluations = new ArrayList<>(), visits = new ArrayList<>();
        List<Integer> zhutui = new ArrayList<>(), viewed = new ArrayList<>(), liked = new ArrayList<>();
        Map<Integer, Integer> shares = new HashMap<>();
    }

    // 门店的账单与钱包（按 username）：账单/差价任务/推荐三类列表、弹幕、余额、银行卡、收支与提现记录
    private static class Money {
        String balance, tjprice;
        int iscommendfirend;
        boolean realname;
        JsonObject bank;
        JsonArray bills, tasks, recommends, barrage, transactions, withdrawals;
    }

    private AppBServer(int port) throws IOException {
        reset();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appb-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static synchronized AppBServer start() {
        if (sInstance == null) {
            System.setProperty("java.awt.headless", "true");
            String port = System.getenv("APPB_PORT");
            try {
                sInstance = new AppBServer(port == null || port.isEmpty() ? 18082 : Integer.parseInt(port));
            } catch (IOException e) {
                throw new IllegalStateException("App B server stand-in cannot start", e);
            }
        }
        return sInstance;
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.mServer.stop(0);
            sInstance.mExecutor.shutdownNow();
            sInstance = null;
        }
    }

    public static AppBServer get() {
        return sInstance;
    }

    public synchronized void reset() {
        Seed seed = mGson.fromJson(new InputStreamReader(AppBServer.class.getClassLoader()
                .getResourceAsStream("com/aldevik/stub/seed-b.json"), StandardCharsets.UTF_8), Seed.class);
        mYearFee = seed.yearfee;
        mStores = new ArrayList<>(seed.accounts);
        mHome = seed.home;
        mCities = seed.cities;
        mGangwei = seed.gangwei == null ? new JsonArray() : seed.gangwei;
        mSeekers = new ArrayList<>(seed.seekers);
        mBaomings = new ArrayList<>(seed.baomings);
        mZhaopins = seed.zhaopins == null ? new ArrayList<>() : seed.zhaopins;
        mWangdianZhaopin = new ArrayList<>(seed.wangdianzhaopin);
        mMoney = seed.money == null ? new HashMap<>() : seed.money;
        mAmbassadors = seed.ambassadors == null ? new HashMap<>() : seed.ambassadors;
        mRobots = seed.robots == null ? new HashMap<>() : seed.robots;
        mShops = seed.shops == null ? new HashMap<>() : seed.shops;
        mPosters = seed.posters;
        mClasses = seed.classes;
        mSalaries = seed.salaries;
        for (Shop sh : mShops.values()) {
            for (List<JsonObject> rows : List.of(sh.evaluations, sh.visits)) {
                rows.forEach(r -> r.addProperty("create_time", LocalDate.now().minusDays(r.remove("daysAgo").getAsInt()) + " 10:00:00"));
            }
        }
        mUploads.clear();
        mMyZhaopins = seed.myzhaopins;
        mTasks = seed.yycoo;
        mTasks.forEach(t -> t.addProperty("update_time", LocalDate.now().minusDays(t.remove("daysAgo").getAsInt()).toString()));
        mTaskRecords.clear();
        mMessages = seed.messages;
        mAds = seed.ads;
        mRobPool = new ArrayList<>(seed.robpool);
        mFeedbacks.clear();
        mSharedTasks.clear();
        for (JsonObject a : mAmbassadors.values()) {
            a.getAsJsonArray("records").forEach(r -> r.getAsJsonObject().addProperty("addtime",
                    LocalDate.now().minusDays(r.getAsJsonObject().remove("daysAgo").getAsInt()) + " 10:00:00"));
        }
        for (Money m : mMoney.values()) {
            for (JsonArray rows : new JsonArray[]{m.transactions, m.withdrawals}) {
                rows.forEach(r -> dated(r.getAsJsonObject()));
            }
        }
        mTokens.clear();
        mCaptchas.clear();
        mSmsCodes.clear();
        mLastSms.clear();
        mPendingOpenids.clear();
        mApplications.clear();
        mOrders.clear();
        mStoreHomes = seed.storehomes == null ? new HashMap<>() : seed.storehomes;
        mAditems = seed.aditems == null ? new JsonArray() : seed.aditems;
        mLucky.clear();
    }

    // 测试读图片/短信验证码、查看服务端状态用
    public synchronized String captchaFor(String mobile) {
        return mCaptchas.get(mobile);
    }

    public synchronized String smsCodeFor(String mobile) {
        return mLastSms.get(mobile);
    }

    public synchronized boolean hasAccount(String username) {
        return find(s -> s.username.equals(username)) != null;
    }

    public synchronized boolean isBound(String username, String type) {
        Store s = find(x -> x.username.equals(username));
        return s != null && ("wx".equals(type) ? s.wxOpenid : s.aliOpenid) != null;
    }

    public synchronized String validtimeOf(String username) {
        Store s = find(x -> x.username.equals(username));
        return s == null ? null : s.validtime;
    }

    public synchronized int orderCount(String username) {
        Store s = find(x -> x.username.equals(username));
        return s == null ? 0 : (int) mOrders.stream().filter(o -> o.get("mendianid").equals(String.valueOf(s.mendianid))).count();
    }

    public synchronized boolean hasApplication(String mobile) {
        return mApplications.stream().anyMatch(a -> mobile.equals(a.get("mobile")));
    }

    public synchronized boolean hasBaoming(int id) {
        return mBaomings.stream().anyMatch(b -> b.get("id").getAsInt() == id);
    }

    public synchronized boolean hasSeeker(String truename) {
        return mSeekers.stream().anyMatch(w -> truename.equals(w.get("truename").getAsString()));
    }

    public synchronized boolean hasTaken(String username, int zhaopinid) {
        Store s = find(x -> x.username.equals(username));
        return s != null && mZhaopins.stream().anyMatch(z -> z.get("zhaopinid").getAsInt() == zhaopinid
                && z.getAsJsonArray("jiedan").contains(new com.google.gson.JsonPrimitive(s.mendianid)));
    }

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        synchronized (this) {
            try {
                Map<String, String> q = params(ex);
                String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/").replaceFirst("^/", "");
                String accept = ex.getRequestHeaders().getFirst("Accept");
                reply = route(path, accept == null ? "" : accept, q);
            } catch (Exception e) {
                reply = env(false, "服务器错误: " + e, null);
            }
        }
        byte[] body = reply instanceof byte[] ? (byte[]) reply
                : reply == null ? "{\"status\":\"n\",\"code\":404,\"info\":\"接口不存在\",\"param\":{}}".getBytes(StandardCharsets.UTF_8)
                : mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        String file = ex.getRequestURI().getPath();
        ex.getResponseHeaders().set("Content-Type", !(reply instanceof byte[]) ? "application/json; charset=utf-8"
                : file.endsWith(".wav") ? "audio/wav" : file.endsWith(".mp4") ? "video/mp4" : "image/png");
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*"); // 网页从 file:// 调用
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private Object route(String path, String accept, Map<String, String> q) throws IOException {
        switch (path) {
            case "api/common/captcha": return captcha(q.getOrDefault("mobile", ""));
            case "api/common/sendcode": return sendCode(q);
            case "api/common/getcity": return mCities;
            case "api/common/getgangwei": return mGangwei;
            case "api/mendiannologin/loginnew": return login(q);
            case "api/mendiannologin/mobilelogin": return mobileLogin(q);
            case "api/mendiannologin/wxlogin":
                return "0".equals(q.getOrDefault("errcode", "0")) ? thirdLogin("wx", q.get("code"))
                        : env(false, "微信授权失败", map("msg", "微信授权失败", "openid", "", "token", ""));
            case "api/mendiannologin/alilogin": return thirdLogin("ali", aliAuthCode(q.get("result")));
            case "api/mendiannologin/bindingWX": return bind(q);
            case "api/mendiannologin/register": return register(q);
            case "api/mendiannologin/savejiameng2021": return apply(q);
            case "api/mendiannologin/recharge": return recharge(q);
            case "api/order/index":
                return accept.contains("v5") ? home(mTokens.get(q.get("token"))) : accept.contains("v3") ? homeV3(mTokens.get(q.get("token"))) : null;
            case "api/common/uploadfile_base64": return upload(q);
        }
        if (path.startsWith("uploads/")) {
            return mUploads.get(path.substring("uploads/".length()));
        }
        Store s = mTokens.get(q.get("token"));
        Object page = webPage(path, s, q);
        if (page != null) {
            return page;
        }
        if (path.startsWith("api/gongyou/")) {
            return s == null ? env(false, "token错误", null) : gongyou(path, s, q);
        }
        if (path.equals("api/order/orderlist") || path.equals("api/order/myjiedanqiye")
                || path.equals("api/common/getorderfilter") || path.equals("api/common/getmyorderfilter")) {
            return s == null ? env(false, "token错误", null) : orders(path, s, q);
        }
        if (path.equals("api/common/getworkerfilter") || path.equals("api/common/getbaomingfilter")) {
            return gongyouFilter(path, s);
        }
        if (path.equals("api/msg/getchatinfo") || path.equals("api/member/getwangdianzhaopin")) {
            return s == null ? env(false, "token错误", null) : chat(path, s, q);
        }
        if (path.equals("api/msg/index")) {
            return s == null ? env(false, q.getOrDefault("token", "").isEmpty() ? "token不能为空" : "token错误", null) : messages(s);
        }
        if (path.equals("api/order/myjiedanzhaopin1")) {
            return s == null ? env(false, "token错误", null) : myOrders(path, s, q);
        }
        if (path.equals("api/common/gettaskfilter")) {
            return taskFilter(s);
        }
        if (path.startsWith("api/yycoo/")) {
            return s == null ? env(false, "token错误", null) : tasks(path, s, q);
        }
        if (path.startsWith("api/robot/")) {
            return s == null ? env(false, "token错误", null) : robot(path, s, q);
        }
        if (path.startsWith("api/ambassador/") || path.startsWith("api/extend/") && !path.endsWith("promotestoreposters")) {
            return s == null ? env(false, "token错误", null) : ambassador(path, s, q);
        }
        if (path.startsWith("api/bill/") || path.startsWith("api/wallet/")) {
            return s == null ? env(false, "token错误", null) : money(path, s, q);
        }
        if (path.equals("api/order/addjiedan") || path.equals("api/order/dropjiedan") || path.equals("api/order/ailinggong")) {
            return s == null ? env(false, "token错误", null) : jiedan(path, s, q);
        }
        if (path.startsWith("api/ruzhired/") || path.startsWith("api/wordcard/")) {
            return s == null ? env(false, "token错误", map("msg", "token错误")) : lucky(path, s, q);
        }
        if (path.startsWith("img/") || path.startsWith("media/")) {
            return media(path);
        }
        if (path.equals("api/member/updatemedalstate")) {
            return medalState(q);
        }
        if (path.equals("api/common/getsalary")) {
            return mSalaries;
        }
        if (path.startsWith("api/gas/") && !path.equals("api/gas/isjiesuanuser") || path.equals("api/mendian/tuiguangqrcode")
                || path.equals("api/extend/promotestoreposters")) {
            return s == null ? env(false, "token错误", null) : promote(path, s, q);
        }
        switch (path) {
            case "api/member/querytheme":
            case "api/member/updatetheme":
            case "api/member/querymedal":
            case "api/member/getonlineshopevaluationlist":
            case "api/member/updateevaluationstatus":
            case "api/member/queryaccesstrack":
            case "api/member/addtui":
                return s == null ? env(false, "token错误", null) : shop(path, s, q);
        }
        switch (path) {
            case "api/gas/isjiesuanuser":
            case "api/mendian/accountbindinginfo":
            case "api/mendian/wxandaliunbind":
            case "api/mendian/myuserinfo":
            case "api/mendian/logoff":
            case "api/member/getmoretime":
            case "api/member/index":
            case "api/member/wangdianmanage":
            case "api/msg/msgnumber":
                return s == null ? env(false, "token错误", null) : authed(path, s, q);
            default: return null;
        }
    }

    // 图片上传：img 为 Base64，存下后回 param.filename；解不出图片时 filename 为空
    private Object upload(Map<String, String> q) {
        byte[] img;
        try {
            img = java.util.Base64.getMimeDecoder().decode(q.getOrDefault("img", ""));
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        if (img.length == 0) {
            return env(false, "图片为空", map("filename", ""));
        }
        String name = q.getOrDefault("category", "file") + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        mUploads.put(name, img);
        return env(true, "上传成功", map("filename", name));
    }

    // 测试看服务端存的智能客服状态
    public synchronized String firstAnswerOf(String username) {
        Robot r = mRobots.get(username);
        return r == null ? null : r.firstanswertype + ":" + ("MSG_TEXT".equals(r.firstanswertype) ? r.firstanswer : r.firstimgs.toString());
    }

    public synchronized byte[] uploaded(String filename) {
        return mUploads.get(filename);
    }

    public synchronized List<String> wordsOf(String username) {
        List<String> out = new ArrayList<>();
        Robot r = mRobots.get(username);
        if (r != null) r.words.forEach(w -> out.add(w.get("title").getAsString() + "=" + w.get("content").getAsString()));
        return out;
    }

    public synchronized List<String> rulesOf(String username) {
        List<String> out = new ArrayList<>();
        Robot r = mRobots.get(username);
        if (r != null) r.rules.forEach(x -> out.add(x.get("question").getAsString() + "=" + x.get("answer").getAsString()
                + (x.has("imgs") ? x.get("imgs").toString() : "") + ",fuzzy=" + x.get("fuzzyquery").getAsInt() + ",status=" + x.get("status").getAsInt()));
        return out;
    }

    // 图片文件名列表 -> 客户端按 ", " 拆开的 ["url", "url"] 文字
    private String imgUrls(List<String> names) {
        List<String> urls = new ArrayList<>();
        names.forEach(n -> urls.add("\"http://127.0.0.1:" + mServer.getAddress().getPort() + "/uploads/" + n + "\""));
        return urls.toString();
    }

    // storeimgurl 形如 ["a.jpg", "b.jpg"]：只收本服务上传过的文件
    private List<String> storedImgs(String storeimgurl) {
        List<String> names = new ArrayList<>();
        for (String n : storeimgurl == null ? new String[0] : storeimgurl.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (mUploads.containsKey(n.trim())) names.add(n.trim());
        }
        return names;
    }

    private JsonObject rule(Robot r, String id) {
        return r.rules.stream().filter(x -> String.valueOf(x.get("id").getAsInt()).equals(id)).findFirst().orElse(null);
    }

    private Object robot(String path, Store s, Map<String, String> q) {
        Robot r = mRobots.computeIfAbsent(s.username, k -> new Robot());
        switch (path) {
            case "api/robot/robotconfig":
                if (q.containsKey("field")) {
                    int v = "1".equals(q.get("value")) ? 1 : 0;
                    switch (q.get("field")) {
                        case "autoanswer": r.autoanswer = v; break;
                        case "activechat": r.activechat = v; break;
                        case "isfistanswer": r.isfistanswer = v; break;
                        default: return env(false, "参数错误", null);
                    }
                    return env(true, "设置成功", null);
                }
                return env(true, "成功", map("autoanswer", r.autoanswer, "activechat", r.activechat, "isfistanswer", r.isfistanswer));
            case "api/robot/showfirstautoanswer":
                return env(true, "成功", map("firstanswer", r.firstanswer, "showimgurl", imgUrls(r.firstimgs)));
            case "api/robot/storefirstautoanswer":
                if ("MSG_IMAGE".equals(q.get("firstanswertype"))) {
                    List<String> imgs = storedImgs(q.get("storeimgurl"));
                    if (imgs.isEmpty()) return env(false, "请上传图片", null);
                    r.firstimgs = imgs;
                } else if (q.getOrDefault("firstanswer", "").trim().isEmpty()) {
                    return env(false, "回复内容不能为空", null);
                } else {
                    r.firstanswer = q.get("firstanswer").trim();
                }
                r.firstanswertype = "MSG_IMAGE".equals(q.get("firstanswertype")) ? "MSG_IMAGE" : "MSG_TEXT";
                return env(true, "保存成功", null);
            case "api/robot/showautoanswerconfig":
                return env(true, "成功", map("autoanswer", r.rules, "firstautoanswer", map("firstanswer", r.firstanswer,
                        "firstanswertype", r.firstanswertype, "isfistanswer", r.isfistanswer)));
            case "api/robot/storeautoanswerconfig": {
                JsonObject x = rule(r, q.get("id"));
                String f = q.getOrDefault("field", "");
                if (x == null || !(f.equals("status") || f.equals("fuzzyquery"))) return env(false, "参数错误", null);
                x.addProperty(f, "1".equals(q.get("value")) ? 1 : 0);
                return env(true, "设置成功", null);
            }
            case "api/robot/showautoanswer": {
                JsonObject x = rule(r, q.get("id"));
                List<String> imgs = new ArrayList<>();
                if (x != null && x.has("imgs")) x.getAsJsonArray("imgs").forEach(e -> imgs.add(e.getAsString()));
                return env(true, "成功", map("answer", x == null ? "" : x.get("answer").getAsString(), "showimgurl", imgUrls(imgs)));
            }
            case "api/robot/storeautoanswer": {
                String question = q.getOrDefault("question", "").trim();
                boolean image = "MSG_IMAGE".equals(q.get("answertype"));
                List<String> imgs = image ? storedImgs(q.get("storeimgurl")) : null;
                if (question.isEmpty()) return env(false, "问题不能为空", null);
                if (image ? imgs.isEmpty() : q.getOrDefault("answer", "").trim().isEmpty()) return env(false, "回复内容不能为空", null);
                JsonObject x = "0".equals(q.getOrDefault("id", "0")) ? null : rule(r, q.get("id"));
                if (x == null) {
                    if (!"0".equals(q.getOrDefault("id", "0"))) return env(false, "规则不存在", null);
                    x = new JsonObject();
                    x.addProperty("id", r.nextId++);
                    x.addProperty("status", 1);
                    r.rules.add(x);
                }
                x.addProperty("question", question);
                x.addProperty("answer", image ? "" : q.get("answer").trim());
                x.addProperty("answertype", image ? "MSG_IMAGE" : "MSG_TEXT");
                x.addProperty("fuzzyquery", "1".equals(q.get("fuzzyquery")) ? 1 : 0);
                if (image) x.add("imgs", mGson.toJsonTree(imgs)); else x.remove("imgs");
                return env(true, "保存成功", null);
            }
            case "api/robot/showuserfulwords": {
                String kw = q.getOrDefault("keywords", "");
                List<JsonObject> list = new ArrayList<>();
                r.words.stream().filter(w -> w.get("title").getAsString().contains(kw) || w.get("content").getAsString().contains(kw)).forEach(list::add);
                return env(true, "成功", map("needphone", r.needphone, "list", list));
            }
            case "api/robot/storeuserfulwords": {
                String title = q.getOrDefault("title", "").trim(), answer = q.getOrDefault("answer", "").trim();
                if (answer.isEmpty()) return env(false, "常用语内容不能为空", null);
                JsonObject w = q.containsKey("id") ? r.words.stream().filter(x -> q.get("id").equals(x.get("id").getAsString())).findFirst().orElse(null) : null;
                if (w == null) {
                    if (q.containsKey("id")) return env(false, "常用语不存在", null);
                    w = new JsonObject();
                    w.addProperty("id", r.nextId++);
                    r.words.add(w);
                }
                w.addProperty("title", title);
                w.addProperty("content", answer);
                return env(true, "保存成功", null);
            }
            case "api/robot/deluserfulwords":
                return r.words.removeIf(x -> x.get("id").getAsString().equals(q.get("id"))) ? env(true, "删除成功", null) : env(false, "常用语不存在", null);
            // 每次机器人代聊按为门店省下 2 分钟计
            case "api/robot/getchattimesandsavetime":
                return env(true, "成功", map("chatnum", r.chatnum, "savetime", r.chatnum * 2));
            case "api/robot/showactivechat":
                return env(true, "成功", map("isvisitpage", r.isvisitpage, "visitpage", r.visitpage, "isvisittime", r.isvisittime,
                        "visittime", r.visittime, "chatcontent", r.chatcontent));
            case "api/robot/storeactivechat": {
                String content = q.getOrDefault("chatcontent", "").trim();
                boolean byPage = "1".equals(q.get("isvisitpage")), byTime = "1".equals(q.get("isvisittime"));
                if (content.isEmpty() || content.length() > 200) return env(false, "主动聊天内容须为1-200字", null);
                if (byPage && index(q.get("visitpage")) == 0 || byTime && index(q.get("visittime")) == 0) return env(false, "请填写浏览页数和浏览时长", null);
                r.isvisitpage = byPage ? 1 : 0;
                r.isvisittime = byTime ? 1 : 0;
                r.visitpage = index(q.get("visitpage")) > 0 ? index(q.get("visitpage")) : r.visitpage;
                r.visittime = index(q.get("visittime")) > 0 ? index(q.get("visittime")) : r.visittime;
                r.chatcontent = content;
                return env(true, "保存成功", null);
            }
            case "api/robot/storeneedphone":
                if (q.getOrDefault("needphone", "").trim().isEmpty()) return env(false, "回复内容不能为空", null);
                r.needphone = q.get("needphone").trim();
                return env(true, "保存成功", null);
            default: return null;
        }
    }

    private Object authed(String path, Store s, Map<String, String> q) {
        switch (path) {
            case "api/gas/isjiesuanuser": return env(true, "成功", s.isjiesuan);
            // 门店主页：资料来自门店，地区按 cityid 在地区树里取名；招聘为门店接的单（每页 10 条），可主推、可取消接单
            case "api/member/index": {
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject z : taken(s)) {
                    String[] pay = z.get("zhgongzi").getAsString().replaceAll("[^0-9-]", "").split("-");
                    items.add(map("id", z.get("zhaopinid").getAsInt(), "zhaopin_id", z.get("zhaopinid").getAsInt(), "title", z.get("title").getAsString(),
                            "worktype", "", "update_time", z.get("update_time").getAsString(), "city_firstname", z.get("province").getAsString(),
                            "city_secondname", z.get("city").getAsString(), "sex_age", z.get("sex_age").getAsString(), "gongzi1", pay[0],
                            "gongzi2", pay[pay.length - 1], "iszhutui", shop(s).zhutui.contains(z.get("zhaopinid").getAsInt()) ? 1 : 0,
                            "zhaopin_type", 1, "tagsformat", z.get("tagsformat")));
                }
                return env(true, "成功", map("mendian_info", map("name", s.name, "mobile", s.phone, "region", region(mCities, s.cityid),
                        "logo_url", s.piclogo_url, "pichead_url", s.piclogo_url, "usertype", s.usertype),
                        "share_info", map("mendianid", s.mendianid, "truename", s.truename, "userid", s.mendianuserid),
                        "zhaopin_items", slice(items, Math.max(1, index(q.get("pageNo"))), 10)));
            }
            // 网店管理：check 1 为有提交的资料修改在审核中
            case "api/member/wangdianmanage": return env(true, "成功", map("check", shop(s).review == null ? 0 : 1));
            case "api/mendian/accountbindinginfo":
                return env(true, "成功", map("weixin", map("nickname", s.wxOpenid == null ? "" : s.wxNick, "status", s.wxOpenid == null ? 0 : 1),
                        "alipay", map("nickname", s.aliOpenid == null ? "" : s.aliNick, "status", s.aliOpenid == null ? 0 : 1)));
            case "api/mendian/wxandaliunbind":
                if ("wx".equals(q.get("type"))) {
                    s.wxOpenid = s.wxNick = null;
                } else if ("ali".equals(q.get("type"))) {
                    s.aliOpenid = s.aliNick = null;
                } else {
                    return env(false, "参数错误", null);
                }
                return env(true, "解绑成功", null);
            case "api/mendian/myuserinfo": {
                LocalDate v = validDate(s);
                return env(true, "成功", map("name", s.name, "days", v == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), v)),
                        "valid", s.ext_status == 0 ? "未认证" : v == null ? "长期有效" : s.validtime, "rolesid", s.rolesid, "set_num", 0,
                        "yestody_num", s.yestody_num, "userdata", s.truename, "mendianid", s.mendianid, "mendianuserid", s.mendianuserid,
                        "piclogo_url", s.piclogo_url, "mendianphone", s.phone, "username", s.username, "ext_qiuzhinum", s.ext_qiuzhinum,
                        "ext_regmobile", s.phone, "ext_status", s.ext_status, "ext_totalview", s.ext_totalview));
            }
            case "api/mendian/logoff":
                if (!useCode(s.phone, q.get("code"), "logoff")) {
                    return env(false, "验证码错误", null);
                }
                mStores.remove(s);
                mTokens.values().removeIf(x -> x == s);
                return env(true, "注销成功", null);
            case "api/member/getmoretime": {
                LocalDate v = validDate(s), today = LocalDate.now();
                return env(true, "成功", map("validtime", v == null ? "长期有效" : s.validtime,
                        "renewDuration", (v == null || v.isBefore(today) ? today : v).plusYears(1).toString(), "days", String.valueOf(s.chatdays)));
            }
            default: // api/msg/msgnumber
                return env(true, "成功", map("noread", s.unreadChat + s.unreadWallet, "numUnreadMsg", s.unreadChat,
                        "num", s.unreadChat + s.unreadWallet, "walletUnreadMsg", s.unreadWallet));
        }
    }

    // 测试看服务端存的网店与推广状态（JSON）、主动聊天设置
    public synchronized String shopOf(String username) {
        return mShops.containsKey(username) ? mGson.toJson(mShops.get(username)) : null;
    }

    public synchronized String activeChatOf(String username) {
        Robot r = mRobots.get(username);
        return r == null ? null : r.isvisitpage + "," + r.visitpage + "," + r.isvisittime + "," + r.visittime + "," + r.chatcontent;
    }

    private Shop shop(Store s) {
        return mShops.computeIfAbsent(s.username, k -> new Shop());
    }

    // 经营昵称：没改过时为店名
    private String nick(Store s) {
        return shop(s).nick == null ? s.name : shop(s).nick;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/" + path;
    }

    private static <T> List<T> slice(List<T> rows, int page, int size) {
        return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
    }

    // 门店接的单（招聘池里 jiedan 含本门店的）
    private List<JsonObject> taken(Store s) {
        List<JsonObject> rows = new ArrayList<>();
        mZhaopins.stream().filter(z -> z.getAsJsonArray("jiedan").contains(new com.google.gson.JsonPrimitive(s.mendianid))).forEach(rows::add);
        return rows;
    }

    private JsonObject poster(int id) {
        for (int i = 0; i < mPosters.getAsJsonArray("items").size(); i++) {
            JsonObject p = mPosters.getAsJsonArray("items").get(i).getAsJsonObject();
            if (p.get("id").getAsInt() == id) return p;
        }
        return null;
    }

    // 课程系列或其中的课程（按 id）；课程带着所在系列的 series
    private JsonObject course(int id, boolean lesson) {
        for (int i = 0; i < mClasses.size(); i++) {
            JsonObject c = mClasses.get(i).getAsJsonObject();
            if (!lesson && c.get("id").getAsInt() == id) return c;
            for (int j = 0; lesson && j < c.getAsJsonArray("lessons").size(); j++) {
                JsonObject l = c.getAsJsonArray("lessons").get(j).getAsJsonObject();
                if (l.get("id").getAsInt() == id) {
                    l.addProperty("series", c.get("name").getAsString());
                    return l;
                }
            }
        }
        return null;
    }

    private String posterUrl(int id, Store s) {
        return url("img/poster/" + id + "/" + s.mendianid + ".png");
    }

    // 推广海报（分类，每页 9 张，图按海报与门店的经营昵称画出）、海报详情与分享次数、经营昵称（id 0 为门店推广图）、门店二维码与推广图；
    // 课程系列（cate 1 新手村、2 成长营，每页 10 条）、系列里的课程（isview -1 全部、0 没看过、1 看过；order 1 按阅读、2 按点赞）、课程详情、看完与点赞
    private Object promote(String path, Store s, Map<String, String> q) {
        Shop sh = shop(s);
        int page = Math.max(1, index(q.get("pageNo"))), id = index(q.get(path.contains("/gas/zan") || path.contains("changeview") ? "classid" : "id"));
        switch (path) {
            case "api/gas/poster": {
                int cate = index(q.get("cateid"));
                List<Map<String, Object>> data = new ArrayList<>();
                mPosters.getAsJsonArray("items").forEach(e -> {
                    int pid = e.getAsJsonObject().get("id").getAsInt();
                    if (cate == 0 || e.getAsJsonObject().get("cateid").getAsInt() == cate) data.add(map("id", pid, "show_img_all", posterUrl(pid, s)));
                });
                return env(true, "成功", map("category", mPosters.get("category"), "data", slice(data, page, 9)));
            }
            case "api/gas/posterdetail":
                return poster(id) == null ? env(false, "海报不存在", null) : env(true, "成功", map("sharetitle", nick(s), "url", posterUrl(id, s)));
            case "api/gas/statposter":
                if (poster(id) == null) return env(false, "海报不存在", null);
                sh.shares.merge(id, 1, Integer::sum);
                return env(true, "成功", map("num", sh.shares.get(id)));
            case "api/gas/updatemendiannick": {
                String name = q.getOrDefault("name", "").trim();
                if (name.isEmpty()) return env(false, "经营昵称不能为空", null);
                if (id != 0 && poster(id) == null) return env(false, "海报不存在", null);
                sh.nick = name;
                return env(true, "修改成功", map("sharetitle", name, "url", id == 0 ? url("img/storeposter/" + s.mendianid + ".png") : posterUrl(id, s)));
            }
            case "api/mendian/tuiguangqrcode": return env(true, "成功", map("url", url("img/qrcode/" + s.mendianid + ".png")));
            case "api/extend/promotestoreposters":
                return taken(s).stream().noneMatch(z -> sh.zhutui.contains(z.get("zhaopinid").getAsInt())) ? env(false, "您还没有设置主推岗位", null)
                        : env(true, "成功", map("url", url("img/storeposter/" + s.mendianid + ".png")));
            case "api/gas/classseries": {
                List<Map<String, Object>> data = new ArrayList<>();
                mClasses.forEach(e -> {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("cate").getAsInt() == index(q.get("cate"))) data.add(map("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(),
                            "desc", c.get("desc").getAsString(), "show_img_all", url("img/class/" + c.get("id").getAsInt() + ".png")));
                });
                return env(true, "成功", map("data", slice(data, page, 10)));
            }
            case "api/gas/seriesdetail": {
                JsonObject c = course(index(q.get("seriesid")), false);
                if (c == null) return env(false, "课程不存在", null);
                String view = q.getOrDefault("isview", "-1"), order = q.getOrDefault("order", "0");
                List<Map<String, Object>> data = new ArrayList<>();
                c.getAsJsonArray("lessons").forEach(e -> {
                    JsonObject l = e.getAsJsonObject();
                    boolean seen = sh.viewed.contains(l.get("id").getAsInt());
                    if (view.equals("-1") || view.equals(seen ? "1" : "0")) data.add(map("id", l.get("id").getAsInt(), "classname", l.get("classname").getAsString(),
                            "show_img_all", url("img/class/" + l.get("id").getAsInt() + ".png"), "read_num", l.get("read_num").getAsInt(), "zan_num", l.get("zan_num").getAsInt()));
                });
                if (!order.equals("0")) data.sort((x, y) -> (Integer) y.get(order.equals("1") ? "read_num" : "zan_num") - (Integer) x.get(order.equals("1") ? "read_num" : "zan_num"));
                return env(true, "成功", map("name", c.get("name").getAsString(), "desc", c.get("desc").getAsString(), "classcatename", c.get("classcatename").getAsString(),
                        "updatetime", c.get("updatetime").getAsString(), "data", slice(data, page, 10)));
            }
            case "api/gas/classdetail": {
                JsonObject l = course(index(q.get("classid")), true);
                if (l == null) return env(false, "课程不存在", null);
                boolean video = l.get("classcate").getAsInt() == 1;
                return env(true, "成功", map("id", l.get("id").getAsInt(), "classname", l.get("classname").getAsString(), "seriesname", l.get("series").getAsString(),
                        "classcate", l.get("classcate").getAsInt(), "class_desc", l.get("desc").getAsString(), "mp3_url", video ? "" : url("media/" + l.get("id").getAsInt() + ".wav"),
                        "video_url", video ? url("media/" + l.get("id").getAsInt() + ".mp4") : "", "show_img", url("img/class/" + l.get("id").getAsInt() + ".png"),
                        "playtime", l.get("playtime").getAsString(), "read_num", l.get("read_num").getAsInt(), "zan_num", l.get("zan_num").getAsInt(),
                        "iszan", sh.liked.contains(l.get("id").getAsInt()) ? 1 : 0));
            }
            // 看完一次阅读数加一，并记为本门店看过
            case "api/gas/changeview": {
                JsonObject l = course(id, true);
                if (l == null) return env(false, "课程不存在", null);
                l.addProperty("read_num", l.get("read_num").getAsInt() + 1);
                if (!sh.viewed.contains(id)) sh.viewed.add(id);
                return env(true, "成功", map("read_num", l.get("read_num").getAsInt()));
            }
            // type 1 点赞，2 取消点赞
            case "api/gas/zan": {
                JsonObject l = course(id, true);
                boolean like = "1".equals(q.get("type"));
                if (l == null) return env(false, "课程不存在", null);
                if (like == sh.liked.contains(id)) return env(false, like ? "您已点过赞" : "您还没有点赞", null);
                if (like) sh.liked.add(id); else sh.liked.remove((Integer) id);
                l.addProperty("zan_num", l.get("zan_num").getAsInt() + (like ? 1 : -1));
                return env(true, like ? "点赞成功" : "已取消点赞", map("zan_num", l.get("zan_num").getAsInt()));
            }
            default: return null;
        }
    }

    private static final List<String> THEMES = List.of("red,#E50012", "blue,#E0782FF", "orange,#EFF800F");

    // 网店：配色、勋章、评价（grade 0 全部，5 好评 4-5 星，4 中评 3 星，2 差评 1-2 星；每页 10 条）与显示开关、访客足迹（新的在前）、主推岗位
    private Object shop(String path, Store s, Map<String, String> q) {
        Shop sh = shop(s);
        switch (path) {
            case "api/member/querytheme": return env(true, "成功", map("theme_color", sh.theme_color));
            case "api/member/updatetheme":
                if (!THEMES.contains(q.get("color"))) return env(false, "没有这种配色", null);
                sh.theme_color = q.get("color");
                return env(true, "设置成功", null);
            case "api/member/querymedal": {
                List<JsonObject> list = new ArrayList<>();
                sh.medals.forEach(m -> {
                    JsonObject o = m.deepCopy();
                    o.addProperty("icon", url("img/medal/" + m.get("id").getAsInt() + ".png"));
                    list.add(o);
                });
                return env(true, "成功", list);
            }
            case "api/member/getonlineshopevaluationlist": {
                int band = index(q.get("grade"));
                int[] n = new int[4];
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : sh.evaluations) {
                    int g = e.get("grade").getAsInt(), b = g >= 4 ? 5 : g == 3 ? 4 : 2;
                    n[0]++;
                    n[b == 5 ? 1 : b == 4 ? 2 : 3]++;
                    if (band == 0 || band == b) list.add(e);
                }
                return env(true, "成功", map("evaluate", map("all", n[0], "goodEvaluate", n[1], "mediumEvaluate", n[2], "negativeEvaluate", n[3]),
                        "list", slice(list, Math.max(1, index(q.get("page"))), 10)));
            }
            case "api/member/updateevaluationstatus":
                for (JsonObject e : sh.evaluations) {
                    if (String.valueOf(e.get("id").getAsInt()).equals(q.get("id"))) {
                        e.addProperty("state", "1".equals(q.get("state")) ? 1 : 0);
                        return env(true, "设置成功", null);
                    }
                }
                return env(false, "评价不存在", null);
            case "api/member/queryaccesstrack": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject v : sh.visits) {
                    JsonObject z = mZhaopins.stream().filter(x -> x.get("zhaopinid").getAsInt() == v.get("zhaopinid").getAsInt()).findFirst().orElse(new JsonObject());
                    list.add(map("id", list.size() + 1, "mendianid", s.mendianid, "mendianuserid", s.mendianuserid, "openid", v.get("openid").getAsString(),
                            "zhaopinid", v.get("zhaopinid").getAsInt(), "zhaopin_type", 1, "zhaopin_title", z.has("title") ? z.get("title").getAsString() : "",
                            "province_name", z.get("province"), "city_name", z.get("city"), "gongzi", z.get("zhgongzi"), "browse_status", v.get("browse_status").getAsInt(),
                            "state", 1, "create_time", v.get("create_time").getAsString(), "new_add_time", v.get("create_time").getAsString().substring(0, 16),
                            "company", z.has("companyname") ? z.get("companyname").getAsString() : ""));
                }
                list.sort((x, y) -> ((String) y.get("create_time")).compareTo((String) x.get("create_time")));
                return env(true, "成功", list);
            }
            // 主推：门店接的单才能主推，再点一次取消
            default: { // api/member/addtui
                int id = index(q.get("id"));
                if (taken(s).stream().noneMatch(z -> z.get("zhaopinid").getAsInt() == id)) return env(false, "岗位不存在", null);
                if (!sh.zhutui.remove((Integer) id)) sh.zhutui.add(id);
                return env(true, "设置成功", map("zhutui", sh.zhutui.contains(id) ? 1 : 0));
            }
        }
    }

    // 勋章显示开关（请求不带 token：勋章 id 各门店不重复）；未获得的勋章不能设置
    private Object medalState(Map<String, String> q) {
        for (Shop sh : mShops.values()) {
            for (JsonObject m : sh.medals) {
                if (String.valueOf(m.get("id").getAsInt()).equals(q.get("medalid"))) {
                    if (m.get("state").getAsInt() == 2) return env(false, "尚未获得该勋章", null);
                    m.addProperty("state", "1".equals(q.get("state")) ? 1 : 0);
                    return env(true, "设置成功", null);
                }
            }
        }
        return env(false, "勋章不存在", null);
    }

    // 本服务画的图与课程音视频：img/poster/{海报}/{门店}.png、img/storeposter|qrcode/{门店}.png、img/invite/{门店}/{第几张}.png、
    // img/class/{系列或课程}.png、img/medal/{勋章}.png、media/{课程}.wav|mp4；找不到时 404
    private Object media(String path) throws IOException {
        String[] p = path.replaceFirst("\\.(png|wav|mp4)$", "").split("/");
        Store st = p.length > 2 ? find(x -> x.mendianid == index(p[2])) : null;
        int id = index(p[p.length - 1]);
        switch (p[0] + "/" + p[1]) {
            case "img/poster": {
                JsonObject poster = poster(index(p[2]));
                Store owner = p.length > 3 ? find(x -> x.mendianid == id) : null;
                return poster == null || owner == null ? null
                        : png(draw(360, 640, Color.decode(poster.get("color").getAsString()), poster.get("title").getAsString(), nick(owner), "电话 " + owner.phone));
            }
            case "img/storeposter": {
                if (st == null) return null;
                List<String> lines = new ArrayList<>(List.of(nick(st), "主推岗位"));
                Store owner = st;
                taken(st).stream().filter(z -> shop(owner).zhutui.contains(z.get("zhaopinid").getAsInt()))
                        .forEach(z -> lines.add(z.get("title").getAsString() + " " + z.get("zhgongzi").getAsString()));
                return png(draw(360, 640, new Color(0xFF800F), lines.toArray(new String[0])));
            }
            case "img/qrcode": return st == null ? null : png(draw(360, 360, new Color(0x2F78FF), nick(st), "门店编号 " + st.mendianid, "电话 " + st.phone));
            case "img/invite": {
                JsonObject a = st == null ? null : mAmbassadors.get(st.username);
                if (a == null || id < 1 || id > a.getAsJsonArray("images").size()) return null;
                return png(draw(360, 640, new Color(0xE50012), a.getAsJsonArray("images").get(id - 1).getAsString(), st.truename, "邀请码 " + st.mendianuserid));
            }
            case "img/class": {
                JsonObject c = course(id, false), l = course(id, true);
                return c == null && l == null ? null : png(draw(320, 180, new Color(0x1E9E5A), c != null ? c.get("name").getAsString() : l.get("classname").getAsString()));
            }
            case "img/medal":
                for (Shop sh : mShops.values()) {
                    for (JsonObject m : sh.medals) {
                        if (m.get("id").getAsInt() == id) return png(draw(120, 120, new Color(0xD4A017), m.get("name").getAsString()));
                    }
                }
                return null;
            default: { // media/{课程}：音频为正弦音，视频为课程名与走动的进度条；时长为 playtime
                JsonObject l = course(id, true);
                if (l == null || path.endsWith(".wav") == (l.get("classcate").getAsInt() == 1)) return null;
                String[] t = l.get("playtime").getAsString().split(":");
                int seconds = Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
                return path.endsWith(".wav") ? wav(seconds, 300 + id % 10 * 40) : mp4(l.get("classname").getAsString(), seconds);
            }
        }
    }

    // 纯色底上写几行白字
    private static BufferedImage draw(int w, int h, Color bg, String... lines) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, w / 16)));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], w / 10, h / 5 + i * Math.max(16, w / 10));
        }
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // 8kHz 8 位单声道 WAV
    private static byte[] wav(int seconds, int hz) {
        int n = seconds * 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
        }
        return b.array();
    }

    // 320x180、每秒 5 帧的 H.264 MP4（jcodec 编码）
    private static byte[] mp4(String title, int seconds) throws IOException {
        java.io.File f = java.io.File.createTempFile("class", ".mp4");
        try {
            org.jcodec.api.SequenceEncoder enc = org.jcodec.api.SequenceEncoder.createSequenceEncoder(f, 5);
            for (int i = 0, n = seconds * 5; i < n; i++) {
                BufferedImage img = draw(320, 180, new Color(0x2F78FF), title, i / 5 + "s");
                Graphics2D g = img.createGraphics();
                g.fillRect(0, 170, 320 * (i + 1) / n, 10);
                g.dispose();
                org.jcodec.common.model.Picture pic = org.jcodec.common.model.Picture.create(320, 180, org.jcodec.common.model.ColorSpace.RGB);
                byte[] d = pic.getPlaneData(0);
                for (int y = 0, k = 0; y < 180; y++) {
                    for (int x = 0; x < 320; x++) {
                        int rgb = img.getRGB(x, y);
                        d[k++] = (byte) ((rgb >> 16 & 0xff) - 128);
                        d[k++] = (byte) ((rgb >> 8 & 0xff) - 128);
                        d[k++] = (byte) ((rgb & 0xff) - 128);
                    }
                }
                enc.encodeNativeFrame(pic);
            }
            enc.finish();
            return java.nio.file.Files.readAllBytes(f.toPath());
        } finally {
            f.delete();
        }
    }

    // 账单与钱包；分页每页 10 条，page/pageNo 从 1 起
    private Object money(String path, Store s, Map<String, String> q) {
        Money m = wallet(s);
        int page = Math.max(1, q.getOrDefault("pageNo", q.getOrDefault("page", "1")).matches("\\d+")
                ? Integer.parseInt(q.getOrDefault("pageNo", q.getOrDefault("page", "1"))) : 1);
        switch (path) {
            case "api/bill/getbillheader": {
                double zp = sum(m.bills, "total_money"), diff = sum(m.tasks, "profit"), tj = sum(m.recommends, "price");
                return env(true, "成功", map("iscommendfirend", m.iscommendfirend, "hideheader", false, "mendianuserid", s.mendianuserid,
                        "tjprice", m.tjprice, "zddtotal", money2(zp + diff + tj), "totalincome", money2(zp + diff + tj),
                        "zhaopinincome", money2(zp), "diffincome", money2(diff), "tjincome", money2(tj),
                        "zhaopinnum", count(m.bills, 1), "diffnum", count(m.tasks, 1), "tjnum", count(m.recommends, 1), "barrage", m.barrage));
            }
            case "api/bill/pagesindex": return env(true, "成功", map("data", page(m.bills, page, null)));
            case "api/bill/diffindex": return env(true, "成功", map("data", page(m.tasks, page, null)));
            case "api/bill/tjindex": return env(true, "成功", map("data", page(m.recommends, page, null)));
            case "api/wallet/transactiondetails":
                return env(true, "成功", map("totalBalance", m.balance, "data", page(m.transactions, page, month(q.get("month")))));
            case "api/wallet/getPayBank":
                return env(true, "成功", map("totalBalance", m.balance, "isrealrenzheng", m.realname, "bankinfo", m.bank));
            case "api/wallet/withdraw": {
                double amount = Double.parseDouble(m.balance);
                if (m.bank == null) {
                    return env(false, "请先添加银行卡", 0);
                }
                if (!m.realname) {
                    return env(false, "请先完成实名认证", 0);
                }
                if (!m.bank.get("cardNumber").getAsString().equals(q.get("bank_card")) || !m.bank.get("name").getAsString().equals(q.get("bank_truename"))) {
                    return env(false, "银行卡信息有误", 0);
                }
                if (amount <= 0) {
                    return env(false, "没有可提现的余额", 0);
                }
                String card = m.bank.get("cardNumber").getAsString(), now = LocalDate.now() + " " + java.time.LocalTime.now().withNano(0);
                JsonObject w = mGson.toJsonTree(map("id", m.withdrawals.size() + 1, "createTime", now, "finishTime", "", "money", m.balance,
                        "status", 1, "bankTruename", m.bank.get("name").getAsString(),
                        "bankCardSort", m.bank.get("bank").getAsString() + "(尾号" + card.substring(Math.max(0, card.length() - 4)) + ")",
                        "expectTime", LocalDate.now().plusDays(2).toString())).getAsJsonObject();
                m.withdrawals.add(w);
                m.transactions.add(mGson.toJsonTree(map("type", 1, "money", m.balance, "bankName", m.bank.get("bank").getAsString(),
                        "hideBankCard", "**** " + card.substring(Math.max(0, card.length() - 4)), "createTime", now)));
                m.balance = "0.00";
                return env(true, "提现申请已提交", w.get("id").getAsInt());
            }
            case "api/wallet/getwithdrawinfo":
                for (int i = 0; i < m.withdrawals.size(); i++) {
                    JsonObject w = m.withdrawals.get(i).getAsJsonObject();
                    if (w.has("id") && String.valueOf(w.get("id").getAsInt()).equals(q.get("id"))) {
                        return env(true, "成功", w);
                    }
                }
                return env(false, "提现记录不存在", null);
            case "api/wallet/getwithdrawrecord": {
                String month = month(q.get("month"));
                double total = 0;
                for (int i = 0; i < m.withdrawals.size(); i++) {
                    JsonObject w = m.withdrawals.get(i).getAsJsonObject();
                    total += w.get("createTime").getAsString().startsWith(month) ? w.get("money").getAsDouble() : 0;
                }
                return env(true, "成功", map("totalmoney", money2(total), "data", page(m.withdrawals, page, month)));
            }
            default: return null;
        }
    }

    // 推广大使：信息与各类收入合计（status 1 已到账，0 待到账）、收入明细（类型/关键字/时间段筛选，按时间排序，每页 10 条）、邀请海报
    private Object ambassador(String path, Store s, Map<String, String> q) {
        JsonObject a = mAmbassadors.get(s.username);
        if (a == null) {
            return env(false, "您还不是推广大使", null);
        }
        JsonArray records = a.getAsJsonArray("records");
        switch (path) {
            case "api/ambassador/ambassador": {
                String[] keys = {"directmoney", "indirectmoney", "levelmoney", "developmoney", "profitmoney"};
                Map<String, Object> money = new LinkedHashMap<>();
                double got = 0, wait = 0;
                for (int t = 1; t <= keys.length; t++) {
                    double y = 0, w = 0;
                    for (int i = 0; i < records.size(); i++) {
                        JsonObject r = records.get(i).getAsJsonObject();
                        if (r.get("type").getAsInt() == t) {
                            double v = r.get("money").getAsDouble();
                            y += r.get("status").getAsInt() == 1 ? v : 0;
                            w += r.get("status").getAsInt() == 1 ? 0 : v;
                        }
                    }
                    money.put(keys[t - 1] + "_y", (int) y);
                    money.put(keys[t - 1] + "_w", money2(w));
                    got += y;
                    wait += w;
                }
                money.put("alreadymoney", (int) got);
                money.put("waitmoney", money2(wait));
                money.put("allmoney", got + wait);
                LocalDate joined = LocalDate.parse(a.get("addtime").getAsString());
                return env(true, "成功", map("mendianid", s.mendianid, "mendianuserid", s.mendianuserid, "truename", s.truename,
                        "mobile", s.phone, "level", a.get("level").getAsInt(), "leveldes", a.get("leveldes").getAsString(), "status", 1,
                        "addtime", a.get("addtime").getAsString(), "daynum", ChronoUnit.DAYS.between(joined, LocalDate.now()), "money", money));
            }
            case "api/extend/moneydetail":
            case "api/ambassador/moneydetail": {
                String type = q.getOrDefault("type", ""), key = q.getOrDefault("keyword", "").trim(), slot = q.getOrDefault("timeslot", "");
                int days = "1".equals(slot) ? 7 : "2".equals(slot) ? 30 : "3".equals(slot) ? 90 : -1;
                String from = days < 0 ? "" : LocalDate.now().minusDays(days).toString();
                List<JsonObject> rows = new ArrayList<>();
                records.forEach(r -> {
                    JsonObject o = r.getAsJsonObject();
                    boolean typeOk = type.isEmpty() || "0".equals(type) || type.equals(o.get("type").getAsString());
                    boolean keyOk = key.isEmpty() || (o.get("truename").getAsString() + o.get("tj1_truename").getAsString()
                            + o.get("tj1_mobile").getAsString()).contains(key);
                    if (typeOk && keyOk && o.get("addtime").getAsString().compareTo(from) >= 0) {
                        rows.add(o);
                    }
                });
                rows.sort((x, y) -> x.get("addtime").getAsString().compareTo(y.get("addtime").getAsString()) * ("1".equals(q.get("order")) ? -1 : 1));
                int page = Math.max(1, q.getOrDefault("pageNo", "1").matches("\\d+") ? Integer.parseInt(q.get("pageNo")) : 1);
                JsonArray data = new JsonArray();
                rows.stream().skip((page - 1) * 10L).limit(10).forEach(data::add);
                return env(true, "成功", map("truename", s.truename, "level", a.get("level").getAsInt(), "leveldes", a.get("leveldes").getAsString(),
                        "page_next", rows.size() > page * 10 ? page + 1 : page, "data", data));
            }
            // 邀请图：按种子里每张图的标题由本服务画出
            case "api/extend/getinvitation":
            case "api/ambassador/getinvitation": {
                List<String> urls = new ArrayList<>();
                for (int i = 1; i <= a.getAsJsonArray("images").size(); i++) {
                    urls.add(url("img/invite/" + s.mendianid + "/" + i + ".png"));
                }
                return env(true, "成功", map("images", urls));
            }
            // 推荐的门店：直推（type 1）与间推（type 2）的记录，新的在前，每页 10 条；已到账为其中 status 1 的合计
            case "api/extend/ambassador": {
                List<JsonObject> rows = new ArrayList<>();
                double got = 0;
                int direct = 0;
                for (int i = 0; i < records.size(); i++) {
                    JsonObject r = records.get(i).getAsJsonObject();
                    if (r.get("type").getAsInt() <= 2) {
                        rows.add(r);
                        direct += r.get("type").getAsInt() == 1 ? 1 : 0;
                        got += r.get("status").getAsInt() == 1 ? r.get("money").getAsDouble() : 0;
                    }
                }
                rows.sort((x, y) -> y.get("addtime").getAsString().compareTo(x.get("addtime").getAsString()));
                return env(true, "成功", map("count", rows.size(), "money", map("alreadymoney", money2(got), "directmoney_count", direct,
                        "indirectmoney_count", rows.size() - direct), "data", slice(rows, Math.max(1, index(q.get("pageNo"))), 10)));
            }
            default: return null;
        }
    }

    // 网页（InfoActivity 打开的 assets 页）用的接口；别的路径返回 null
    private static final java.util.Set<String> WEB_PATHS = new java.util.HashSet<>(java.util.Arrays.asList(
            "api/order/orderdetail", "api/order/myzhaopindetail", "api/order/modzhaopin", "api/gongyou/addgongyou",
            "api/gongyou/addbaoming", "api/gongyou/gongyoudetail", "api/gongyou/qianglist", "api/gongyou/qiang",
            "api/bill/pagesdetail", "api/bill/diffdetail", "api/bill/tjdetail", "api/mendian/storeinfo", "api/mendian/updatestore",
            "api/mendian/modpwd", "api/mendian/renzheng", "api/common/feedback", "api/wallet/setPayBank", "api/wallet/realname",
            "api/newbie/taskstatus"));

    private Object webPage(String path, Store s, Map<String, String> q) {
        if (path.equals("api/common/adlocation")) {
            for (int i = 0; i < mAds.size(); i++) {
                if (String.valueOf(mAds.get(i).getAsJsonObject().get("id").getAsInt()).equals(q.get("id"))) {
                    return env(true, "成功", mAds.get(i));
                }
            }
            return env(false, "内容不存在", null);
        }
        if (path.equals("api/mendiannologin/findpwd")) {
            Store x = byPhone(q.getOrDefault("mobile", ""));
            if (x == null) {
                return env(false, "该手机号未注册", null);
            }
            if (q.getOrDefault("password", "").length() < 6) {
                return env(false, "密码至少6位", null);
            }
            if (!useCode(x.phone, q.get("code"), "findpwd")) {
                return env(false, "验证码错误", null);
            }
            x.password = q.get("password");
            return env(true, "密码已重置，请登录", null);
        }
        if (!WEB_PATHS.contains(path)) {
            return null;
        }
        if (s == null) {
            return env(false, "token错误", null);
        }
        String today = LocalDate.now().toString();
        List<JsonObject> mine = new ArrayList<>();
        mSeekers.stream().filter(w -> w.get("mendianid").getAsInt() == s.mendianid).forEach(mine::add);
        JsonObject w = mine.stream().filter(x -> x.get("userid").getAsString().equals(q.get("userid"))).findFirst().orElse(null);
        JsonObject z = mZhaopins.stream().filter(x -> x.get("zhaopinid").getAsString().equals(q.getOrDefault("id", q.get("zhaopinid"))))
                .findFirst().orElse(null);
        JsonObject own = mMyZhaopins.stream().filter(x -> x.get("mendianid").getAsInt() == s.mendianid
                && x.get("zhaopinid").getAsString().equals(q.get("id"))).findFirst().orElse(null);
        Money m = mMoney.get(s.username);
        switch (path) {
            case "api/order/orderdetail": {
                if (z == null) {
                    return env(false, "招聘不存在", null);
                }
                JsonObject row = z.deepCopy();
                row.remove("jiedan");
                row.addProperty("isjiedan", z.getAsJsonArray("jiedan").contains(new com.google.gson.JsonPrimitive(s.mendianid)) ? 1 : 0);
                return env(true, "成功", row);
            }
            // 门店自己发布的招聘：passed 0 审核中、1 通过、2 未通过；修改后重新审核
            case "api/order/myzhaopindetail":
                if (own == null) {
                    return env(false, "招聘不存在", null);
                }
                for (String k : new String[]{"passed", "state"}) {
                    if (!own.has(k)) own.addProperty(k, 1);
                }
                if (!own.has("description")) own.addProperty("description", "");
                return env(true, "成功", own);
            case "api/order/modzhaopin": {
                String title = q.getOrDefault("title", "").trim();
                int g1 = index(q.get("gongzi1")), g2 = index(q.get("gongzi2"));
                if (own == null) {
                    return env(false, "招聘不存在", null);
                }
                if (title.isEmpty() || g1 == 0 || g2 < g1) {
                    return env(false, "请填写标题和正确的工资范围", null);
                }
                own.addProperty("title", title);
                own.addProperty("gongzi1", g1);
                own.addProperty("gongzi2", g2);
                own.addProperty("sex", index(q.get("sex")));
                // 我的订单里这一行显示的工资和性别年龄跟着改
                own.addProperty("zhgongzi", g1 + "-" + g2 + "元/月");
                int sex = own.get("sex").getAsInt();
                own.addProperty("sex_age", sex == 0 ? "男女不限" : (sex == 1 ? "男 " + own.get("sex1start") + "-" + own.get("sex1end")
                        : "女 " + own.get("sex2start") + "-" + own.get("sex2end")) + "岁");
                own.addProperty("description", q.getOrDefault("description", "").trim());
                own.addProperty("passed", 0);
                return env(true, "已提交审核", null);
            }
            // 登记求职者：来源"登记"，状态"登记"
            case "api/gongyou/addgongyou": {
                String name = q.getOrDefault("truename", "").trim(), mobile = q.getOrDefault("mobile", "").trim(), birthday = q.getOrDefault("birthday", "");
                if (name.isEmpty() || !mobile.matches("1\\d{10}") || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    return env(false, "请填写姓名、正确的手机号和出生日期", null);
                }
                if (mine.stream().anyMatch(x -> x.get("mobile").getAsString().equals(mobile))) {
                    return env(false, "该手机号的求职者已登记", null);
                }
                LocalDate born = LocalDate.parse(birthday, DateTimeFormatter.ofPattern("yyyy-M-d"));
                JsonObject n = mGson.toJsonTree(map("id", mSeekers.stream().mapToInt(x -> x.get("id").getAsInt()).max().orElse(0) + 1,
                        "userid", mSeekers.stream().mapToInt(x -> x.get("userid").getAsInt()).max().orElse(5100) + 1, "mendianid", s.mendianid,
                        "mendianuserid", s.mendianuserid, "truename", name, "mobile", mobile, "sex", "女".equals(q.get("sex")) ? "女" : "男",
                        "age", ChronoUnit.YEARS.between(born, LocalDate.now()), "birthday", born.toString(), "state", 1, "source_type", 1,
                        "updatetime", today, "description", q.getOrDefault("description", "").trim())).getAsJsonObject();
                mSeekers.add(n);
                return env(true, "登记成功", map("userid", n.get("userid").getAsInt()));
            }
            // 为求职者报名招聘：fanfeinum 为所选返费方式（1..3），空时取第一种
            case "api/gongyou/addbaoming": {
                if (w == null || z == null) {
                    return env(false, w == null ? "请选择求职者" : "招聘不存在", null);
                }
                if (!q.getOrDefault("arrval_time", "").matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
                    return env(false, "请选择到岗时间", null);
                }
                int gid = w.get("id").getAsInt();
                if (mBaomings.stream().anyMatch(b -> b.get("gongyouid").getAsInt() == gid && b.get("status").getAsInt() == 1
                        && b.get("companyname").getAsString().equals(z.get("companyname").getAsString()))) {
                    return env(false, "该求职者已报名此企业", null);
                }
                int num = Math.max(1, Math.min(3, index(q.get("fanfeinum"))));
                JsonObject b = mGson.toJsonTree(map("id", mBaomings.stream().mapToInt(x -> x.get("id").getAsInt()).max().orElse(0) + 1,
                        "mendianid", s.mendianid, "gongyouid", gid, "companyname", z.get("companyname").getAsString(), "status", 1,
                        "fanfei", z.has("fanfeitype" + num) ? z.get("fanfeitype" + num).getAsInt() : 1, "arrval_time", q.get("arrval_time"),
                        "description", q.getOrDefault("desc", "").trim(), "ischufa", 0, "baomingtime", today, "updatetime", today)).getAsJsonObject();
                mBaomings.add(b);
                w.addProperty("state", 2);
                w.addProperty("updatetime", today);
                return env(true, "报名成功", map("id", b.get("id").getAsInt()));
            }
            case "api/gongyou/gongyoudetail": {
                if (w == null) {
                    return env(false, "求职者不存在", null);
                }
                JsonObject row = w.deepCopy();
                row.addProperty("statename", SEEKER_STATES.get(w.get("state").getAsInt()));
                row.addProperty("sourcename", SEEKER_SOURCES[w.get("source_type").getAsInt()]);
                row.addProperty("mendianusername", ownerName(w.get("mendianuserid").getAsInt()));
                JsonArray list = new JsonArray();
                mBaomings.stream().filter(b -> b.get("gongyouid").getAsInt() == w.get("id").getAsInt()).forEach(b -> {
                    JsonObject r = b.deepCopy();
                    r.addProperty("statusname", BAOMING_STATES.get(b.get("status").getAsInt()));
                    list.add(r);
                });
                row.add("baoming", list);
                return env(true, "成功", row);
            }
            // 抢人：未归属门店的求职者，手机号隐去中间四位；抢到后归本门店，来源"抢工友"
            case "api/gongyou/qianglist": {
                JsonArray list = new JsonArray();
                mRobPool.forEach(x -> {
                    JsonObject r = x.deepCopy();
                    r.addProperty("mobile", x.get("mobile").getAsString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    list.add(r);
                });
                return env(true, "成功", map("data", list));
            }
            case "api/gongyou/qiang": {
                JsonObject x = mRobPool.stream().filter(r -> r.get("id").getAsString().equals(q.get("id"))).findFirst().orElse(null);
                if (x == null) {
                    return env(false, "已被其他门店抢走", null);
                }
                mRobPool.remove(x);
                x.addProperty("mendianid", s.mendianid);
                x.addProperty("mendianuserid", s.mendianuserid);
                x.addProperty("state", 1);
                x.addProperty("source_type", 5);
                x.addProperty("updatetime", today);
                mSeekers.add(x);
                return env(true, "抢人成功", null);
            }
            case "api/bill/pagesdetail":
            case "api/bill/diffdetail":
            case "api/bill/tjdetail": {
                JsonArray rows = m == null ? new JsonArray() : path.contains("pages") ? m.bills : path.contains("diff") ? m.tasks : m.recommends;
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject r = rows.get(i).getAsJsonObject();
                    if (r.get(r.has("billid") ? "billid" : "id").getAsString().equals(q.get("billid"))) {
                        return env(true, "成功", r);
                    }
                }
                return env(false, "账单不存在", null);
            }
            case "api/mendian/storeinfo":
                return env(true, "成功", map("usertype", s.usertype, "name", s.name, "truename", s.truename, "mobile", s.phone,
                        "cityid", s.cityid, "region", region(mCities, s.cityid), "ext_status", s.ext_status));
            // 修改门店资料（个体户 storeModify.html、公司 storeModify2.html）与门店认证（myauth.html）
            case "api/mendian/updatestore":
            case "api/mendian/renzheng": {
                String name = q.getOrDefault("name", "").trim(), truename = q.getOrDefault("truename", "").trim(), mobile = q.getOrDefault("mobile", s.phone).trim();
                int cityid = index(q.getOrDefault("cityid", String.valueOf(s.cityid)));
                if (name.isEmpty() || truename.isEmpty() || !mobile.matches("1\\d{10}") || region(mCities, cityid).isEmpty()) {
                    return env(false, "请填写名称、联系人、正确的手机号和地区", null);
                }
                if (byPhone(mobile) != null && byPhone(mobile) != s) {
                    return env(false, "该手机号已被其他门店使用", null);
                }
                if (path.endsWith("renzheng")) {
                    if (!q.getOrDefault("idcard", "").matches("\\d{17}[\\dXx]")) {
                        return env(false, "请填写正确的身份证号", null);
                    }
                    s.usertype = "2".equals(q.get("usertype")) ? "2" : "1";
                    s.ext_status = 1;
                }
                s.name = name;
                s.truename = truename;
                s.phone = mobile;
                s.cityid = cityid;
                return env(true, path.endsWith("renzheng") ? "认证成功" : "修改成功", null);
            }
            case "api/mendian/modpwd":
                if (!s.password.equals(q.get("oldpwd"))) {
                    return env(false, "原密码错误", null);
                }
                if (q.getOrDefault("newpwd", "").length() < 6) {
                    return env(false, "新密码至少6位", null);
                }
                s.password = q.get("newpwd");
                return env(true, "密码修改成功", null);
            case "api/common/feedback": {
                if (q.getOrDefault("content", "").trim().isEmpty()) {
                    return env(false, "请填写反馈内容", null);
                }
                Map<String, String> f = new LinkedHashMap<>();
                f.put("username", s.username);
                f.put("content", q.get("content").trim());
                f.put("mobile", q.getOrDefault("mobile", ""));
                f.put("time", today);
                mFeedbacks.add(f);
                return env(true, "感谢您的反馈", map("count", mFeedbacks.stream().filter(x -> x.get("username").equals(s.username)).count()));
            }
            // 银行卡（cardManage.html）与实名认证（esign.html）：提现读这两项
            case "api/wallet/setPayBank":
            case "api/wallet/realname": {
                Money mm = mMoney.computeIfAbsent(s.username, k -> mGson.fromJson("{balance:'0.00',tjprice:'0',bills:[],tasks:[],recommends:[],"
                        + "barrage:[],transactions:[],withdrawals:[]}", Money.class));
                String name = q.getOrDefault("name", "").trim(), idcard = q.getOrDefault("idcard", "").trim();
                if (name.isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
                    return env(false, "请填写姓名和正确的身份证号", null);
                }
                if (path.endsWith("realname")) {
                    mm.realname = true;
                    return env(true, "实名认证成功", null);
                }
                String card = q.getOrDefault("cardNumber", "").replace(" ", "");
                if (q.getOrDefault("bank", "").trim().isEmpty() || !card.matches("\\d{12,19}")) {
                    return env(false, "请填写开户银行和正确的卡号", null);
                }
                mm.bank = mGson.toJsonTree(map("name", name, "idcard", idcard, "bank", q.get("bank").trim(), "cardNumber", card)).getAsJsonObject();
                return env(true, "银行卡已保存", null);
            }
            // 新手任务：完成与否按门店的数据算；分享（task5）由分享时的 task 参数记下
            default: { // api/newbie/taskstatus
                if (q.containsKey("task")) {
                    mSharedTasks.put(s.username, q.get("task"));
                }
                boolean[] done = {s.ext_status != 0, mine.stream().anyMatch(x -> x.get("source_type").getAsInt() == 1),
                        mZhaopins.stream().anyMatch(x -> x.getAsJsonArray("jiedan").contains(new com.google.gson.JsonPrimitive(s.mendianid))),
                        mBaomings.stream().anyMatch(b -> b.get("mendianid").getAsInt() == s.mendianid), mSharedTasks.containsKey(s.username)};
                String[] names = {"门店认证", "登记一位求职者", "接一个招聘单", "为求职者报名", "分享一个招聘"};
                List<Map<String, Object>> tasks = new ArrayList<>();
                for (int i = 0; i < names.length; i++) {
                    tasks.add(map("task", "task" + (i + 1), "name", names[i], "status", done[i] ? 1 : 0));
                }
                return env(true, "成功", map("data", tasks));
            }
        }
    }

    // 地区树里 id 的路径名，如 "北京市北京市朝阳区"；找不到时为空
    private static String region(JsonArray nodes, int id) {
        for (int i = 0; i < nodes.size(); i++) {
            JsonObject n = nodes.get(i).getAsJsonObject();
            String name = n.get("name").getAsString();
            if (n.get("id").getAsInt() == id) {
                return name;
            }
            String sub = n.has("sons") ? region(n.getAsJsonArray("sons"), id) : "";
            if (!sub.isEmpty()) {
                return name + sub;
            }
        }
        return "";
    }

    // 种子里的 monthsAgo/day 换成相对今天的 createTime
    private static void dated(JsonObject r) {
        if (r.has("monthsAgo")) {
            LocalDate d = LocalDate.now().withDayOfMonth(1).minusMonths(r.remove("monthsAgo").getAsInt());
            r.addProperty("createTime", d.withDayOfMonth(Math.min(r.remove("day").getAsInt(), d.lengthOfMonth())) + " 10:00:00");
        }
    }

    // "2024-3" / "2024-03" -> "2024-03"；无效时为空（不过滤）
    private static String month(String m) {
        String[] p = m == null ? new String[0] : m.trim().split("-");
        return p.length == 2 && p[0].matches("\\d{4}") && p[1].matches("\\d{1,2}") ? p[0] + "-" + String.format("%02d", Integer.parseInt(p[1])) : "";
    }

    // 按月过滤（createTime 前缀），新的在前，取第 page 页
    private static JsonArray page(JsonArray rows, int page, String month) {
        List<JsonObject> all = new ArrayList<>();
        rows.forEach(r -> all.add(r.getAsJsonObject()));
        all.removeIf(r -> month != null && !r.has("createTime") || month != null && !r.get("createTime").getAsString().startsWith(month));
        all.sort((a, b) -> (b.has("createTime") ? b.get("createTime") : b.get("add_time")).getAsString()
                .compareTo((a.has("createTime") ? a.get("createTime") : a.get("add_time")).getAsString()));
        JsonArray out = new JsonArray();
        all.stream().skip((page - 1) * 10L).limit(10).forEach(out::add);
        return out;
    }

    private static double sum(JsonArray rows, String key) {
        double t = 0;
        for (int i = 0; i < rows.size(); i++) {
            t += rows.get(i).getAsJsonObject().get(key).getAsDouble();
        }
        return t;
    }

    private static int count(JsonArray rows, int status) {
        int n = 0;
        for (int i = 0; i < rows.size(); i++) {
            n += rows.get(i).getAsJsonObject().get("status").getAsInt() == status ? 1 : 0;
        }
        return n;
    }

    private static String money2(double v) {
        return String.format("%.2f", v);
    }

    // 求职者（工友）库与报名记录：按门店分开；列表每页 10 条，pageNo 从 1 起
    private static final String[] SEEKER_SOURCES = {"", "登记", "分享", "接单", "推荐好友", "抢工友", "我发布的", "招聘方领取"};
    private static final Map<Integer, String> SEEKER_STATES = new LinkedHashMap<>();
    private static final Map<Integer, String> BAOMING_STATES = new LinkedHashMap<>();
    private static final String[] AGES = {"不限", "18-25岁", "26-35岁", "36-45岁", "46岁以上"};
    private static final int[][] AGE_RANGES = {{0, 200}, {18, 25}, {26, 35}, {36, 45}, {46, 200}};

    static {
        String[] s = {"1登记", "2报名", "4入职", "5离职", "7面试通过", "8面试未通过", "9面试未参加"};
        for (String x : s) {
            SEEKER_STATES.put(Integer.parseInt(x.substring(0, 1)), x.substring(1));
        }
        String[] b = {"1报名", "2在职", "3面试失败", "4入职失败", "5已离职"};
        for (String x : b) {
            BAOMING_STATES.put(Integer.parseInt(x.substring(0, 1)), x.substring(1));
        }
    }

    private Object gongyou(String path, Store s, Map<String, String> q) {
        List<JsonObject> mine = new ArrayList<>(), signups = new ArrayList<>();
        mSeekers.stream().filter(w -> w.get("mendianid").getAsInt() == s.mendianid).forEach(mine::add);
        mBaomings.stream().filter(b -> b.get("mendianid").getAsInt() == s.mendianid).forEach(signups::add);
        int page = Math.max(1, index(q.get("pageNo")));
        boolean asc = "asc".equals(q.get("updatetimeorder"));
        switch (path) {
            case "api/gongyou/getheader":
                return env(true, "成功", map("qiang", countSource(mine, 5), "share", countSource(mine, 2), "selfbaoming", countSource(mine, 1),
                        "forcompany", countSource(mine, 3), "waitbill", signups.stream().filter(b -> b.get("ischufa").getAsInt() == 0).count(),
                        "hidebelong", s.rolesid != 1, "ext_status", s.ext_status));
            case "api/gongyou/gongyouyxk": {
                String key = q.getOrDefault("keywords", "").trim();
                int sex = index(q.get("sex")), age = index(q.get("age")), days = new int[]{0, 3, 7, 30}[Math.min(index(q.get("updatetime")), 3)];
                boolean birthday = index(q.get("vipBirthday")) == 1;
                List<String> sources = ids(q.get("source_type")), states = ids(q.get("state")), owners = ids(q.get("ascription"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject w : mine) {
                    int a = w.get("age").getAsInt();
                    if ((key.isEmpty() || (w.get("truename").getAsString() + w.get("mobile").getAsString()).contains(key))
                            && (sex == 0 || w.get("sex").getAsString().equals(sex == 1 ? "男" : "女"))
                            && a >= AGE_RANGES[Math.min(age, 4)][0] && a <= AGE_RANGES[Math.min(age, 4)][1]
                            && (days == 0 || !LocalDate.parse(w.get("updatetime").getAsString()).isBefore(LocalDate.now().minusDays(days)))
                            && (!birthday || birthdayMonth(w))
                            && (sources.isEmpty() || sources.contains(w.get("source_type").getAsString()))
                            && (states.isEmpty() || states.contains(w.get("state").getAsString()))
                            && (owners.isEmpty() || owners.contains(w.get("mendianuserid").getAsString()))) {
                        rows.add(w);
                    }
                }
                rows.sort((x, y) -> x.get("updatetime").getAsString().compareTo(y.get("updatetime").getAsString()) * (asc ? 1 : -1));
                List<Map<String, Object>> data = new ArrayList<>();
                rows.stream().skip((page - 1) * 10L).limit(10).forEach(w -> data.add(map("id", w.get("id").getAsInt(),
                        "userid", w.get("userid").getAsInt(), "mendianid", s.mendianid, "mobile", w.get("mobile").getAsString(),
                        "truename", w.get("truename").getAsString(), "age_sex", w.get("sex").getAsString() + "," + w.get("age").getAsInt() + "岁",
                        "state", SEEKER_STATES.get(w.get("state").getAsInt()), "updatetime", w.get("updatetime").getAsString(),
                        "birthdayState", birthdayMonth(w) ? 1 : 0, "description", w.get("description").getAsString(),
                        "mendianusername", ownerName(w.get("mendianuserid").getAsInt()), "source_type", SEEKER_SOURCES[w.get("source_type").getAsInt()])));
                return env(true, "成功", map("data", data));
            }
            case "api/gongyou/mybaominglist": {
                String key = q.getOrDefault("keywords", "").trim(), company = q.getOrDefault("companyname", "");
                List<String> status = ids(q.get("status")), fanfei = ids(q.get("fanfei"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : signups) {
                    JsonObject w = seeker(b.get("gongyouid").getAsInt());
                    if ((key.isEmpty() || w != null && (w.get("truename").getAsString() + w.get("mobile").getAsString()).contains(key))
                            && (company.isEmpty() || "0".equals(company) || b.get("companyname").getAsString().equals(company))
                            && (status.isEmpty() || status.contains(b.get("status").getAsString()))
                            && (fanfei.isEmpty() || fanfei.contains(b.get("fanfei").getAsString()))) {
                        JsonObject row = b.deepCopy();
                        row.addProperty("truename", w == null ? "" : w.get("truename").getAsString());
                        row.addProperty("statusname", BAOMING_STATES.get(b.get("status").getAsInt()));
                        rows.add(row);
                    }
                }
                rows.sort((x, y) -> x.get("baomingtime").getAsString().compareTo(y.get("baomingtime").getAsString()) * (asc ? 1 : -1));
                JsonArray data = new JsonArray();
                rows.stream().skip((page - 1) * 10L).limit(10).forEach(data::add);
                return env(true, "成功", map("data", data));
            }
            case "api/gongyou/updatecf":
            case "api/gongyou/editv1baoming":
            case "api/gongyou/cancelbaoming":
            case "api/gongyou/delbaoming": {
                boolean remove = path.endsWith("cancelbaoming") || path.endsWith("delbaoming");
                String id = q.getOrDefault(remove ? "id" : "baomingid", "");
                JsonObject b = signups.stream().filter(x -> String.valueOf(x.get("id").getAsInt()).equals(id)).findFirst().orElse(null);
                if (b == null) {
                    return env(false, "报名记录不存在", null);
                }
                if (path.endsWith("cancelbaoming") && b.get("status").getAsInt() != 1) {
                    return env(false, "该报名已不能取消", null);
                }
                if (remove) {
                    mBaomings.remove(b);
                    return env(true, "操作成功", null);
                }
                b.addProperty("arrval_time", q.getOrDefault("arrval_time", ""));
                b.addProperty("description", q.getOrDefault("desc", ""));
                b.addProperty("updatetime", LocalDate.now().toString());
                if (path.endsWith("updatecf")) {
                    b.addProperty("ischufa", 1);
                }
                return env(true, "修改成功", null);
            }
            case "api/gongyou/delgongyou": {
                JsonObject w = mine.stream().filter(x -> String.valueOf(x.get("id").getAsInt()).equals(q.get("id"))).findFirst().orElse(null);
                if (w == null) {
                    return env(false, "求职者不存在", null);
                }
                mSeekers.remove(w);
                return env(true, "删除成功", null);
            }
            default: return null;
        }
    }

    // 招聘池（全部）与本门店接的单：关键字查标题/企业、area 为城市 id，每页 10 条；筛选项为列表中出现的城市（裸对象）
    // ordertype：0 或空为全部，1 为还没接的（招聘池），2 为与门店同城的（城市 id 去掉末两位相同）
    private Object orders(String path, Store s, Map<String, String> q) {
        boolean mine = path.contains("my");
        String key = q.getOrDefault("keyword", "").trim(), area = q.getOrDefault("area", ""), type = q.getOrDefault("ordertype", "0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject z : mZhaopins) {
            boolean taken = z.getAsJsonArray("jiedan").contains(new com.google.gson.JsonPrimitive(s.mendianid));
            boolean local = z.get("cityid").getAsInt() / 100 == s.cityid / 100;
            if ((!mine || taken) && (key.isEmpty() || (z.get("title").getAsString() + z.get("companyname").getAsString()).contains(key))
                    && (area.isEmpty() || path.contains("filter") || area.equals(z.get("cityid").getAsString()))
                    && !("1".equals(type) && taken) && !("2".equals(type) && !local)) {
                JsonObject row = z.deepCopy();
                row.remove("jiedan");
                row.addProperty("isjiedan", taken ? 1 : 0);
                row.addProperty("islocal", local ? 1 : 0);
                rows.add(row);
            }
        }
        if (path.contains("filter")) {
            Map<String, List<Map<String, Object>>> areas = new LinkedHashMap<>();
            for (JsonObject z : rows) {
                List<Map<String, Object>> citys = areas.computeIfAbsent(z.get("province").getAsString(), k -> new ArrayList<>());
                if (citys.stream().noneMatch(c -> c.get("id").equals(z.get("cityid").getAsString()))) {
                    citys.add(map("id", z.get("cityid").getAsString(), "name", z.get("city").getAsString()));
                }
            }
            List<Map<String, Object>> area2 = new ArrayList<>();
            areas.forEach((name, citys) -> area2.add(map("name", name, "citys", citys)));
            return map("area", area2);
        }
        JsonArray data = new JsonArray();
        rows.stream().skip((Math.max(1, index(q.get("pageNo"))) - 1) * 10L).limit(10).forEach(data::add);
        return env(true, "成功", map("ext_isfanfei", s.ext_status != 0 ? 1 : 0, "mendianid", s.mendianid, "mendianuserid", s.mendianuserid, "data", data));
    }

    // 筛选项（裸对象，无外层状态）：门店员工作为归属人
    private Object gongyouFilter(String path, Store s) {
        if (path.endsWith("getworkerfilter")) {
            List<Map<String, Object>> sources = new ArrayList<>(), states = new ArrayList<>(), owners = new ArrayList<>();
            for (int i = 1; i < SEEKER_SOURCES.length; i++) {
                sources.add(map("id", i, "name", SEEKER_SOURCES[i]));
            }
            SEEKER_STATES.forEach((id, name) -> states.add(map("id", id, "name", name)));
            mStores.stream().filter(x -> s != null && x.mendianid == s.mendianid).forEach(x -> owners.add(map("userid", x.mendianuserid, "truename", x.truename)));
            return map("source_type_android", sources, "state_android", states, "ascription", owners, "sex", new String[]{"不限", "男", "女"},
                    "update_time", new String[]{"不限", "三天内", "一周内", "一月内"}, "age", AGES, "vip_birthday", new String[]{"不限", "本月生日"});
        }
        List<Map<String, Object>> status = new ArrayList<>();
        BAOMING_STATES.forEach((id, name) -> status.add(map("id", id, "name", name)));
        List<String> companies = new ArrayList<>();
        mBaomings.stream().filter(b -> s != null && b.get("mendianid").getAsInt() == s.mendianid)
                .map(b -> b.get("companyname").getAsString()).distinct().forEach(companies::add);
        return map("status", status, "fanfei", new String[]{"所有模式", "一次性返费", "连续性返费", "小时工"}, "companyname", companies,
                "updatetime", new String[]{"不限", "三天内", "一周内", "一月内"}, "baomingtime", new String[]{"不限", "三天内", "一周内", "一月内"});
    }

    // 系统消息与聊天摘要
    // 聊天页：对方（求职者 id）的资料；发给对方的本门店招聘任务（每页 10 条，keyword 匹配标题）
    private Object chat(String path, Store s, Map<String, String> q) {
        if (path.equals("api/msg/getchatinfo")) {
            JsonObject w = seeker(index(q.get("id")));
            if (w == null || w.get("mendianid").getAsInt() != s.mendianid) {
                return env(false, "用户不存在", null);
            }
            return env(true, "成功", map("c_userinfo", map("id", w.get("id").getAsInt(), "openid", "", "avatarurl", "",
                    "nickname", w.get("truename").getAsString(), "mobile", w.get("mobile").getAsString(), "tags", ""),
                    "s_userinfo", map("face_img", s.piclogo_url), "usertags", new ArrayList<>()));
        }
        String kw = q.getOrDefault("keyword", "");
        List<JsonObject> mine = new ArrayList<>();
        mWangdianZhaopin.stream().filter(z -> z.get("mendianid").getAsInt() == s.mendianid && z.get("title").getAsString().contains(kw)).forEach(mine::add);
        int page = Math.max(1, index(q.get("pageNo")));
        return env(true, "成功", map("data", mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10))));
    }

    // 系统消息取门店最新的一条（number 为未读条数）；聊天摘要每个会话一条，对方资料取自求职者库，新的在前
    private Object messages(Store s) {
        JsonObject m = mMessages.getOrDefault(s.username, mGson.fromJson("{system:[],chats:[]}", JsonObject.class));
        JsonObject last = null;
        int unread = 0;
        for (com.google.gson.JsonElement e : m.getAsJsonArray("system")) {
            JsonObject x = e.getAsJsonObject();
            last = last == null || x.get("time").getAsString().compareTo(last.get("time").getAsString()) > 0 ? x : last;
            unread += x.get("read").getAsInt() == 0 ? 1 : 0;
        }
        List<Map<String, Object>> chats = new ArrayList<>();
        for (com.google.gson.JsonElement e : m.getAsJsonArray("chats")) {
            JsonObject c = e.getAsJsonObject(), w = seeker(c.get("gongyouid").getAsInt());
            if (w != null) {
                chats.add(map("avatarurl", "", "nickname", w.get("truename").getAsString(), "mobile", w.get("mobile").getAsString(),
                        "tags", new ArrayList<>(), "last_name", c.get("last_name").getAsString(), "last_content", c.get("last_content").getAsString(),
                        "num", c.get("num").getAsInt(), "updatetime", c.get("updatetime").getAsString()));
            }
        }
        chats.sort((a, b) -> ((String) b.get("updatetime")).compareTo((String) a.get("updatetime")));
        return env(true, "成功", map("system_msg", map("lastmsg", last == null ? "" : last.get("content").getAsString(),
                "noticetype", last == null ? 1 : last.get("noticetype").getAsInt(), "number", unread,
                "updatetime", last == null ? "" : last.get("time").getAsString()), "chat_msg", chats));
    }

    // 我的订单（取消接单见 jiedan）：接了的招聘池订单（type 1，可取消接单）在前，门店自己发布的招聘（type 2）在后；type 为空时两种都列，每页 10 条
    private Object myOrders(String path, Store s, Map<String, String> q) {
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(s.mendianid);
        String type = q.getOrDefault("type", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject z : mZhaopins) {
            if (!type.equals("2") && z.getAsJsonArray("jiedan").contains(me)) {
                JsonObject row = z.deepCopy();
                row.remove("jiedan");
                row.add("tagsarr", z.get("tagsformat"));
                row.addProperty("type", 1);
                row.addProperty("passed", 1);
                row.addProperty("state", 1);
                rows.add(row);
            }
        }
        for (JsonObject z : mMyZhaopins) {
            if (!type.equals("1") && z.get("mendianid").getAsInt() == s.mendianid) {
                JsonObject row = z.deepCopy();
                row.addProperty("type", 2);
                rows.add(row);
            }
        }
        return env(true, "成功", map("data", pageOf(rows, q.get("pageNo"))));
    }

    private static final String[] TASK_TIMES = {"三天内", "一周内", "一月内"};
    private static final int[] TASK_DAYS = {3, 7, 30};
    private static final List<String> TASK_TYPES = java.util.Arrays.asList("推广任务", "调研任务");

    // 结算任务的筛选项（裸对象）：任务所在的城市按省分组、门店所在地区、更新时间段、任务类别
    private Object taskFilter(Store s) {
        Map<String, List<Map<String, Object>>> byProvince = new LinkedHashMap<>();
        for (JsonObject t : mTasks) {
            List<Map<String, Object>> citys = byProvince.computeIfAbsent(t.get("province").getAsString(), k -> new ArrayList<>());
            if (citys.stream().noneMatch(c -> c.get("id").equals(t.get("cityid").getAsString()))) {
                citys.add(map("id", t.get("cityid").getAsString(), "name", t.get("city").getAsString()));
            }
        }
        List<Map<String, Object>> area = new ArrayList<>();
        byProvince.forEach((name, citys) -> area.add(map("name", name, "citys", citys)));
        return map("area", area, "current_city", map("name", s == null ? "" : region(mCities, s.cityid)), "timeslot", TASK_TIMES, "type", TASK_TYPES);
    }

    // 结算任务：任务池与本门店接的单（order 0 更新时间/1 接单数/2 价格，area 为城市 id，timeslot 为 TASK_TIMES 的序号，type 为 TASK_TYPES 的序号+1），
    // 接单与取消、详情、提交结果与提交记录（order 1 按收益；timeslot 1 一天/2 一周/3 一年内；status 0 审核中/1 通过/2 失败）
    private Object tasks(String path, Store s, Map<String, String> q) {
        String id = q.getOrDefault("id", q.getOrDefault("differentid", ""));
        JsonObject task = mTasks.stream().filter(t -> String.valueOf(t.get("id").getAsInt()).equals(id)).findFirst().orElse(null);
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(s.mendianid);
        switch (path) {
            case "api/yycoo/taskList":
            case "api/yycoo/jiedanList": {
                String kw = q.getOrDefault("keyword", ""), type = q.getOrDefault("type", ""), slot = q.getOrDefault("timeslot", "");
                String from = slot.matches("[0-2]") ? LocalDate.now().minusDays(TASK_DAYS[Integer.parseInt(slot)]).toString() : "";
                List<String> areas = ids(q.get("area"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : mTasks) {
                    boolean taken = t.getAsJsonArray("jiedan").contains(me);
                    if ((taken || path.endsWith("taskList")) && t.get("title").getAsString().contains(kw)
                            && (areas.isEmpty() || areas.contains(t.get("cityid").getAsString()))
                            && (type.isEmpty() || type.equals(String.valueOf(TASK_TYPES.indexOf(t.get("type").getAsString()) + 1)))
                            && t.get("update_time").getAsString().compareTo(from) >= 0) {
                        JsonObject row = t.deepCopy();
                        row.remove("jiedan");
                        row.addProperty("isjiedan", taken ? 1 : 0);
                        row.addProperty("jiedannum", t.getAsJsonArray("jiedan").size());
                        rows.add(row);
                    }
                }
                String key = "1".equals(q.get("order")) ? "jiedannum" : "2".equals(q.get("order")) ? "price" : "update_time";
                rows.sort((a, b) -> key.equals("update_time") ? b.get(key).getAsString().compareTo(a.get(key).getAsString())
                        : Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()));
                return env(true, "成功", map("islogin", 1, "data", pageOf(rows, q.get("pageNo"))));
            }
            case "api/yycoo/taskjiedan": {
                boolean yes = "yes".equals(q.get("yesno"));
                if (task == null) {
                    return env(false, "任务不存在", null);
                }
                if (task.getAsJsonArray("jiedan").contains(me) == yes) {
                    return env(false, yes ? "您已接过这个任务" : "您没有接这个任务", null);
                }
                if (yes) {
                    task.getAsJsonArray("jiedan").add(me);
                } else {
                    task.getAsJsonArray("jiedan").remove(me);
                }
                return env(true, yes ? "接单成功" : "已取消接单", null);
            }
            case "api/yycoo/taskdetail": {
                if (task == null) {
                    return env(false, "任务不存在", null);
                }
                JsonObject detail = task.deepCopy();
                detail.remove("jiedan");
                return env(true, "成功", detail);
            }
            case "api/yycoo/addtaskrecord": {
                if (task == null || !task.getAsJsonArray("jiedan").contains(me)) {
                    return env(false, "请先接这个任务", null);
                }
                if (!q.getOrDefault("finishnum", "").trim().matches("\\d+")) {
                    return env(false, "请填写完成数量", null);
                }
                JsonArray img = new JsonArray();                  // imgurl: 上传后的文件名，逗号隔开，原样存下
                for (String n : q.getOrDefault("imgurl", "").isEmpty() ? new String[0] : q.get("imgurl").split(",", -1)) {
                    img.add(mGson.toJsonTree(map("url", n.isEmpty() ? "" : "http://127.0.0.1:" + mServer.getAddress().getPort() + "/uploads/" + n)));
                }
                JsonObject r = mGson.toJsonTree(map("id", mTaskRecords.size() + 1, "mendianid", s.mendianid, "different_id", task.get("id").getAsInt(),
                        "add_time", LocalDate.now() + " " + java.time.LocalTime.now().withNano(0), "v4_taskstarttime", q.getOrDefault("taskstarttime", "").trim(),
                        "v4_taskendtime", q.getOrDefault("taskendtime", "").trim(), "v4_finishnum", Integer.parseInt(q.get("finishnum").trim()),
                        "content", q.getOrDefault("content", ""), "status", 0)).getAsJsonObject();
                r.add("img", img);
                mTaskRecords.add(r);
                return env(true, "提交成功", null);
            }
            case "api/yycoo/taskrecordlist":
            case "api/yycoo/taskrecorddetail": {
                String slot = q.getOrDefault("timeslot", ""), status = q.getOrDefault("status", "");
                String from = slot.matches("[1-3]") ? LocalDate.now().minusDays(new int[]{0, 1, 7, 365}[Integer.parseInt(slot)]).toString() : "";
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : mTaskRecords) {
                    JsonObject t = mTasks.stream().filter(x -> x.get("id").equals(r.get("different_id"))).findFirst().get(), row = r.deepCopy();
                    row.addProperty("different_title", t.get("title").getAsString());
                    row.addProperty("different_price", t.get("price").getAsString());
                    row.addProperty("different_unit", t.get("unit").getAsString());
                    row.addProperty("v4_expectprice", money2(t.get("price").getAsDouble() * r.get("v4_finishnum").getAsInt()));   // 预计收益
                    row.addProperty("taskstime", r.get("v4_taskstarttime").getAsString());
                    row.addProperty("tasketime", r.get("v4_taskendtime").getAsString());
                    if (r.get("mendianid").getAsInt() == s.mendianid && (status.isEmpty() || status.equals(r.get("status").getAsString()))
                            && r.get("add_time").getAsString().compareTo(from) >= 0) {
                        rows.add(row);
                    }
                }
                if (path.endsWith("detail")) {
                    return rows.stream().filter(r -> String.valueOf(r.get("id").getAsInt()).equals(id)).findFirst()
                            .map(r -> env(true, "成功", r)).orElse(env(false, "记录不存在", null));
                }
                String key = "1".equals(q.get("order")) ? "v4_expectprice" : "add_time";
                rows.sort((a, b) -> key.equals("add_time") ? b.get(key).getAsString().compareTo(a.get(key).getAsString())
                        : Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()));
                return env(true, "成功", map("islogin", 1, "data", pageOf(rows, q.get("pageNo"))));
            }
            default: return null;
        }
    }

    // 第 pageNo 页（从 1 起，每页 10 条）
    private static List<JsonObject> pageOf(List<JsonObject> rows, String pageNo) {
        int page = Math.max(1, index(pageNo));
        return rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10));
    }

    private static long countSource(List<JsonObject> rows, int source) {
        return rows.stream().filter(w -> w.get("source_type").getAsInt() == source).count();
    }

    // 多选为 "3,7,"，单选为一个 id；空或 "0" 表示全部
    private static List<String> ids(String v) {
        List<String> out = new ArrayList<>();
        for (String p : (v == null ? "" : v).split(",")) {
            if (!p.trim().isEmpty() && !"0".equals(p.trim())) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private static int index(String v) {
        return v != null && v.matches("\\d+") ? Integer.parseInt(v) : 0;
    }

    private static boolean birthdayMonth(JsonObject w) {
        return LocalDate.parse(w.get("birthday").getAsString()).getMonth() == LocalDate.now().getMonth();
    }

    private JsonObject seeker(int id) {
        return mSeekers.stream().filter(w -> w.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private String ownerName(int mendianuserid) {
        Store o = find(x -> x.mendianuserid == mendianuserid);
        return o == null ? "" : o.truename;
    }

    // 图形验证码：每次请求生成新码，按手机号保存
    private byte[] captcha(String mobile) throws IOException {
        String chars = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
        StringBuilder code = new StringBuilder();
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256)));
            g.drawLine(mRandom.nextInt(100), mRandom.nextInt(40), mRandom.nextInt(100), mRandom.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < 4; i++) {
            char c = chars.charAt(mRandom.nextInt(chars.length()));
            code.append(c);
            g.setColor(new Color(mRandom.nextInt(120), mRandom.nextInt(120), mRandom.nextInt(120)));
            g.drawString(String.valueOf(c), 8 + i * 22, 28 + mRandom.nextInt(6));
        }
        g.dispose();
        mCaptchas.put(mobile, code.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // 短信验证码：登录类型须带图形验证码，其它类型带了也要校验
    private JsonObject sendCode(Map<String, String> q) {
        String phone = q.getOrDefault("phone", ""), type = q.getOrDefault("type", ""), captcha = q.getOrDefault("captcha", "").trim();
        if (!phone.matches("1\\d{10}")) {
            return env(false, "请输入正确的手机号", null);
        }
        if (type.startsWith("smobilelogin") || !captcha.isEmpty()) {
            if (!captcha.equalsIgnoreCase(mCaptchas.getOrDefault(phone, ""))) {
                return env(false, "图形验证码错误", null);
            }
            mCaptchas.remove(phone);
        }
        boolean known = byPhone(phone) != null;
        if ("mregister".equals(type) == known) {
            return env(false, known ? "该手机号已注册" : "该手机号未注册", null);
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(phone + "|" + type, code);
        mLastSms.put(phone, code);
        return env(true, "发送成功", null);
    }

    private JsonObject login(Map<String, String> q) {
        Store s = find(x -> x.username.equals(q.get("username")));
        String pwd = q.get("password");
        if (s == null || pwd == null || pwd.isEmpty() || !pwd.equals(s.password)) {
            return env(false, "账号或密码错误", null);
        }
        s.deviceToken = q.get("device_token");
        return env(true, "登录成功", loginParam(s));
    }

    private JsonObject mobileLogin(Map<String, String> q) {
        Store s = byPhone(q.getOrDefault("mobile", ""));
        if (s == null) {
            return env(false, "该手机号未注册", null);
        }
        if (!useCode(s.phone, q.get("code"), "smobilelogin", "smobilelogin_android")) {
            return env(false, "验证码错误", null);
        }
        s.deviceToken = q.get("device_token");
        return env(true, "登录成功", loginParam(s));
    }

    // 第三方登录：授权码即 openid；未绑定时记下 openid 待绑定
    private JsonObject thirdLogin(String kind, String openid) {
        boolean wx = kind.equals("wx");
        if (openid == null || openid.isEmpty()) {
            return env(false, "授权失败", map("msg", "授权失败", "openid", "", "token", ""));
        }
        Store s = find(x -> openid.equals(wx ? x.wxOpenid : x.aliOpenid));
        if (s == null) {
            mPendingOpenids.put(openid, kind);
            String msg = wx ? "没有绑定微信" : "没有绑定支付宝";
            return env(true, msg, map("msg", msg, "openid", openid, "token", ""));
        }
        Map<String, Object> p = loginParam(s);
        p.put("msg", "登录成功");
        p.put("openid", openid);
        return env(true, "登录成功", p);
    }

    private String aliAuthCode(String result) {
        if (result == null) {
            return null;
        }
        for (String part : result.split("&")) {
            if (part.startsWith("auth_code=")) {
                return part.substring(10).replace("\"", "");
            }
        }
        return result;
    }

    private JsonObject bind(Map<String, String> q) {
        Store s = find(x -> x.username.equals(q.get("username")));
        String pwd = q.get("password"), openid = q.getOrDefault("openid", ""), kind = mPendingOpenids.get(openid);
        if (s == null || pwd == null || pwd.isEmpty() || !pwd.equals(s.password)) {
            return env(false, "账号或密码错误", map("msg", "账号或密码错误", "token", ""));
        }
        if (kind == null) {
            return env(false, "授权已失效，请重新授权", map("msg", "授权已失效，请重新授权", "token", ""));
        }
        mPendingOpenids.remove(openid);
        if (kind.equals("wx")) {
            s.wxOpenid = s.wxNick = openid;
        } else {
            s.aliOpenid = s.aliNick = openid;
        }
        return env(true, "绑定成功", map("msg", "绑定成功", "token", newToken(s)));
    }

    private JsonObject register(Map<String, String> q) {
        String mobile = q.getOrDefault("mobile", "");
        if (!"1".equals(q.get("agree"))) {
            return env(false, "请阅读并同意条款", null);
        }
        if (!mobile.matches("1\\d{10}")) {
            return env(false, "请输入正确的手机号", null);
        }
        if (byPhone(mobile) != null) {
            return env(false, "该手机号已注册", null);
        }
        if (!useCode(mobile, q.get("code"), "mregister")) {
            return env(false, "验证码错误", null);
        }
        Store s = new Store();
        s.mendianid = mStores.stream().mapToInt(x -> x.mendianid).max().orElse(100) + 1;
        s.mendianuserid = mStores.stream().mapToInt(x -> x.mendianuserid).max().orElse(1000) + 1;
        s.username = s.phone = mobile;
        s.name = q.getOrDefault("name", "");
        s.truename = q.getOrDefault("linkman", "");
        s.cityid = q.getOrDefault("cityid", "0").matches("\\d+") ? Integer.parseInt(q.get("cityid")) : 0;
        s.usertype = "1";
        s.rolesid = 1;
        s.islookpro = 1;
        s.piclogo_url = "";
        s.validtime = LocalDate.now().toString(); // 注册不带会员时长
        mStores.add(s);
        return env(true, "注册成功", map("token", newToken(s), "mendianid", s.mendianid, "mendianuserid", s.mendianuserid));
    }

    private JsonObject apply(Map<String, String> q) {
        if (q.getOrDefault("truename", "").trim().isEmpty() || !q.getOrDefault("mobile", "").matches("1\\d{10}")) {
            return env(false, "请填写姓名和正确的手机号", null);
        }
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : new String[]{"truename", "mobile", "cityid", "companyname", "source"}) {
            a.put(k, q.getOrDefault(k, ""));
        }
        mApplications.add(a);
        return env(true, "提交成功", null);
    }

    // 年费订单：只生成未支付订单，会员有效期不变
    private JsonObject recharge(Map<String, String> q) {
        Store s = find(x -> String.valueOf(x.mendianid).equals(q.get("mendianid"))
                && String.valueOf(x.mendianuserid).equals(q.get("mendianuserid")));
        if (s == null) {
            return env(false, "门店信息错误", null);
        }
        String no = "B" + System.currentTimeMillis() + mOrders.size();
        Map<String, String> order = new LinkedHashMap<>();
        order.put("out_trade_no", no);
        order.put("mendianid", String.valueOf(s.mendianid));
        order.put("total_amount", mYearFee);
        order.put("status", "unpaid");
        mOrders.add(order);
        String result = "out_trade_no=" + no + "&total_amount=" + mYearFee + "&subject=门店年费&method=alipay.trade.app.pay";
        return env(true, "下单成功", map("result", result, "total", mYearFee));
    }

    private JsonObject home(Store s) {
        JsonObject p = mHome.deepCopy();
        LocalDate v = s == null ? null : validDate(s);
        p.addProperty("islogin", s == null ? 0 : 1);
        p.addProperty("usertype", s == null ? "" : s.usertype);
        p.addProperty("validtime", v == null ? "长期有效" : v.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
        p.addProperty("mendianid", s == null ? 0 : s.mendianid);
        p.addProperty("mendianuserid", s == null ? 0 : s.mendianuserid);
        p.addProperty("truename", s == null ? "" : s.truename);
        p.addProperty("shopname", s == null ? "" : s.name);
        p.addProperty("shopFace", s == null ? "" : s.piclogo_url);
        JsonObject own = s == null ? null : mStoreHomes.get(s.username);
        if (own != null) {
            own.entrySet().forEach(e -> p.add(e.getKey(), e.getValue().deepCopy()));
        }
        return env(true, "成功", p);
    }

    // 平台订单首页（v3）：推荐岗位为本门店还没接的招聘（新的在前），结算门店看结算任务；账单为待处理的各类账单；
    // 有结算任务时显示结算任务入口（isdiff）；公告与 v5 相同
    private JsonObject homeV3(Store s) {
        List<Map<String, Object>> jobs = new ArrayList<>(), bills = new ArrayList<>();
        mZhaopins.stream().filter(z -> s == null || !z.getAsJsonArray("jiedan").contains(new com.google.gson.JsonPrimitive(s.mendianid)))
                .sorted((a, b) -> b.get("update_time").getAsString().compareTo(a.get("update_time").getAsString())).limit(5)
                .forEach(z -> jobs.add(map("zhaopinid", z.get("zhaopinid").getAsInt(), "title", z.get("title").getAsString(), "activity", "",
                        "worktype", z.get("worktype").getAsString(), "fanfeimoney", z.get("fanfeimoney1").getAsString() + z.get("fanfeiunit1").getAsString(),
                        "fanfeitype", z.get("fanfeitype1alias").getAsString(), "fanfeides", z.get("fanfeides1").getAsString(), "tags", z.get("tagsformat"))));
        if (s != null) {
            Money m = wallet(s);
            JsonArray[] lists = {m.bills, m.recommends, m.tasks};   // 账单类型 1 招聘、2 推荐、3 任务
            for (int k = 0; k < lists.length; k++) {
                for (int i = 0; i < lists[k].size(); i++) {
                    JsonObject b = lists[k].get(i).getAsJsonObject();
                    if (b.get("status").getAsInt() == 1) {
                        bills.add(map("id", b.get(k == 0 ? "billid" : "id").getAsInt(), "type", k + 1));
                    }
                }
            }
        }
        LocalDate v = s == null ? null : validDate(s);
        return env(true, "成功", map("islogin", s == null ? 0 : 1, "usertype", s == null ? "" : s.usertype,
                "mendianuserid", s == null ? 0 : s.mendianuserid, "isjiesuan", s == null ? 0 : s.isjiesuan,
                "validtime", v == null ? "长期有效" : v.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
                "isdiff", mTasks.isEmpty() ? 0 : 1, "ext_isfanfei", s != null && s.ext_status != 0 ? 1 : 0,
                "noticetype", mHome.get("noticetype"), "notice", mHome.get("notice"), "advert", mHome.get("advert"), "aditems", mAditems,
                "data", jobs, "recommendlist", mTasks.stream().map(t -> map("id", t.get("id").getAsInt(), "title", t.get("title").getAsString(),
                        "price", t.get("price").getAsString(), "description", t.get("description").getAsString())).collect(Collectors.toList()), "bill", bills));
    }

    // 接单、取消接单（zhaopinid），爱零工入口的认证信息
    private JsonObject jiedan(String path, Store s, Map<String, String> q) {
        if (path.endsWith("ailinggong")) {
            return env(true, "成功", map("isrenzheng", s.ext_status != 0 ? 1 : 0, "ext_regmobile", s.phone));
        }
        JsonObject z = mZhaopins.stream().filter(x -> String.valueOf(x.get("zhaopinid").getAsInt()).equals(q.get("zhaopinid")))
                .findFirst().orElse(null);
        if (z == null) {
            return env(false, "招聘不存在", null);
        }
        JsonArray jiedan = z.getAsJsonArray("jiedan");
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(s.mendianid);
        if (path.endsWith("addjiedan")) {
            if (jiedan.contains(me)) {
                return env(false, "已接过此单", null);
            }
            jiedan.add(me);
            return env(true, "接单成功", null);
        }
        return jiedan.remove(me) ? env(true, "已取消接单", null) : env(false, "没有接过此单", null);
    }

    // 入职抽红包：门店每有一人入职（报名为在职或已离职）得一次抽奖机会；转盘 11 格，空的为谢谢参与。
    // 分享得字卡（好年好景好运气），集齐一套换一个红包。奖金记入钱包
    private static final String[] PRIZES = {"0.88", "1.88", "2.88", "3.88", "5.88", "6.88", "8.88", "18.88", "28.88", "", ""};
    private static final String[] WORDS = {"好1", "年", "好2", "景", "好3", "运", "气"};
    private static final String WORD_PRIZE = "50.00";

    private JsonObject lucky(String path, Store s, Map<String, String> q) {
        Lucky l = mLucky.computeIfAbsent(s.username, k -> new Lucky());
        long hired = mBaomings.stream().filter(b -> b.get("mendianid").getAsInt() == s.mendianid
                && (b.get("status").getAsInt() == 2 || b.get("status").getAsInt() == 5)).count();
        long left = Math.max(0, hired - l.records.size());
        String now = LocalDate.now() + " " + java.time.LocalTime.now().withNano(0);
        switch (path) {
            case "api/ruzhired/querymendianrcard": {
                List<JsonObject> rows = new ArrayList<>(l.records);
                java.util.Collections.reverse(rows);
                return env(true, "成功", map("chouNum", left, "ruzhiNum", hired, "record", rows));
            }
            case "api/ruzhired/takeoutredpacket": {
                if (left == 0) {
                    return env(false, "暂无抽奖机会", map("msg", "暂无抽奖机会"));
                }
                int i = mRandom.nextInt(PRIZES.length);
                String text = PRIZES[i].isEmpty() ? "谢谢参与" : PRIZES[i] + "元";
                l.records.add(mGson.toJsonTree(map("createTime", now, "name", text)).getAsJsonObject());
                if (!PRIZES[i].isEmpty()) {
                    credit(s, PRIZES[i], 6, "入职抽红包", now);
                }
                return env(true, "抽奖成功", map("id", i + 1, "money", PRIZES[i], "text", text, "type", PRIZES[i].isEmpty() ? 2 : 1, "msg", ""));
            }
            case "api/wordcard/querywordcard": {
                int i = mRandom.nextInt(WORDS.length);
                l.words.add(WORDS[i]);
                return env(true, "获得字卡", map("id", i + 1, "word", WORDS[i]));
            }
            case "api/wordcard/exchangeredenvelopes":
                if (!l.words.containsAll(java.util.Arrays.asList(WORDS))) {
                    return env(false, "还未集齐字卡", map("msg", "还未集齐字卡"));
                }
                for (String w : WORDS) {
                    l.words.remove(w);
                }
                credit(s, WORD_PRIZE, 5, "集字卡红包", now);
                return env(true, "兑换成功", map("money", WORD_PRIZE));
            default: return null;
        }
    }

    private Money wallet(Store s) {
        return mMoney.computeIfAbsent(s.username, k -> mGson.fromJson("{balance:'0.00',tjprice:'0',bills:[],tasks:[],recommends:[],"
                + "barrage:[],transactions:[],withdrawals:[]}", Money.class));
    }

    private void credit(Store s, String amount, int type, String desc, String time) {
        Money m = wallet(s);
        m.balance = money2(Double.parseDouble(m.balance) + Double.parseDouble(amount));
        m.transactions.add(mGson.toJsonTree(map("type", type, "money", amount, "desc", desc, "createTime", time)));
    }

    private Map<String, Object> loginParam(Store s) {
        LocalDate v = validDate(s);
        s.logintotal++;
        return map("isjiesuan", s.isjiesuan, "logintotal", s.logintotal, "token", newToken(s), "mendianid", s.mendianid,
                "mendianuserid", s.mendianuserid, "mendianname", s.name, "ispay", v != null && v.isBefore(LocalDate.now()) ? 0 : 1,
                "islookpro", s.islookpro);
    }

    private boolean useCode(String phone, String code, String... types) {
        for (String t : types) {
            if (code != null && !code.isEmpty() && code.equals(mSmsCodes.get(phone + "|" + t))) {
                mSmsCodes.remove(phone + "|" + t);
                return true;
            }
        }
        return false;
    }

    private String newToken(Store s) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, s);
        return token;
    }

    private LocalDate validDate(Store s) {
        return s.validtime == null || s.validtime.isEmpty() ? null : LocalDate.parse(s.validtime);
    }

    private Store byPhone(String phone) {
        return find(x -> phone.equals(x.phone));
    }

    private Store find(Predicate<Store> p) {
        return mStores.stream().filter(p).findFirst().orElse(null);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private JsonObject env(boolean ok, String info, Object param) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok ? "y" : "n");
        o.addProperty("code", ok ? 200 : 400);
        o.addProperty("info", info);
        o.add("param", param == null ? new JsonObject() : mGson.toJsonTree(param));
        return o;
    }
}
