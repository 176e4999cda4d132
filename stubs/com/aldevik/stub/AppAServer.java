/*
 * Stand-in for App A's server API: the paths com.aldevik.manager.RequestManager calls under the base URL
 * (JniManager.getUrl()), served on 127.0.0.1 with the JDK's HttpServer. State lives in memory and is loaded
 * from the seed com/aldevik/stub/seed-a.json; every reply is computed from that state and the request.
 */
package com.aldevik.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AppAServer {

    /** state of a reply to a request whose token is missing or unknown (HttpManager then calls onReLogin) */
    static final int STATE_RELOGIN = -99;
    private static final int PAGE_SIZE = 10;
    /** paths answered without a token */
    private static final List<String> OPEN = Arrays.asList("scommon/login", "scommon/getImgYzm", "scommon/sendCode",
            "scommon/verifyCode", "scommon/reg", "scommon/getpasswd1", "scommon/getpasswd2", "scommon/getpasswd3",
            "scommon/getcitysong", "down/client/yun/ver.txt");

    private static AppAServer sServer;

    private final HttpServer mHttp;
    private final ExecutorService mExecutor;
    private final String mBase;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom mRandom = new SecureRandom();

    private JsonObject mData;
    private final Map<String, Integer> mTokens = new HashMap<>();
    private final Map<String, String> mCaptchas = new HashMap<>();
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private int mNextId;

    private AppAServer(int port) throws IOException {
        mBase = "http://127.0.0.1:" + port + "/";
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "AppAServer");
            t.setDaemon(true);
            return t;
        });
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", this::handle);
        mHttp.setExecutor(mExecutor);
        reset();
        mHttp.start();
    }

    public static synchronized AppAServer start() {
        if (sServer == null) {
            String port = System.getenv("ZHIDUODUO_PORT");
            try {
                sServer = new AppAServer(port == null || port.isEmpty() ? 18081 : Integer.parseInt(port));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.mHttp.stop(0);
            sServer.mExecutor.shutdownNow();
            sServer = null;
        }
    }

    public static AppAServer get() {
        return sServer;
    }

    public synchronized void reset() {
        try (InputStream in = AppAServer.class.getClassLoader().getResourceAsStream("com/aldevik/stub/seed-a.json")) {
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mTokens.clear();
        mCaptchas.clear();
        mSmsCodes.clear();
        mFiles.clear();
        mNextId = 1000;
    }

    /** the code drawn on the last picture served for this device (what a user reads off the picture) */
    public synchronized String captchaFor(String device) {
        return mCaptchas.get(device == null ? "" : device);
    }

    /** the last SMS code sent to this mobile (what a user reads off the phone) */
    public synchronized String smsCodeFor(String mobile) {
        return mSmsCodes.get(mobile);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        String type;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            synchronized (this) {
                reply = route(path, p, files);
            }
        } catch (Exception e) {
            reply = e.toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, ((byte[]) reply).length);
            ex.getResponseBody().write((byte[]) reply);
            ex.close();
            return;
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        if (reply instanceof JsonElement) {
            type = "application/json;charset=utf-8";
            reply = mGson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
        } else if (reply instanceof String) {
            type = "text/html;charset=utf-8";
            reply = ((String) reply).getBytes(StandardCharsets.UTF_8);
        } else {
            type = "image/png";
        }
        byte[] bytes = (byte[]) reply;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(body, delim, 0), next; i >= 0; i = next) {
            int start = i + delim.length;
            next = indexOf(body, delim, start);
            int h = indexOf(body, gap, start);
            if (next < 0 || h < 0 || h > next) {
                break;
            }
            String head = new String(body, start, h - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, h + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                files.put(name, content);
                p.put(name + ".filename", file);
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- endpoints

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        if (path.startsWith("uploads/")) {
            return mFiles.get(path);
        }
        JsonObject pages = mData.getAsJsonObject("pages");
        if (path.startsWith("scommon/") && pages.has(path.substring(8))) {
            JsonArray page = pages.getAsJsonArray(path.substring(8));
            String title = page.get(0).getAsString();
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3><p>" + page.get(1).getAsString() + "</p></body></html>";
        }
        Integer myId = mTokens.get(p.get("token"));
        JsonObject me = myId == null ? null : byId(myId);
        if (me == null && !OPEN.contains(path)) {
            return reply(STATE_RELOGIN, "请重新登录");
        }
        JsonObject owner = me == null ? null : owner(me);
        switch (path) {
            case "down/client/yun/ver.txt":
                return mData.get("version");
            case "scommon/getImgYzm":
                return captcha(p.getOrDefault("device", ""));
            case "scommon/login":
                return login(p);
            case "scommon/sendCode": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) {
                    return reply(-1, "请输入正确的手机号码");
                }
                if (!checkCaptcha(p)) {
                    return reply(-1, "图片验证码错误");
                }
                sendSms(mobile);
                return reply(1, "验证码已发送");
            }
            case "scommon/verifyCode":
                return smsMatches(p.get("mobile"), p.get("code")) ? reply(1, "验证成功") : reply(-1, "手机验证码错误");
            case "scommon/reg":
                return register(p);
            case "scommon/getpasswd1": {
                if (!checkCaptcha(p)) {
                    return reply(-1, "图片验证码错误");
                }
                JsonObject a = byName(p.get("uname"));
                if (a == null) {
                    return reply(-1, "用户名不存在");
                }
                String mobile = str(owner(a), "mobile");
                sendSms(mobile);
                JsonObject r = reply(1, "验证码已发送");
                r.addProperty("userid", num(a, "id"));
                r.addProperty("mobile", mobile);
                return r;
            }
            case "scommon/getpasswd3": {
                JsonObject a = byId(toInt(p.get("userid")));
                if (a == null) {
                    return reply(-1, "用户不存在");
                }
                sendSms(str(owner(a), "mobile"));
                return reply(1, "验证码已发送");
            }
            case "scommon/getpasswd2": {
                JsonObject a = byId(toInt(p.get("userid")));
                if (a == null) {
                    return reply(-1, "用户不存在");
                }
                String pass = p.getOrDefault("passwd", "");
                if (pass.isEmpty() || !pass.equals(p.get("repasswd"))) {
                    return reply(-1, "两次密码输入不一致");
                }
                if (!useSms(str(owner(a), "mobile"), p.get("code"))) {
                    return reply(-1, "手机验证码错误");
                }
                a.addProperty("passwd", pass);
                return reply(1, "密码已重置,请使用新密码登录");
            }
            case "scommon/getcitysong":
                return mData.get("regions").deepCopy();
            case "scommon/modifyMobileVerify": {
                String mobile = p.getOrDefault("mobile", "");
                if (!useSms(mobile, p.get("code"))) {
                    return reply(-1, "手机验证码错误");
                }
                owner.addProperty("mobile", mobile);
                return reply(1, "手机号码已修改");
            }
            case "scommon/modifyPass": {
                String pass = p.getOrDefault("passwd", "");
                if (!str(me, "passwd").equals(p.get("oldpass"))) {
                    return reply(-1, "原密码错误");
                }
                if (pass.isEmpty() || !pass.equals(p.get("repasswd"))) {
                    return reply(-1, "两次密码输入不一致");
                }
                me.addProperty("passwd", pass);
                return reply(1, "密码修改成功,请重新登录");
            }
            case "scommon/logout":
                mTokens.remove(p.get("token"));
                return reply(1, "已退出登录");
            case "scommon/childUsers": {
                JsonArray items = new JsonArray();
                for (JsonObject a : select("accounts", a -> num(a, "parent") == num(me, "id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userid", String.valueOf(num(a, "id")));
                    o.addProperty("username", str(a, "uname"));
                    items.add(o);
                }
                JsonObject r = reply(1, "");
                r.add("items", items);
                return r;
            }
            case "scommon/addchilduser":
            case "scommon/childModifyPass": {
                if (num(me, "usertype") != 1) {
                    return reply(-1, "子账号无权管理账号");
                }
                String name = p.getOrDefault("username", "");
                String pass = p.getOrDefault("passwd", "");
                boolean add = path.equals("scommon/addchilduser");
                JsonObject child = add ? new JsonObject() : byId(toInt(p.get("userid")));
                if (child == null || (!add && num(child, "parent") != num(me, "id"))) {
                    return reply(-1, "子账号不存在");
                }
                JsonObject same = byName(name);
                if (name.isEmpty() || (add && pass.isEmpty())) {
                    return reply(-1, "请输入用户名和密码");
                }
                if (same != null && same != child) {
                    return reply(-1, "用户名已存在");
                }
                if (add) {
                    child.addProperty("id", mNextId++);
                    child.addProperty("usertype", 2);
                    child.addProperty("parent", num(me, "id"));
                    mData.getAsJsonArray("accounts").add(child);
                }
                child.addProperty("uname", name);
                if (!pass.isEmpty()) {
                    child.addProperty("passwd", pass);
                }
                return reply(1, add ? "子账号已添加" : "子账号已修改");
            }
            case "scommon/aptitudeList": {
                JsonObject items = new JsonObject();
                for (String k : new String[]{"idcard", "license", "xuke"}) {
                    JsonObject o = aptitude(owner).has(k) ? aptitude(owner).getAsJsonObject(k).deepCopy() : new JsonObject();
                    if (!o.has("passed")) {
                        o.addProperty("passed", -1);
                        o.addProperty("img", "");
                    }
                    items.add(k, o);
                }
                JsonObject r = reply(1, "");
                r.add("items", items);
                return r;
            }
            case "scommon/upcard": {
                String name = p.getOrDefault("name", "");
                if (!Arrays.asList("idcard", "license", "xuke").contains(name) || !files.containsKey(name)) {
                    return reply(-1, "请选择要上传的图片");
                }
                String img = store(files.get(name), p.get(name + ".filename"));
                JsonObject o = new JsonObject();
                o.addProperty("passed", 0);
                o.addProperty("img", img);
                aptitude(owner).add(name, o);
                if (name.equals("idcard") && num(owner, "isidcard") != 1) {
                    owner.addProperty("isidcard", 0);
                    owner.addProperty("description", "身份证照片审核中");
                }
                JsonObject r = reply(1, "上传成功");
                r.addProperty("imgpath", img);
                return r;
            }
            case "scommon/upmendianface": {
                byte[] file = files.get(p.getOrDefault("name", ""));
                if (file == null) {
                    return reply(-1, "请选择要上传的图片");
                }
                owner.addProperty("face", store(file, p.get(p.get("name") + ".filename")));
                JsonObject r = reply(1, "上传成功");
                r.addProperty("imgpath", str(owner, "face"));
                return r;
            }
            case "scommon/mendianInfo": {
                JsonObject data = new JsonObject();
                for (String k : new String[]{"mendianname", "truename", "mobile", "sex", "address", "face"}) {
                    data.addProperty(k, str(owner, k));
                }
                addRegion(data, num(owner, "areaid"));
                // BaseInfoFragment shows cityname and sends cityid back: the picked area, as CityActivity gives it
                data.addProperty("cityid", num(owner, "areaid"));
                data.addProperty("cityname", str(data, "provincename") + "-" + str(data, "cityname") + "-" + str(data, "areaname"));
                return reply(1, "", data);
            }
            case "scommon/upmendianInfo": {
                int city = toInt(p.get("cityid"));
                if (city != 0 && regionPath(city).size() != 3) {
                    return reply(-1, "请选择所在地区");
                }
                for (String k : new String[]{"truename", "mobile", "sex", "address"}) {
                    if (p.containsKey(k)) {
                        owner.addProperty(k, p.get(k));
                    }
                }
                if (city != 0) {
                    owner.addProperty("areaid", city);
                }
                return reply(1, "资料已保存");
            }
            case "sindex/myInfo": {
                JsonObject data = new JsonObject();
                for (String k : new String[]{"level_name", "child_level_name", "face", "truename"}) {
                    data.addProperty(k, str(owner, k));
                }
                int auth = num(owner, "isidcard");
                data.addProperty("msg", auth == 1 ? "已认证" : auth == 0 ? "认证审核中" : auth == 2 ? "认证失败" : "未认证");
                int hour = java.time.LocalTime.now().getHour();
                data.addProperty("times", hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上"); // MeFragment shows times + "好"
                data.addProperty("iszhiying", num(owner, "iszhiying"));
                JsonArray cards = owner.has("cards") ? owner.getAsJsonArray("cards") : new JsonArray();
                int isDefault = 0;
                for (JsonElement c : cards) {
                    isDefault |= num(c.getAsJsonObject(), "isdefault");
                }
                data.addProperty("isdefault", isDefault);
                data.addProperty("cardnum", cards.size());
                return reply(1, "", data);
            }
            case "sindex/notice":
                owner.addProperty("isqiang_open", toInt(p.get("isqiang")));
                owner.addProperty("isopen", toInt(p.get("isopen")));
                return reply(1, "设置成功");
            case "sindex/setBaiduTag":
                owner.addProperty("android_channel_id", p.getOrDefault("channel_id", ""));
                owner.addProperty("android_user_id", p.getOrDefault("user_id", ""));
                return reply(1, "");
            case "sindex/getIndex":
                return home(owner);
            case "sindex/signin":
                return signin(owner);
            case "sindex/message":
                return pageA(select("messages", o -> num(o, "owner") == num(owner, "id")), p.get("p"));
            case "sindex/delmessage": {
                List<String> ids = Arrays.asList(p.getOrDefault("msgids", "").split(","));
                for (Iterator<JsonElement> it = mData.getAsJsonArray("messages").iterator(); it.hasNext(); ) {
                    JsonObject m = it.next().getAsJsonObject();
                    if (num(m, "owner") == num(owner, "id") && ids.contains(String.valueOf(num(m, "id")))) {
                        it.remove();
                    }
                }
                return reply(1, "删除成功");
            }
            case "szhaopin/getIndex": {
                int type = toInt(p.get("type"));
                List<String> cities = Arrays.asList(p.getOrDefault("seconid", "").split(","));
                String sex = p.getOrDefault("sex", "");
                String key = p.getOrDefault("keywords", "");
                return pageA(select("recruits", r -> (type == -1 || num(r, "isfanfei") == type)
                        && (cities.get(0).isEmpty() || cities.contains(String.valueOf(num(r, "cityid"))))
                        && (sex.isEmpty() || str(r, "sex").equals("不限") || str(r, "sex").equals(sex))
                        && (str(r, "title") + str(r, "company")).contains(key)), p.get("p"));
            }
            case "szhaopin/getmycollect":
                return pageA(recruitsIn(owner, "collects", p.getOrDefault("keywords", "")), p.get("p"));
            case "szhaopin/getJiedanList":
                return pageA(recruitsIn(owner, "orders", ""), p.get("p"));
            case "sworker/index": {
                List<JsonObject> workers = select("workers", w -> num(w, "owner") == num(owner, "id"));
                JsonObject data = countStates(workers, "addtime");
                data.addProperty("registed", count(workers, 1));
                return reply(1, "", data);
            }
            case "sworker/baomingindex":
                return reply(1, "", countStates(select("enrolls", e -> num(e, "owner") == num(owner, "id")), "updatetime"));
            case "sfinance/recordlist": {
                String payType = p.getOrDefault("paytype", "-1");
                String state = p.getOrDefault("state", "-1");
                String oppsite = p.getOrDefault("mendianname", "");
                return pageA(select("deals", d -> num(d, "owner") == num(owner, "id")
                        && (payType.isEmpty() || payType.equals("-1") || payType.equals(String.valueOf(num(d, "paytype"))))
                        && (state.isEmpty() || state.equals("-1") || state.equals(String.valueOf(num(d, "state"))))
                        && str(d.getAsJsonObject("oppsite"), "mendianname").contains(oppsite)), p.get("p"));
            }
            default:
                return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject a = byName(p.get("uname"));
        if (a == null || !str(a, "passwd").equals(p.get("passwd"))) {
            return reply(-1, "用户名或密码错误");
        }
        JsonObject o = owner(a);
        if (num(o, "mendiantype") != toInt(p.get("mendiantype"))) {
            return reply(-4, "您不是认证劳务经纪人或认证门店");
        }
        if (!p.getOrDefault("channel_id", "").isEmpty()) {
            o.addProperty("android_channel_id", p.get("channel_id"));
            o.addProperty("android_user_id", p.getOrDefault("user_id", ""));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, num(a, "id"));
        JsonObject r = reply(1, "登录成功");
        r.addProperty("token", token);
        r.addProperty("usertype", num(a, "usertype"));
        for (String k : new String[]{"mendianid", "isxinyong", "isidcard"}) {
            r.addProperty(k, num(o, k));
        }
        for (String k : new String[]{"mendianname", "truename", "mobile", "face", "description"}) {
            r.addProperty(k, str(o, k));
        }
        addRegion(r, num(o, "areaid"));
        return r;
    }

    private JsonObject register(Map<String, String> p) {
        String uname = p.getOrDefault("uname", "");
        String mobile = p.getOrDefault("mobile", "");
        int area = toInt(p.get("cityid"));
        if (uname.isEmpty() || p.getOrDefault("passwd", "").isEmpty()) {
            return reply(-1, "请输入用户名和密码");
        }
        if (byName(uname) != null) {
            return reply(-1, "用户名已存在");
        }
        if (regionPath(area).size() != 3) {
            return reply(-1, "请选择所在地区");
        }
        if (!useSms(mobile, p.get("code"))) {
            return reply(-1, "手机验证码错误");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", mNextId);
        a.addProperty("uname", uname);
        a.addProperty("passwd", p.get("passwd"));
        a.addProperty("usertype", 1);
        a.addProperty("mendiantype", toInt(p.get("type")));
        a.addProperty("mendianid", mNextId++);
        a.addProperty("mendianname", p.getOrDefault("name", ""));
        a.addProperty("truename", p.getOrDefault("truename", ""));
        a.addProperty("mobile", mobile);
        a.addProperty("areaid", area);
        a.addProperty("tuijianren", p.getOrDefault("tuijianren", ""));
        a.addProperty("isidcard", -1);
        a.addProperty("description", "您还未上传身份证照片,请先完成认证");
        a.addProperty("iszhiying", toInt(p.get("type")));
        a.addProperty("regtime", today());
        a.addProperty("isopen", 1);
        a.addProperty("isqiang_open", 1);
        mData.getAsJsonArray("accounts").add(a);
        return reply(1, "注册成功,请登录后完成认证");
    }

    private JsonObject home(JsonObject owner) {
        int id = num(owner, "id");
        String today = today();
        JsonObject data = new JsonObject();
        JsonArray ads = mData.getAsJsonArray("ads").deepCopy();
        for (JsonElement e : ads) {
            String url = str(e.getAsJsonObject(), "url");
            if (!url.startsWith("http")) {
                e.getAsJsonObject().addProperty("url", mBase + url);
            }
        }
        data.add("ads", ads);
        data.add("icons", mData.get("icons").deepCopy());
        data.add("gongyoulist", new JsonArray());
        data.addProperty("noreadCount", select("messages", m -> num(m, "owner") == id && num(m, "isread") == 0).size());
        data.addProperty("jiedanCount", recruitsIn(owner, "orders", "").size());
        data.addProperty("baomingCount", select("enrolls", e -> num(e, "owner") == id && num(e, "status") == 2).size());
        data.addProperty("newzhaopin", select("recruits", r -> str(r, "updatetime").startsWith(today)).size());
        data.addProperty("newgongyou", select("workers", w -> num(w, "owner") == id && str(w, "addtime").startsWith(today)).size());
        int money = 0;
        for (JsonObject d : select("deals", d -> num(d, "owner") == id && num(d, "plusminus") == 1
                && str(d, "updatetime").startsWith(today))) {
            money += num(d, "pay");
        }
        data.addProperty("newfanfei", money);
        data.addProperty("iszhiying", num(owner, "iszhiying"));
        data.addProperty("issignin", today.equals(str(owner, "lastsign")) ? 1 : 0);
        data.add("customer", mData.get("customer").deepCopy());
        JsonObject notice = new JsonObject();
        for (String k : new String[]{"isopen", "isqiang_open"}) {
            notice.addProperty(k, num(owner, k));
        }
        for (String k : new String[]{"android_user_id", "android_channel_id"}) {
            notice.addProperty(k, str(owner, k));
        }
        data.add("notice", notice);
        return reply(1, "", data);
    }

    /** 5 points a day; every 7th day in a row adds 20 */
    private JsonObject signin(JsonObject owner) {
        String today = today();
        if (today.equals(str(owner, "lastsign"))) {
            return reply(-1, "今天已经签到过了");
        }
        String yesterday = LocalDate.now().minusDays(1).toString();
        int days = yesterday.equals(str(owner, "lastsign")) ? num(owner, "signdays") + 1 : 1;
        int got = days % 7 == 0 ? 25 : 5;
        owner.addProperty("lastsign", today);
        owner.addProperty("signdays", days);
        owner.addProperty("points", num(owner, "points") + got);
        JsonObject items = new JsonObject();
        items.addProperty("continueday", days);
        items.addProperty("points", got);
        items.addProperty("day", 7 - days % 7);
        items.addProperty("point", 20);
        JsonObject data = new JsonObject();
        data.add("items", items);
        return reply(1, "签到成功", data);
    }

    // ---------------------------------------------------------------- helpers

    private byte[] captcha(String device) throws IOException {
        String chars = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(chars.charAt(mRandom.nextInt(chars.length())));
        }
        mCaptchas.put(device, code.toString());
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 100, 36);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(mRandom.nextInt(120), mRandom.nextInt(120), mRandom.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 27);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** a picture code is good for one successful use */
    private boolean checkCaptcha(Map<String, String> p) {
        String device = p.getOrDefault("device", "");
        String code = mCaptchas.get(device);
        boolean ok = code != null && code.equalsIgnoreCase(p.getOrDefault("yzm", "").trim());
        if (ok) {
            mCaptchas.remove(device);
        }
        return ok;
    }

    private void sendSms(String mobile) {
        mSmsCodes.put(mobile, String.format("%06d", mRandom.nextInt(1000000)));
    }

    private boolean smsMatches(String mobile, String code) {
        return mobile != null && code != null && code.trim().equals(mSmsCodes.get(mobile));
    }

    private boolean useSms(String mobile, String code) {
        return smsMatches(mobile, code) && mSmsCodes.remove(mobile) != null;
    }

    private String store(byte[] file, String name) {
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "uploads/" + (mNextId++) + ext;
        mFiles.put(path, file);
        return mBase + path;
    }

    private static JsonObject reply(int state, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("state", state);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject reply(int state, String msg, JsonObject data) {
        JsonObject r = reply(state, msg);
        r.add("data", data);
        return r;
    }

    /** paging shape A: data.total, data.page.pagecount, data.items; page key "p" */
    private static JsonObject pageA(List<JsonObject> all, String page) {
        int p = Math.max(1, toInt(page));
        JsonArray items = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(all.size(), p * PAGE_SIZE); i++) {
            items.add(all.get(i).deepCopy());
        }
        JsonObject pg = new JsonObject();
        pg.addProperty("pagecount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        pg.addProperty("p", p);
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("page", pg);
        data.add("items", items);
        return reply(1, "", data);
    }

    /** counts by status (2 enrolled, 7 interview passed, 4 entered, 5 quit, 10 failed) plus today's and the total */
    private static JsonObject countStates(List<JsonObject> list, String timeKey) {
        JsonObject data = new JsonObject();
        String today = today();
        int n = 0;
        for (JsonObject o : list) {
            n += str(o, timeKey).startsWith(today) ? 1 : 0;
        }
        data.addProperty("today", n);
        data.addProperty("total", list.size());
        data.addProperty("baoming", count(list, 2));
        data.addProperty("interview", count(list, 7));
        data.addProperty("entry", count(list, 4));
        data.addProperty("quit", count(list, 5));
        data.addProperty("fail", count(list, 10));
        return data;
    }

    private static int count(List<JsonObject> list, int status) {
        int n = 0;
        for (JsonObject o : list) {
            n += num(o, "status") == status ? 1 : 0;
        }
        return n;
    }

    private List<JsonObject> select(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray(table)) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private List<JsonObject> recruitsIn(JsonObject owner, String listKey, String key) {
        JsonArray ids = owner.has(listKey) ? owner.getAsJsonArray(listKey) : new JsonArray();
        return select("recruits", r -> ids.contains(r.get("id")) && (str(r, "title") + str(r, "company")).contains(key));
    }

    private JsonObject byId(int id) {
        List<JsonObject> l = select("accounts", a -> num(a, "id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject byName(String uname) {
        List<JsonObject> l = select("accounts", a -> str(a, "uname").equals(uname));
        return l.isEmpty() ? null : l.get(0);
    }

    /** a child account works on its main account's store, profile and certification */
    private JsonObject owner(JsonObject a) {
        JsonObject parent = a.has("parent") ? byId(num(a, "parent")) : null;
        return parent == null ? a : parent;
    }

    private static JsonObject aptitude(JsonObject owner) {
        if (!owner.has("aptitude")) {
            owner.add("aptitude", new JsonObject());
        }
        return owner.getAsJsonObject("aptitude");
    }

    /** province, city, area of a region id (any level), from the top */
    private List<JsonObject> regionPath(int id) {
        for (JsonElement pe : mData.getAsJsonArray("regions")) {
            JsonObject pr = pe.getAsJsonObject();
            if (num(pr, "id") == id) {
                return Arrays.asList(pr);
            }
            for (JsonElement ce : pr.getAsJsonArray("sons")) {
                JsonObject c = ce.getAsJsonObject();
                if (num(c, "id") == id) {
                    return Arrays.asList(pr, c);
                }
                for (JsonElement ae : c.getAsJsonArray("sons")) {
                    if (num(ae.getAsJsonObject(), "id") == id) {
                        return Arrays.asList(pr, c, ae.getAsJsonObject());
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    private void addRegion(JsonObject r, int areaId) {
        List<JsonObject> path = regionPath(areaId);
        String[] keys = {"province", "city", "area"};
        for (int i = 0; i < 3; i++) {
            r.addProperty(keys[i] + "id", i < path.size() ? num(path.get(i), "id") : 0);
            r.addProperty(keys[i] + "name", i < path.size() ? str(path.get(i), "name") : "");
        }
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k) {
        return toInt(str(o, k));
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
