// Stands in for App B's server API (the paths of RequestInterface): sign-in, picture and SMS codes, register, regions,
// WeChat/Alipay bindings, store info, close account, membership order, home and message count. JDK HTTP server on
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
    private JsonArray mCities;                                           // 省-市-区 (id, name, sons)
    private final Map<String, Store> mTokens = new HashMap<>();
    private final Map<String, String> mCaptchas = new HashMap<>();     // mobile -> picture code
    private final Map<String, String> mSmsCodes = new HashMap<>();     // phone|type -> SMS code
    private final Map<String, String> mLastSms = new HashMap<>();      // phone -> last SMS code
    private final Map<String, String> mPendingOpenids = new HashMap<>(); // unbound openid -> "wx"/"ali"
    private final List<Map<String, String>> mApplications = new ArrayList<>();
    private final List<Map<String, String>> mOrders = new ArrayList<>();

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
        JsonArray cities;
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
        mTokens.clear();
        mCaptchas.clear();
        mSmsCodes.clear();
        mLastSms.clear();
        mPendingOpenids.clear();
        mApplications.clear();
        mOrders.clear();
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
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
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
            case "api/order/index": return accept.contains("v5") ? home(mTokens.get(q.get("token"))) : null;
        }
        Store s = mTokens.get(q.get("token"));
        switch (path) {
            case "api/gas/isjiesuanuser":
            case "api/mendian/accountbindinginfo":
            case "api/mendian/wxandaliunbind":
            case "api/mendian/myuserinfo":
            case "api/mendian/logoff":
            case "api/member/getmoretime":
            case "api/msg/msgnumber":
                return s == null ? env(false, "token错误", null) : authed(path, s, q);
            default: return null;
        }
    }

    private Object authed(String path, Store s, Map<String, String> q) {
        switch (path) {
            case "api/gas/isjiesuanuser": return env(true, "成功", s.isjiesuan);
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
        return env(true, "成功", p);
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
