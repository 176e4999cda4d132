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
            "scommon/getcitysong", "down/client/yun/ver.txt", "szhaopin/show",
            "scommon/getDingwei");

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

    /** a copy of an account's store record (its owner's for a child account): what the server holds for it */
    public synchronized JsonObject store(String uname) {
        return owner(byName(uname)).deepCopy();
    }

    /** a copy of a job post as the server holds it */
    public synchronized JsonObject post(int id) {
        return recruit(id).deepCopy();
    }

    /** a copy of the record with this id in one of the seed's lists (e.g. "checklists", "paidans") as the server holds it */
    public synchronized JsonObject record(String list, int id) {
        return select(list, o -> num(o, "id") == id).get(0).deepCopy();
    }

    /** puts a new release in the version file with its package, served under project/yun/down/ (what the maker does when it ships one) */
    public synchronized void publishVersion(String versionName, String content, byte[] apk) {
        publishVersion(versionName, content);
        JsonObject v = mData.getAsJsonObject("version");
        v.addProperty("apkname", "zhiduoduo_" + versionName + ".apk");
        mFiles.put("project/yun/down/" + str(v, "apkname"), apk);
    }

    /** puts a new release in the version file (what the maker does when it ships one) */
    public synchronized void publishVersion(String versionName, String content) {
        JsonObject v = mData.getAsJsonObject("version");
        v.addProperty("versionname", versionName);
        v.addProperty("versioncode", num(v, "versioncode") + 1);
        v.addProperty("content", content);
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
        if (path.startsWith("project/yun/down/")) { // release packages: VersionDialog fetches them without a token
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
                // where the store opened the app: the device's fix the home tab sends
                owner.addProperty("lat", p.getOrDefault("lat", ""));
                owner.addProperty("lng", p.getOrDefault("lng", ""));
                return home(owner);
            case "scommon/getDingwei":
                return dingwei(toDouble(p.get("lat")), toDouble(p.get("lng")));
            case "sindex/signin":
                return signin(owner);
            case "sindex/message": {
                // the page served is read now
                List<JsonObject> mine = select("messages", o -> num(o, "owner") == num(owner, "id"));
                JsonObject r = pageA(mine, p.get("p"));
                int from = (Math.max(1, toInt(p.get("p"))) - 1) * PAGE_SIZE;
                for (int i = from; i < Math.min(mine.size(), from + PAGE_SIZE); i++) {
                    mine.get(i).addProperty("isread", 1);
                }
                return r;
            }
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
                String age = p.getOrDefault("age", "");
                List<JsonObject> found = select("recruits", r -> (type == -1 || num(r, "isfanfei") == type)
                        && (cities.get(0).isEmpty() || cities.contains(String.valueOf(cityOf(r))))
                        && (sex.isEmpty() || str(r, "sex").equals("不限") || str(r, "sex").equals(sex))
                        && num(r, "passed") == 1 && num(r, "state") == 1 && takesAge(r, age)
                        && (str(r, "title") + str(r, "company")).contains(key));
                // sort 1: newest first; 2: the highest return fee first; 0 keeps the posting order
                int sort = toInt(p.get("sort"));
                if (sort == 1) {
                    found.sort((a, b) -> str(b, "updatetime").compareTo(str(a, "updatetime")));
                } else if (sort == 2) {
                    found.sort((a, b) -> num(b, "pay1") - num(a, "pay1"));
                }
                return pageA(recruitsOut(found), p.get("p"));
            }
            case "szhaopin/getcitybyzhaopin":
                return recruitCities();
            case "szhaopin/getmycollect":
                return pageA(recruitsOut(recruitsIn(owner, "collects", p.getOrDefault("keywords", ""))), p.get("p"));
            case "szhaopin/getJiedanList":
                return pageA(recruitsOut(recruitsIn(owner, "orders", "")), p.get("p"));
            // ---- recruit detail, saved posts, orders, my posts
            case "szhaopin/show": {
                JsonObject r = recruit(toInt(p.get("id")));
                return r == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + str(r, "title") + "</title></head><body><h3>"
                        + str(r, "title") + "</h3><p>" + str(r, "company") + "</p></body></html>";
            }
            case "szhaopin/isfavorite":
            case "szhaopin/isjiedan": {
                JsonObject data = new JsonObject();
                data.addProperty("result", ids(owner, path.endsWith("favorite") ? "collects" : "orders").contains(new com.google.gson.JsonPrimitive(toInt(p.get("zhaopinid")))) ? 1 : 0);
                return reply(1, "", data);
            }
            case "szhaopin/addfavorite":
            case "szhaopin/addjiedan":
                return mark(owner, path.endsWith("favorite") ? "collects" : "orders", toInt(p.get("zhaopinid")));
            case "szhaopin/delfavorite":
            case "szhaopin/delJiedan": {
                JsonArray ids = ids(owner, path.endsWith("favorite") ? "collects" : "orders");
                for (String id : csv(p.getOrDefault("zhaopinid", ""))) {
                    ids.remove(new com.google.gson.JsonPrimitive(toInt(id)));
                }
                return reply(1, path.endsWith("favorite") ? "已取消收藏" : "已取消接单");
            }
            case "szhaopin/jiedanRemark": {
                if (!ids(owner, "orders").contains(new com.google.gson.JsonPrimitive(toInt(p.get("zhaopinid"))))) {
                    return reply(-1, "您还没有接这个单");
                }
                if (!owner.has("orderremarks")) {
                    owner.add("orderremarks", new JsonObject());
                }
                owner.getAsJsonObject("orderremarks").addProperty(p.get("zhaopinid"), p.getOrDefault("content", ""));
                return reply(1, "保存成功");
            }
            case "szhaopin/viewZhaopin": {
                JsonObject r = recruit(toInt(p.get("zhaopinid")));
                if (r != null) {
                    r.addProperty("views", num(r, "views") + 1);
                }
                return reply(1, "");
            }
            case "szhaopin/myZhaopinList":
                return pageB(myRecruits(owner, p.getOrDefault("keyword", "")), p.get("page"));
            case "szhaopin/restartZhaopin":
            case "szhaopin/stopZhaopin": {
                JsonObject r = recruit(toInt(p.get("zhaopinid")));
                if (r == null || num(r, "owner") != num(owner, "id")) {
                    return reply(-1, "招聘不存在");
                }
                if (num(r, "passed") != 1) {
                    return reply(-1, "招聘未通过审核");
                }
                r.addProperty("state", path.startsWith("szhaopin/restart") ? 1 : 0);
                return reply(1, num(r, "state") == 1 ? "已开始招聘" : "已停止招聘");
            }
            case "szhaopin/getOneZhaopin": {
                JsonObject r = recruit(toInt(p.get("zhaopinid")));
                return r == null || num(r, "owner") != num(owner, "id") ? reply(-1, "招聘不存在") : reply(1, "", r.deepCopy());
            }
            case "szhaopin/editJob":
            case "szhaopin/addJob":
                return saveJob(owner, path.equals("szhaopin/addJob"), p);
            // ---- release a post: company search, post types, highlights
            case "szhaopin/fuzzyHuangye":
                return companies(p.getOrDefault("companyname", ""));
            case "szhaopin/getPosition": {
                JsonObject data = new JsonObject();
                data.add("items", mData.get("positions").deepCopy());
                JsonArray mine = new JsonArray();
                for (JsonObject r : select("recruits", r -> num(r, "owner") == num(owner, "id") && num(r, "jobid") != 0
                        && str(r, "company").equals(p.getOrDefault("companyname", "")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", num(r, "jobid"));
                    mine.add(o);
                }
                data.add("myjobitems", mine);
                return reply(1, "", data);
            }
            case "szhaopin/getHighlight": {
                JsonArray items = new JsonArray();
                for (JsonObject r : select("recruits", r -> true)) {
                    for (String t : csv(str(r, "tags"))) {
                        if (!items.contains(new com.google.gson.JsonPrimitive(t))) {
                            items.add(t);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("items", items);
                return reply(1, "", data);
            }
            case "sworker/receiveBaoming": {
                int state = toInt(p.getOrDefault("state", "-1"));
                String key = p.getOrDefault("keyword", "");
                String company = p.getOrDefault("company", "");
                int companyId = toInt(p.get("huangyeid"));
                List<JsonObject> got = select("recruitenrolls", e -> num(e, "owner") == num(owner, "id")
                        && (companyId == 0 || recruit(num(e, "zhaopinid")) != null && companyId(recruit(num(e, "zhaopinid"))) == companyId)
                        && (state == -1 || num(e, "state") == state) && str(e, "companyname").contains(company)
                        && (str(e, "name") + str(e, "mobile") + str(e, "post")).contains(key));
                got.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
                return pageB(got, p.get("page"));
            }
            // ---- grab workers: the hall, grabbing one, my grabbed list, calling, giving up
            case "sgrab/gongyouList": {
                JsonObject data = new JsonObject();
                JsonArray hall = new JsonArray();
                for (JsonObject g : select("grabs", g -> num(g, "grabber") == 0)) {
                    hall.add(grabOut(g));
                }
                data.add("dating_items", hall);
                data.add("paidan_items", orders(owner, 1));
                data.add("receive_items", orders(owner, 2));
                return reply(1, "", data);
            }
            case "sgrab/getqianggongyou": {
                JsonObject g = grab(toInt(p.get("id")));
                if (g == null) {
                    return reply(-2, "该工友已不存在");
                }
                if (num(g, "grabber") != 0) {
                    return reply(-1, "手慢了,该工友已被抢");
                }
                List<JsonObject> mine = select("workers", w -> num(w, "owner") == num(owner, "id") && str(w, "idcard").equals(str(g, "idcard")));
                if (!mine.isEmpty()) {
                    JsonObject data = new JsonObject();
                    data.addProperty("userid", num(mine.get(0), "id"));
                    data.addProperty("name", str(mine.get(0), "name"));
                    return reply(-5, "该工友已在您的工友库", data);
                }
                g.addProperty("grabber", num(owner, "id"));
                g.addProperty("state", 1);
                g.addProperty("grabtime", System.currentTimeMillis() / 1000);
                return reply(1, "抢单成功");
            }
            case "sgrab/myqianglist":
                return pageA(grabsOf(owner), p.get("p"));
            case "sgrab/getqianggongyouinfo": {
                JsonObject g = grab(toInt(p.get("id")));
                return g == null || num(g, "grabber") != num(owner, "id") ? reply(-1, "该工友不在您的抢单中") : reply(1, "", grabOut(g));
            }
            case "sgrab/qianggongyoucall":
            case "sgrab/giveupqianggongyou": {
                JsonObject order = held(owner, toInt(p.get("id")));
                if (path.endsWith("call") && order != null && order.has("kind")) { // an accepted order, called from my list
                    order.addProperty("state", 2);
                    return reply(1, "");
                }
                JsonObject g = grab(toInt(p.get("id")));
                if (g == null || num(g, "grabber") != num(owner, "id")) {
                    return reply(-1, "该工友不在您的抢单中");
                }
                if (path.endsWith("call")) {
                    g.addProperty("state", 2);
                    return reply(1, "");
                }
                g.addProperty("grabber", 0);
                g.addProperty("state", 0);
                g.addProperty("giveup", toInt(p.get("remarks")));
                return reply(1, "放弃成功");
            }
            // ---- orders (paidans): dispatched ones (kind 1) to accept or refuse, pushed ones (kind 2) received and released;
            // a held worker (grabbed, or an accepted order) is given up, held back with a remark, or enrolled in a post
            case "sgrab/acceptPaidan":
            case "sgrab/refusePaidan": {
                JsonObject o = waiting(toInt(p.get("baomingid")), 1, num(owner, "id"));
                if (o == null) {
                    return reply(-5, "该派单已失效");
                }
                boolean accept = path.endsWith("acceptPaidan");
                o.addProperty("state", accept ? 1 : -1);
                if (accept) {
                    o.addProperty("accepttime", System.currentTimeMillis() / 1000);
                }
                return reply(1, accept ? "接受成功" : "拒绝成功");
            }
            case "sgrab/tuisongReceive":
            case "sgrab/delTuisongGongyou": {
                boolean receive = path.endsWith("Receive");
                JsonObject o = waiting(toInt(p.get("baomingid")), 2, receive ? 0 : num(owner, "id"));
                if (o == null) {
                    return reply(-1, receive ? "该工友已被领取" : "该工友不在您的领取中");
                }
                o.addProperty("to", receive ? num(owner, "id") : 0);
                return reply(1, receive ? "领取成功" : "释放成功");
            }
            case "sgrab/acceptRefuse": {
                JsonObject o = held(owner, toInt(p.get("baomingid")));
                if (o == null || !o.has("kind")) {
                    return reply(-5, "该订单已失效");
                }
                o.addProperty("state", -1);
                o.addProperty("giveup", toInt(p.get("remarks")));
                return reply(1, "放弃成功");
            }
            case "sgrab/tempnobaomingqiang": {
                JsonObject g = held(owner, toInt(p.get("id")));
                String remarks = p.getOrDefault("remarks", "").trim();
                if (g == null || remarks.isEmpty()) {
                    return reply(-1, g == null ? "该工友不在您的抢单中" : "请填写暂时不报的原因");
                }
                g.addProperty("remarks", remarks);
                if (g.has("kind")) {
                    g.addProperty("state", 8); // my list shows a held-back order with its remark
                }
                return reply(1, "");
            }
            case "sgrab/qiangbaoming": {
                JsonObject g = held(owner, toInt(p.get("wap_baomingid")));
                JsonObject post = recruit(toInt(p.get("id")));
                if (g == null || num(g, "state") == 1 && num(g, "enrolltype") != 4) {
                    return reply(-1, g == null ? "该工友不在您的抢单中" : "您还没有与工友联系,暂不能为其报名");
                }
                if (post == null || num(post, "state") != 1 || num(post, "passed") != 1) {
                    return reply(-1, "该招聘已停止");
                }
                // the worker joins my workers (抢工友来的 / 我接单的) and is enrolled as my own would be
                Map<String, String> q = new HashMap<>();
                q.put("id", String.valueOf(num(post, "id")));
                q.put("userid", String.valueOf(num(addApplicantAsWorker(owner, g, g.has("kind") ? 5 : 2), "id")));
                JsonObject data = enroll(owner, q).getAsJsonObject("data");
                if (num(data, "suc") == 0) {
                    return reply(-1, str(data.getAsJsonArray("items").get(0).getAsJsonObject(), "msg"));
                }
                g.addProperty("state", 9);
                return reply(1, "报名成功");
            }
            case "sworker/handleGongyou":
            case "sworker/addCgongyou": {
                List<String> ids = csv(p.getOrDefault("baomingid", ""));
                List<JsonObject> got = select("recruitenrolls", e -> num(e, "owner") == num(owner, "id") && ids.contains(String.valueOf(num(e, "id"))));
                if (got.isEmpty()) {
                    return reply(-1, "请选择工友");
                }
                int state = toInt(p.get("state"));
                for (JsonObject e : got) {
                    if (path.endsWith("addCgongyou")) {
                        addApplicantAsWorker(owner, e, 6); // 我发布的
                    } else if (state == 2) {
                        mData.getAsJsonArray("recruitenrolls").remove(e);
                    } else {
                        e.addProperty("state", 1);
                        e.addProperty("remark", p.getOrDefault("remark", ""));
                    }
                }
                return reply(1, "操作成功");
            }
            // ---- workers (register, edit, list, delete, detail, notes, head photo)
            case "scommon/upimg": {
                String name = p.getOrDefault("name", "");
                if (!files.containsKey(name)) {
                    return reply(-1, "请选择要上传的图片");
                }
                JsonObject r = reply(1, "上传成功");
                r.addProperty("imgpath", store(files.get(name), p.get(name + ".filename")));
                return r;
            }
            case "sworker/addworker":
                return addWorker(owner, p);
            case "sworker/getgongyoulist":
                return workerList(owner, p);
            case "sworker/delWorker": {
                int suc = 0;
                int fail = 0;
                for (String id : csv(p.get("userid"))) {
                    // a worker in an enrolment (enrolled, interviewed, entered) stays
                    JsonObject w = worker(owner, toInt(id));
                    if (w == null || Arrays.asList(2, 7, 4).contains(num(w, "status"))) {
                        fail++;
                    } else {
                        mData.getAsJsonArray("workers").remove(w);
                        suc++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("suc", suc);
                data.addProperty("fail", fail);
                return reply(1, "", data);
            }
            case "sworker/workerinfo":
                return workerInfo(owner, toInt(p.get("userid")));
            case "sworker/addusersrecord": {
                JsonObject w = worker(owner, toInt(p.get("userid")));
                String content = p.getOrDefault("content", "").trim();
                if (w == null || content.isEmpty()) {
                    return reply(-1, w == null ? "工友不存在" : "请填写备注内容");
                }
                JsonObject r = new JsonObject();
                r.addProperty("companyname", str(owner, "mendianname"));
                r.addProperty("name", str(me, "truename").isEmpty() ? str(owner, "truename") : str(me, "truename"));
                r.addProperty("addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                r.addProperty("content", content);
                JsonArray records = new JsonArray();
                records.add(r);
                if (w.has("records")) {
                    records.addAll(w.getAsJsonArray("records"));
                }
                w.add("records", records);
                return reply(1, "添加成功");
            }
            case "sworker/index": {
                List<JsonObject> workers = select("workers", w -> num(w, "owner") == num(owner, "id"));
                JsonObject data = countStates(workers, "addtime");
                data.addProperty("registed", count(workers, 1));
                data.addProperty("receive", select("recruitenrolls", e -> num(e, "owner") == num(owner, "id")).size());
                return reply(1, "", data);
            }
            case "sworker/baomingindex": {
                JsonObject data = countStates(select("enrolls", e -> num(e, "owner") == num(owner, "id")), "updatetime");
                data.addProperty("list", select("checklists", c -> num(c, "owner") == num(owner, "id")
                        && num(c, "songren_fanfei_status") == 0).size());
                data.addProperty("reprice", select("reprices", r -> num(r, "owner") == num(owner, "id") && num(r, "status") == 0).size()); // AA5
                return reply(1, "", data);
            }
            // enrolment management, name lists and ratings
            case "sworker/baominglist":
                return enrollList(owner, p);
            case "sworker/cancelbaoming":
                return changeEnrolls(owner, p.get("baomingids"), e -> num(e, "status") == 2 || num(e, "status") == 7,
                        e -> { e.addProperty("status", 10); e.addProperty("cause", toInt(p.get("cause"))); });
            case "sworker/delbaoming":
                return changeEnrolls(owner, p.get("baomingids"), e -> num(e, "status") == 5 || num(e, "status") == 10,
                        e -> mData.getAsJsonArray("enrolls").remove(e));
            case "sworker/selectbaoming":
                return enroll(owner, p);
            case "sworker/adduserbaoming":
                return enrollNewWorker(owner, p);
            case "sworker/workerbyzhaopin":
                return workersForPost(owner, p);
            case "sworker/duimingdan":
                return checkLists(owner, p);
            case "sworker/songmingdaninfo":
                return checkListInfo(owner, p);
            case "sworker/duimingdanconfirm":
                return confirmCheckList(owner, toInt(p.get("id")));
            case "scommon/saveComment":
                return saveComment(owner, p);
            case "scommon/receive":
                return pageC(select("comments", c -> num(c, "to") == num(owner, "id")), p);
            case "scommon/give":
                return pageC(select("comments", c -> num(c, "from") == num(owner, "id")), p);
            case "scommon/commentFromworks":
                return pageC(select("workercomments", c -> num(c, "owner") == num(owner, "id")), p);
            case "scommon/waitSongren":
                return pageC(select("checklists", c -> num(c, "owner") == num(owner, "id")
                        && num(c, "songren_fanfei_status") != 0 && num(c, "sr_comment_status") == 1), p);
            case "sfinance/recordlist": {
                String payType = p.getOrDefault("paytype", "-1");
                String state = p.getOrDefault("state", "-1");
                String oppsite = p.getOrDefault("mendianname", "");
                return pageA(select("deals", d -> num(d, "owner") == num(owner, "id")
                        && (payType.isEmpty() || payType.equals("-1") || payType.equals(String.valueOf(num(d, "paytype"))))
                        && (state.isEmpty() || state.equals("-1") || state.equals(String.valueOf(num(d, "state"))))
                        && str(d.getAsJsonObject("oppsite"), "mendianname").contains(oppsite)), p.get("p"));
            }
            // ---- finance (records, report, activity funds, frozen funds, bank cards, withdrawal)
            case "sfinance/recordcount": {
                List<JsonObject> deals = select("deals", d -> num(d, "owner") == num(owner, "id"));
                JsonObject data = new JsonObject();
                data.addProperty("total", deals.size());
                data.addProperty("fanfei", deals.stream().filter(d -> num(d, "paytype") == 3).count());
                data.addProperty("withdrawal", deals.stream().filter(d -> num(d, "paytype") == 2).count());
                data.addProperty("undo", deals.stream().filter(d -> num(d, "paytype") == 5).count());
                return reply(1, "", data);
            }
            case "sfinance/recordinfo": {
                List<JsonObject> deal = select("deals", d -> num(d, "owner") == num(owner, "id")
                        && num(d, "fanliid") == toInt(p.get("fanliid")) && str(d, "bianhao").equals(p.getOrDefault("bianhao", "")));
                if (deal.isEmpty()) {
                    return reply(-1, "记录不存在");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : deal.get(0).has("details") ? deal.get(0).getAsJsonArray("details") : new JsonArray()) {
                    rows.add(e.getAsJsonObject());
                }
                return pageA(rows, p.get("p"));
            }
            case "sfinance/fanliform": {
                String company = p.getOrDefault("company", "");
                String job = p.getOrDefault("zhaopinname", "");
                List<JsonObject> rows = select("reports", r -> num(r, "owner") == num(owner, "id")
                        && str(r, "companyname").contains(company) && str(r, "fabuname").contains(job));
                JsonObject r = pageA(rows, p.get("p"));
                r.getAsJsonObject("data").addProperty("paytotal", rows.stream().mapToDouble(o -> o.get("pay").getAsDouble()).sum());
                return r;
            }
            case "sfinance/huodong": {
                int status = toInt(p.get("status"));
                return pageA(select("activities", a -> num(a, "owner") == num(owner, "id")
                        && (status == 0 || (status == 1) == (num(a, "plusminus") == 1))), p.get("p"));
            }
            case "sfinance/dongjie":
                return pageA(select("frozen", f -> num(f, "owner") == num(owner, "id")), p.get("p"));
            case "sfinance/bankCardList": {
                JsonObject r = reply(1, "");
                r.add("items", cards(owner).deepCopy());
                return r;
            }
            case "sfinance/sendCode":
                if (!checkCaptcha(p)) {
                    return reply(-1, "图片验证码错误");
                }
                sendSms(str(owner, "mobile"));
                return reply(1, "验证码已发送");
            case "sfinance/addBankCard":
                return addBankCard(owner, p);
            case "sfinance/setWithdrawPass":
            case "sfinance/modifyWithdrawPass": {
                String pass = p.getOrDefault("passwd", "");
                if (pass.isEmpty() || path.endsWith("modifyWithdrawPass") && !pass.equals(p.get("repasswd"))) {
                    return reply(-1, pass.isEmpty() ? "请输入提现密码" : "两次密码输入不一致");
                }
                if (!useSms(str(owner, "mobile"), p.get("code"))) {
                    return reply(-1, "验证码错误");
                }
                owner.addProperty("withdrawpass", pass);
                return reply(1, "设置成功");
            }
            case "sfinance/delBankCard":
            case "sfinance/setDefaultBank": {
                JsonObject card = card(owner, toInt(p.get("id")));
                if (card == null) {
                    return reply(-1, "银行卡不存在");
                }
                if (path.equals("sfinance/delBankCard")) {
                    cards(owner).remove(card);
                    return reply(1, "解绑成功");
                }
                for (JsonElement c : cards(owner)) {
                    c.getAsJsonObject().addProperty("isdefault", c == card ? 1 : 0);
                }
                return reply(1, "设置成功");
            }
            case "sfinance/index": { // FinanceFragment: flags and amounts; idcard state mapped to the withdraw screens' 3 = verified
                // (1 while a verified ID awaits the broker's confirmation, scommon/confirmIdcard)
                JsonObject data = new JsonObject();
                data.addProperty("isrenzheng", num(owner, "isidcard") != 1 ? num(owner, "isidcard") : owner.has("idconfirm") && num(owner, "idconfirm") == 0 ? 1 : 3);
                data.addProperty("isset", owner.has("withdrawpass") ? 1 : 0);
                data.addProperty("isbank", cards(owner).size() > 0 ? 1 : 0);
                for (String k : new String[]{"zhanghumoney", "transmoney", "balanceblocked", "huodongmoney_sr", "fanfeimoney"}) {
                    data.addProperty(k, money(str(owner, k)));
                }
                return reply(1, "", data);
            }
            case "sfinance/savewithDraw":
                return withdraw(owner, p);
            case "sfinance/transferAccount": { // moves the transferable amount into the account balance
                double money = money(p.get("money")), left = money(str(owner, "transmoney"));
                if (money <= 0 || money > left) {
                    return reply(-1, money <= 0 ? "转账金额必须大于零" : "余额不足");
                }
                owner.addProperty("transmoney", left - money);
                owner.addProperty("zhanghumoney", money(str(owner, "zhanghumoney")) + money);
                return reply(1, "转账成功");
            }
            // home tab, messages, ads, feedback, reprice, service factories (helper AA5)
            case "scommon/jiamengLiuyan": {
                String mobile = p.getOrDefault("mobile", "");
                if (p.getOrDefault("linkman", "").isEmpty() || !mobile.matches("1\\d{10}")) {
                    return reply(-1, "请填写姓名和正确的手机号码");
                }
                JsonObject e = new JsonObject();
                e.addProperty("owner", num(owner, "id"));
                for (String k : new String[]{"linkman", "mobile", "addr", "email", "content", "source"}) {
                    e.addProperty(k, p.getOrDefault(k, ""));
                }
                mData.getAsJsonArray("enquiries").add(e);
                return reply(1, "提交成功");
            }
            case "scommon/fankui": {
                String text = p.getOrDefault("text", "").trim();
                if (text.isEmpty()) {
                    return reply(-1, "请输入反馈内容");
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", mNextId++);
                f.addProperty("mendianname", str(owner, "mendianname"));
                f.addProperty("addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                f.addProperty("text", text);
                f.addProperty("answer", "");
                f.addProperty("state", 0);
                mData.getAsJsonArray("feedbacks").add(f);
                return reply(1, "感谢您的反馈");
            }
            case "scommon/fankuiList": {
                // s "" every feedback, newest first; s "1" the adopted ones. Paged as items + pagecount at the top
                boolean adopted = "1".equals(p.get("s"));
                List<JsonObject> list = select("feedbacks", f -> !adopted || num(f, "state") == 1);
                java.util.Collections.reverse(list);
                JsonObject r = pageA(list, p.get("p")).getAsJsonObject("data");
                JsonObject out = reply(1, "");
                out.addProperty("pagecount", num(r.getAsJsonObject("page"), "pagecount"));
                out.add("items", r.get("items"));
                return out;
            }
            case "sworker/reprice": {
                int status = toInt(p.get("status"));
                // status 0 asks for the pending requests, 1 for the handled ones (each 1 agreed or 2 refused)
                return pageA(select("reprices", r -> num(r, "owner") == num(owner, "id") && (num(r, "status") == 0) == (status == 0)), p.get("p"));
            }
            case "sworker/confirmreprice": {
                // agreeing needs the recruiter's account to cover the new fees, else the request is refused (-5)
                List<String> ids = Arrays.asList(p.getOrDefault("repriceid", "").split(","));
                int agree = toInt(p.get("isagree"));
                List<JsonObject> picked = select("reprices", r -> num(r, "owner") == num(owner, "id") && num(r, "status") == 0
                        && ids.contains(String.valueOf(num(r, "id"))));
                if (picked.isEmpty() || (agree != 1 && agree != 2)) {
                    return reply(-1, "改价申请不存在或已处理");
                }
                boolean refused = false;
                for (JsonObject r : picked) {
                    boolean broke = agree == 1 && num(r, "balance") < num(r, "new_pay1") * r.getAsJsonArray("users").size();
                    refused |= broke;
                    r.addProperty("status", broke ? 2 : agree);
                }
                return refused ? reply(-5, "招聘方资金不足,改价申请已拒绝") : reply(1, agree == 1 ? "已同意改价" : "已拒绝改价");
            }
            case "scommon/addFuwuCompany": {
                String company = p.getOrDefault("company", "").trim();
                if (company.isEmpty()) {
                    return reply(-1, "请输入服务工厂名称");
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", mNextId++);
                f.addProperty("mendianid", num(owner, "mendianid"));
                f.addProperty("mendianname", str(owner, "mendianname"));
                f.addProperty("companyname", company);
                f.addProperty("addtime", today());
                mData.getAsJsonArray("factories").add(f);
                JsonObject r = reply(1, "添加成功");
                r.addProperty("id", num(f, "id"));
                return r;
            }
            case "scommon/delFuwuCompany": {
                for (Iterator<JsonElement> it = mData.getAsJsonArray("factories").iterator(); it.hasNext(); ) {
                    JsonObject f = it.next().getAsJsonObject();
                    if (num(f, "id") == toInt(p.get("id")) && num(f, "mendianid") == num(owner, "mendianid")) {
                        it.remove();
                        return reply(1, "删除成功");
                    }
                }
                return reply(-1, "服务工厂不存在");
            }
            // ---- broker certification payment (a purchase: only the balance pays here; Alipay/WeChat orders stay unpaid until billing says so)
            case "sagent/getAgentInfo": {
                int money = num(mData.getAsJsonObject("agent"), "money");
                JsonObject data = new JsonObject();
                data.addProperty("status", num(owner, "agentstatus")); // 0 unpaid, 1 paid and under audit, 2 passed
                data.addProperty("bianhao", str(owner, "agentbianhao"));
                data.addProperty("truename", str(owner, "truename"));
                data.addProperty("face", str(owner, "face"));
                data.addProperty("money", money);
                data.addProperty("money_str", money + "元");
                data.addProperty("addtime", str(owner, "agenttime"));
                data.addProperty("isenough", money(str(owner, "zhanghumoney")) >= money ? 1 : 0);
                return reply(1, "", data);
            }
            case "sagent/dobuy": {
                int money = num(mData.getAsJsonObject("agent"), "money");
                double balance = money(str(owner, "zhanghumoney"));
                boolean fromBalance = toInt(p.get("paytype")) == 1;
                if (num(owner, "agentstatus") != 0) {
                    return reply(-1, "您已付款,请等待审核");
                }
                if (p.getOrDefault("truename", "").trim().isEmpty() || !p.getOrDefault("mobile", "").matches("1\\d{10}")) {
                    return reply(-1, "请填写姓名和正确的手机号码");
                }
                if (fromBalance && balance < money) {
                    return reply(-1, "账户余额不足");
                }
                JsonObject data = new JsonObject();
                data.addProperty("bianhao", "RZ" + LocalDate.now().toString().replace("-", "") + mNextId++);
                data.addProperty("chongzhimoney", money);
                if (fromBalance) {
                    owner.addProperty("zhanghumoney", balance - money);
                    owner.addProperty("agentstatus", 1);
                    owner.addProperty("agentbianhao", str(data, "bianhao"));
                    owner.addProperty("agenttime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                }
                return reply(1, fromBalance ? "支付成功" : "", data);
            }
            // ---- ID check before a withdrawal: the ID photo on file, and the broker confirming a verified one
            case "scommon/idcardList": {
                JsonObject card = aptitude(owner).getAsJsonObject("idcard");
                if (card == null) {
                    return reply(-1, "您还未上传身份证照片");
                }
                JsonObject r = reply(1, "");
                r.add("item", card.deepCopy());
                return r;
            }
            case "scommon/confirmIdcard":
                if (num(owner, "isidcard") != 1) {
                    return reply(-1, "身份信息尚未通过审核");
                }
                owner.addProperty("idconfirm", 1);
                return reply(1, "身份信息已确认");
            case "szhaopin/zhaopinpush": { // the post a type-4 push names
                JsonObject r = recruit(toInt(p.get("id")));
                if (r == null || num(r, "state") != 1 || num(r, "passed") != 1) {
                    return reply(-1, "该招聘已停止");
                }
                return reply(1, "", recruitsOut(Arrays.asList(r)).get(0));
            }
            case "sworker/customerduimingdan": { // a connected call to customer service about a name list
                JsonObject c = checkList(owner, toInt(p.get("id")));
                if (c == null) {
                    return reply(-1, "名单不存在");
                }
                c.addProperty("customercalls", num(c, "customercalls") + 1);
                return reply(1, "");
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
        JsonArray hall = new JsonArray(); // the grab hall's unclaimed workers, as sgrab/gongyouList lists them
        for (JsonObject g : select("grabs", g -> num(g, "grabber") == 0)) {
            hall.add(grabOut(g));
        }
        data.add("gongyoulist", hall);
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

    /** the city (second level of regions) whose centre is nearest the fix, within 100 km */
    private JsonObject dingwei(double lat, double lng) {
        JsonObject best = null;
        double bestKm = 100;
        for (JsonElement pe : mData.getAsJsonArray("regions")) {
            for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("sons")) {
                JsonObject c = ce.getAsJsonObject();
                double dy = (toDouble(str(c, "lat")) - lat) * 111.2;
                double dx = (toDouble(str(c, "lng")) - lng) * 111.2 * Math.cos(Math.toRadians(lat));
                if (Math.hypot(dx, dy) < bestKm) { // NaN (no fix, or a city without a centre) never is
                    bestKm = Math.hypot(dx, dy);
                    best = c;
                }
            }
        }
        if (best == null) {
            return reply(-1, "定位失败");
        }
        JsonObject location = new JsonObject();
        location.addProperty("id", num(best, "id"));
        location.addProperty("name", str(best, "name"));
        location.addProperty("firstletter", str(best, "firstletter"));
        JsonObject r = reply(1, "");
        r.add("location", location);
        return r;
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

    // ---- finance
    private JsonArray cards(JsonObject owner) {
        if (!owner.has("cards")) {
            owner.add("cards", new JsonArray());
        }
        return owner.getAsJsonArray("cards");
    }

    private JsonObject card(JsonObject owner, int id) {
        for (JsonElement c : cards(owner)) {
            if (num(c.getAsJsonObject(), "id") == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** adds (id 0) or edits a card with the SMS code sent to the owner's mobile; the first add may set the withdraw password */
    private JsonObject addBankCard(JsonObject owner, Map<String, String> p) {
        String number = p.getOrDefault("card_number", "");
        if (!number.matches("\\d{12,19}")) {
            return reply(-1, "请输入正确的卡号");
        }
        if (!useSms(str(owner, "mobile"), p.get("code"))) {
            return reply(-1, "验证码错误");
        }
        int id = toInt(p.get("id"));
        JsonObject card = id == 0 ? new JsonObject() : card(owner, id);
        if (card == null) {
            return reply(-1, "银行卡不存在");
        }
        if (p.containsKey("passwd")) {
            owner.addProperty("withdrawpass", p.get("passwd"));
        }
        if (id == 0) {
            card.addProperty("id", mNextId++);
            card.addProperty("isdefault", cards(owner).size() == 0 ? 1 : 0);
            cards(owner).add(card);
        }
        card.addProperty("card_number", number);
        card.addProperty("name", p.getOrDefault("name", ""));
        card.addProperty("bank", p.getOrDefault("bank", ""));
        return reply(1, id == 0 ? "添加成功" : "修改成功");
    }

    /** withdraws to one of the owner's cards with the withdraw password; records a withdrawal deal (paytype 2) and lowers the balance */
    private JsonObject withdraw(JsonObject owner, Map<String, String> p) {
        double money = money(p.get("money")), balance = money(str(owner, "zhanghumoney"));
        if (!owner.has("withdrawpass") || !str(owner, "withdrawpass").equals(p.get("passwd"))) {
            return reply(-1, "提现密码错误");
        }
        if (money <= 0 || money > balance) {
            return reply(-1, money <= 0 ? "提现金额必须大于零" : "余额不足");
        }
        String number = p.getOrDefault("card_number", "");
        boolean mine = false;
        for (JsonElement c : cards(owner)) {
            mine |= str(c.getAsJsonObject(), "card_number").equals(number);
        }
        if (!mine) {
            return reply(-1, "请选择银行卡");
        }
        owner.addProperty("zhanghumoney", balance - money);
        JsonObject d = new JsonObject();
        d.addProperty("owner", num(owner, "id"));
        d.addProperty("fanliid", mNextId++);
        d.addProperty("bianhao", "TX" + System.currentTimeMillis());
        d.addProperty("paytype", 2);
        d.addProperty("updatetime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        d.addProperty("pay", money);
        d.addProperty("pingtaipay", 0);
        d.addProperty("faqiname", str(owner, "truename"));
        d.addProperty("state", 0);
        d.addProperty("description", p.getOrDefault("remark", "").isEmpty() ? "提现" : p.get("remark"));
        d.addProperty("plusminus", 2);
        d.addProperty("showpurse", 0);
        for (String k : new String[]{"bank", "name", "card_number"}) {
            d.addProperty(k, p.getOrDefault(k, ""));
        }
        JsonObject oppsite = new JsonObject();
        oppsite.addProperty("mendianname", "");
        d.add("oppsite", oppsite);
        mData.getAsJsonArray("deals").add(d);
        return reply(1, "提现申请已提交");
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- enrolments, name lists, ratings

    private static final String[] ENROLL_STATES = {"2", "已报名", "7", "已面试通过", "4", "已入职", "5", "已离职", "10", "未成功入职"};

    private JsonObject enrollList(JsonObject owner, Map<String, String> p) {
        List<String> states = csv(p.get("status"));
        List<String> money = csv(p.get("fanfeistate"));
        String company = p.getOrDefault("company", "");
        String recruit = p.getOrDefault("zhaopinname", "");
        String key = p.getOrDefault("keywords", "");
        List<JsonObject> list = select("enrolls", e -> num(e, "owner") == num(owner, "id")
                && (states.isEmpty() || states.contains(str(e, "status")))
                && (money.isEmpty() || money.contains(str(e, "fanfei")))
                && str(e, "companyname").contains(company) && str(e, "fabuname").contains(recruit)
                && (str(e, "truename") + str(e, "companyname") + str(e, "fabuname")).contains(key)
                && inTime(str(e, "updatetime"), p.get("time")));
        JsonObject r = pageA(list, p.get("p"));
        for (JsonElement e : r.getAsJsonObject("data").getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("state", num(o, "status"));
            List<String> names = Arrays.asList(ENROLL_STATES);
            int i = names.indexOf(str(o, "status"));
            o.addProperty("state_str", i < 0 ? "" : names.get(i + 1));
        }
        return r;
    }

    /** applies the change to each of the caller's enrolments in the id list that the rule allows; counts both */
    private JsonObject changeEnrolls(JsonObject owner, String ids, Predicate<JsonObject> allowed,
            java.util.function.Consumer<JsonObject> change) {
        int suc = 0;
        List<String> list = csv(ids);
        for (JsonObject e : select("enrolls", e -> num(e, "owner") == num(owner, "id") && list.contains(str(e, "id"))
                && allowed.test(e))) {
            change.accept(e);
            suc++;
        }
        if (list.isEmpty()) {
            return reply(-1, "请选择工友");
        }
        JsonObject data = new JsonObject();
        data.addProperty("suc", suc);
        data.addProperty("fail", list.size() - suc);
        return reply(1, "", data);
    }

    /** enrols the caller's workers into a recruitment; one already enrolled in it and not yet out fails with a reason */
    private JsonObject enroll(JsonObject owner, Map<String, String> p) {
        int zid = toInt(p.get("id"));
        List<JsonObject> r = select("recruits", x -> num(x, "id") == zid);
        if (r.isEmpty()) {
            return reply(-1, "请选择岗位");
        }
        JsonArray items = new JsonArray();
        int suc = 0;
        for (String uid : csv(p.get("userid"))) {
            List<JsonObject> w = select("workers", x -> num(x, "owner") == num(owner, "id") && str(x, "id").equals(uid));
            boolean twice = !select("enrolls", e -> num(e, "owner") == num(owner, "id") && str(e, "userid").equals(uid)
                    && num(e, "zhaopinid") == zid && (num(e, "status") == 2 || num(e, "status") == 7 || num(e, "status") == 4)).isEmpty();
            if (w.isEmpty() || twice) {
                JsonObject err = new JsonObject();
                err.addProperty("id", toInt(uid));
                for (String k : new String[]{"name", "sex", "age", "mobile", "idcard"}) {
                    err.addProperty(k, w.isEmpty() ? "" : str(w.get(0), k));
                }
                err.addProperty("msg", w.isEmpty() ? "工友不存在" : "该工友已报名此岗位");
                items.add(err);
                continue;
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", mNextId++);
            e.addProperty("owner", num(owner, "id"));
            e.addProperty("userid", toInt(uid));
            e.addProperty("truename", str(w.get(0), "name"));
            e.addProperty("sex", str(w.get(0), "sex"));
            e.addProperty("age", num(w.get(0), "age"));
            e.addProperty("zhaopinid", zid);
            e.addProperty("companyname", str(r.get(0), "company"));
            e.addProperty("fabuname", str(r.get(0), "title"));
            e.addProperty("fanfei", num(r.get(0), "isfanfei"));
            e.addProperty("status", 2);
            e.addProperty("updatetime", LocalDate.now() + " 00:00:00");
            mData.getAsJsonArray("enrolls").add(e);
            w.get(0).addProperty("status", 2); // the worker shows as enrolled (已报名) in my workers
            suc++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("suc", suc);
        data.addProperty("fail", items.size());
        data.add("items", items);
        return reply(1, "", data);
    }

    private JsonObject checkLists(JsonObject owner, Map<String, String> p) {
        int state = p.containsKey("status") ? toInt(p.get("status")) : -1;
        String company = p.getOrDefault("company", "");
        String recruit = p.getOrDefault("zhaopinname", "");
        JsonObject r = pageA(select("checklists", c -> num(c, "owner") == num(owner, "id")
                && (state == -1 || num(c, "songren_fanfei_status") == state) && str(c, "company_name").contains(company)
                && str(c, "zhaopin_mendianname").contains(recruit) && inTime(str(c, "addtime"), p.get("time"))), p.get("p"));
        for (JsonElement e : r.getAsJsonObject("data").getAsJsonArray("items")) {
            e.getAsJsonObject().remove("people");
        }
        return r;
    }

    private JsonObject checkList(JsonObject owner, int id) {
        List<JsonObject> l = select("checklists", c -> num(c, "owner") == num(owner, "id") && num(c, "id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** the workers of a name list; fanfeistatus 3 all, 5 paid, 4 unpaid; usersstatus 0 all, 1 qualified, 2 not */
    private JsonObject checkListInfo(JsonObject owner, Map<String, String> p) {
        JsonObject c = checkList(owner, toInt(p.get("id")));
        if (c == null) {
            return reply(-1, "名单不存在");
        }
        int money = toInt(p.get("fanfeistatus"));
        int users = toInt(p.get("usersstatus"));
        List<JsonObject> people = new ArrayList<>();
        int paid = 0;
        for (JsonElement e : c.getAsJsonArray("people")) {
            JsonObject w = e.getAsJsonObject();
            paid += num(w, "fanfei");
            if ((money != 5 && money != 4 || num(w, "fanfei") == (money == 5 ? 1 : 0))
                    && (users == 0 || num(w, "hege") == users)) {
                people.add(w);
            }
        }
        JsonObject r = pageA(people, p.get("p"));
        r.getAsJsonObject("data").addProperty("yifan", paid);
        return r;
    }

    private JsonObject confirmCheckList(JsonObject owner, int id) {
        JsonObject c = checkList(owner, id);
        if (c == null || num(c, "songren_fanfei_status") != 0) {
            return reply(-1, c == null ? "名单不存在" : "该名单已确认");
        }
        // a credit list is settled within 3 working days (返费中); another is paid at once (已返费)
        c.addProperty("songren_fanfei_status", num(c, "isxinyong") == 1 ? 1 : 2);
        c.addProperty("fanfeistatus", num(c, "isxinyong") == 1 ? "返费中" : "已返费");
        return reply(1, "确认成功");
    }

    /** a rating of a confirmed name list's recruiter (sr_comment_status 1 pending, 2 rated); each earns the broker 5 points */
    private JsonObject saveComment(JsonObject owner, Map<String, String> p) {
        JsonObject c = checkList(owner, toInt(p.get("id")));
        int[] points = {toInt(p.get("point1")), toInt(p.get("point2")), toInt(p.get("point3"))};
        if (c == null || num(c, "songren_fanfei_status") == 0 || num(c, "sr_comment_status") != 1) {
            return reply(-1, c == null ? "名单不存在" : "该名单暂不能评价");
        }
        if (Arrays.stream(points).anyMatch(x -> x < 1 || x > 5)) {
            return reply(-1, "请评价1到5分");
        }
        c.addProperty("sr_comment_status", 2);
        JsonObject comment = new JsonObject();
        comment.addProperty("from", num(owner, "id"));
        comment.addProperty("to", num(c, "zhaopin_uid"));
        comment.addProperty("fromname", str(owner, "mendianname"));
        comment.addProperty("toname", str(c, "zhaopin_mendianname"));
        comment.addProperty("level", str(owner, "level_name"));
        comment.addProperty("iszhiying", num(owner, "iszhiying"));
        comment.addProperty("average", (points[0] + points[1] + points[2]) / 3);
        for (int i = 0; i < 3; i++) {
            comment.addProperty("point" + (i + 1), points[i]);
        }
        comment.addProperty("addtime", LocalDate.now() + " 00:00:00");
        mData.getAsJsonArray("comments").add(comment);
        int total = num(owner, "points") + 5;
        owner.addProperty("points", total);
        JsonObject r = reply(1, "评价成功");
        r.addProperty("point", 5);
        for (JsonElement e : mData.getAsJsonArray("levels")) {
            if (num(e.getAsJsonObject(), "points") > total) {
                r.addProperty("diff", num(e.getAsJsonObject(), "points") - total);
                r.addProperty("nextlevel", str(e.getAsJsonObject(), "name"));
                break;
            }
        }
        r.addProperty("left_comment_num", select("checklists", x -> num(x, "owner") == num(owner, "id")
                && num(x, "songren_fanfei_status") != 0 && num(x, "sr_comment_status") == 1).size());
        return r;
    }

    /** paging shape C: top-level recordcount, pagecount, items; keys "page" and "pagesize" */
    private static JsonObject pageC(List<JsonObject> all, Map<String, String> p) {
        int size = Math.max(1, toInt(p.getOrDefault("pagesize", "20")));
        int page = Math.max(1, toInt(p.get("page")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i).deepCopy());
        }
        JsonObject r = reply(1, "");
        r.addProperty("recordcount", all.size());
        r.addProperty("pagecount", (all.size() + size - 1) / size);
        r.add("items", items);
        return r;
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        for (String v : (s == null ? "" : s).split(",")) {
            if (!v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        return out;
    }

    /** whether a "yyyy-MM-dd ..." time falls in a "y-M-d,y-M-d" range; an empty range takes all */
    private static boolean inTime(String time, String range) {
        String[] r = range == null ? new String[0] : range.split(",");
        if (r.length != 2 || time.length() < 10) {
            return true;
        }
        LocalDate t = LocalDate.parse(time.substring(0, 10));
        return !t.isBefore(date(r[0])) && !t.isAfter(date(r[1]));
    }

    private static LocalDate date(String ymd) {
        String[] a = ymd.trim().split("-");
        return LocalDate.of(toInt(a[0]), toInt(a[1]), toInt(a[2]));
    }

    // ---- workers
    private static final String[] WORKER_STATES = {"1", "已登记", "2", "已报名", "7", "已面试通过", "4", "已入职", "5", "已离职", "10", "未成功入职"};
    private static final String[] WORKER_SOURCES = {"1", "我登记的", "2", "抢工友来的", "3", "推广来的", "5", "我接单的", "6", "我发布的"};

    private static String label(String[] pairs, int code) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i].equals(String.valueOf(code))) {
                return pairs[i + 1];
            }
        }
        return "";
    }

    private JsonObject worker(JsonObject owner, int id) {
        List<JsonObject> l = select("workers", w -> num(w, "owner") == num(owner, "id") && num(w, "id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** the same call adds and edits (ChangePeopleActivity sends no id): this owner's worker with the ID card (else mobile) is updated */
    private JsonObject addWorker(JsonObject owner, Map<String, String> p) {
        String idcard = p.getOrDefault("idcard", "").trim();
        String mobile = p.getOrDefault("mobile", "").trim();
        if (p.getOrDefault("name", "").trim().isEmpty() || !mobile.matches("1\\d{10}")) {
            return reply(-1, "请填写工友姓名和正确的手机号码");
        }
        if (regionPath(toInt(p.get("s_area"))).size() != 3) {
            return reply(-1, "请选择户籍所在地区");
        }
        List<JsonObject> same = select("workers", w -> num(w, "owner") == num(owner, "id")
                && (idcard.isEmpty() ? str(w, "mobile").equals(mobile) : str(w, "idcard").equals(idcard)));
        JsonObject w = same.isEmpty() ? new JsonObject() : same.get(0);
        if (same.isEmpty()) {
            w.addProperty("id", mNextId++);
            w.addProperty("owner", num(owner, "id"));
            w.addProperty("status", 1);
            w.addProperty("source", 1);
            w.addProperty("addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            mData.getAsJsonArray("workers").add(w);
        }
        for (String k : new String[]{"name", "mobile", "idcard", "sex", "birth", "listaddress", "note", "hopem", "hopework", "gongyou_face_img"}) {
            w.addProperty(k, p.getOrDefault(k, "").trim());
        }
        for (String k : new String[]{"s_province", "s_city", "s_area", "qs_province", "qs_city", "qs_area", "hopeworkid"}) {
            w.addProperty(k, toInt(p.get(k)));
        }
        String birth = str(w, "birth");
        w.addProperty("age", birth.matches("\\d{4}-\\d{2}-\\d{2}") ? java.time.Period.between(LocalDate.parse(birth), LocalDate.now()).getYears() : 0);
        // recommended posts: open recruitments in the worker's city (residence, else domicile)
        int city = num(w, "qs_city") != 0 ? num(w, "qs_city") : num(w, "s_city");
        List<JsonObject> path = regionPath(city);
        JsonObject area = new JsonObject();
        area.addProperty("id", city);
        area.addProperty("name", path.isEmpty() ? "" : str(path.get(path.size() - 1), "name"));
        JsonArray items = new JsonArray();
        for (JsonObject r : select("recruits", r -> num(r, "cityid") == city && num(r, "state") == 1)) {
            items.add(r.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("city", area);
        data.add("item", items);
        return reply(1, same.isEmpty() ? "添加成功" : "修改成功", data);
    }

    /** filters: time "from,to", age "a-b" (or "a": from a up), sex, source and status as csv, keywords in name/mobile/ID card */
    private JsonObject workerList(JsonObject owner, Map<String, String> p) {
        String[] age = p.getOrDefault("age", "").split("-");
        String sex = p.getOrDefault("sex", "");
        List<String> sources = csv(p.get("source"));
        List<String> states = csv(p.get("status"));
        String key = p.getOrDefault("keywords", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : select("workers", w -> num(w, "owner") == num(owner, "id") && inTime(str(w, "addtime"), p.get("time"))
                && (age[0].isEmpty() || (num(w, "age") >= toInt(age[0]) && (age.length < 2 || num(w, "age") <= toInt(age[1]))))
                && (sex.isEmpty() || str(w, "sex").equals(sex))
                && (sources.isEmpty() || sources.contains(String.valueOf(num(w, "source"))))
                && (states.isEmpty() || states.contains(String.valueOf(num(w, "status"))))
                && (str(w, "name") + str(w, "mobile") + str(w, "idcard")).contains(key))) {
            rows.add(workerRow(w));
        }
        rows.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        return pageA(rows, p.get("p"));
    }

    private static JsonObject workerRow(JsonObject w) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "name", "sex", "age", "mobile", "addtime"}) {
            row.addProperty(k, str(w, k));
        }
        row.addProperty("state", num(w, "status"));
        row.addProperty("state_str", label(WORKER_STATES, num(w, "status")));
        row.addProperty("fromname", label(WORKER_SOURCES, num(w, "source")));
        return row;
    }

    private JsonObject workerInfo(JsonObject owner, int id) {
        JsonObject w = worker(owner, id);
        if (w == null) {
            return reply(-1, "工友不存在");
        }
        JsonObject d = w.deepCopy();
        d.addProperty("state", num(w, "status"));
        d.addProperty("state_str", label(WORKER_STATES, num(w, "status")));
        d.addProperty("sourcetype", num(w, "source"));
        d.addProperty("faceurl", str(w, "gongyou_face_img"));
        d.addProperty("salaryid", Arrays.asList(SALARIES).indexOf(str(w, "hopem")) + 1);
        String[] levels = {"province", "city", "area"};
        for (String pre : new String[]{"s_", "qs_"}) {
            List<JsonObject> path = regionPath(num(w, pre + "area"));
            StringBuilder full = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                String name = i < path.size() ? str(path.get(i), "name") : "";
                d.addProperty(pre + levels[i] + "_name", name);
                full.append(name);
            }
            d.addProperty(pre.equals("s_") ? "domicile" : "address", full + (pre.equals("s_") ? str(w, "listaddress") : ""));
        }
        // the post of the worker's latest enrolment
        List<JsonObject> enrolls = select("enrolls", e -> num(e, "owner") == num(owner, "id") && num(e, "userid") == id);
        if (!enrolls.isEmpty()) {
            int rid = num(enrolls.get(enrolls.size() - 1), "zhaopinid");
            for (JsonObject r : select("recruits", r -> num(r, "id") == rid)) {
                d.addProperty("title", str(r, "title"));
                d.addProperty("companyname", str(r, "company"));
                d.addProperty("contacter", str(r, "contacter").isEmpty() ? str(byId(num(r, "owner")), "truename") : str(r, "contacter"));
                d.addProperty("phone", str(r, "mobile"));
            }
        }
        // what happened to the worker, newest first: each enrolment's step (its status is the step's type), then the registration
        JsonArray dynamics = new JsonArray();
        enrolls.sort((a, b) -> str(b, "updatetime").compareTo(str(a, "updatetime")));
        for (JsonObject e : enrolls) {
            dynamics.add(dynamic(num(e, "status"), str(e, "updatetime"), owner, str(e, "companyname")));
        }
        dynamics.add(dynamic(num(w, "source") == 3 ? 13 : 1, str(w, "addtime"), owner, ""));
        d.add("dynamics", dynamics);
        return reply(1, "", d);
    }

    // ---------------------------------------------------------------- recruit detail, saved posts, orders, my posts

    private JsonObject recruit(int id) {
        List<JsonObject> l = select("recruits", r -> num(r, "id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** what the app reads of a post: the company under "companyname", its page and its spread page */
    private List<JsonObject> recruitsOut(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list) {
            JsonObject o = r.deepCopy();
            o.addProperty("companyname", str(r, "company"));
            o.addProperty("url", mBase + "szhaopin/show?id=" + num(r, "id"));
            o.addProperty("spread_url", mBase + "szhaopin/show?id=" + num(r, "id") + "&spread=1");
            o.addProperty("baoming", select("recruitenrolls", e -> num(e, "zhaopinid") == num(r, "id")).size());
            o.addProperty("no_deal_baoming", select("recruitenrolls", e -> num(e, "zhaopinid") == num(r, "id") && num(e, "state") == 0).size());
            // a post paying a return fee takes workers while the recruiter's funds cover one fee
            o.addProperty("moneymeet", num(r, "isfanfei") != 1 || money(str(r, "balance")) >= num(r, "pay1") + num(r, "glmonth") ? 1 : 0);
            o.addProperty("huangyeid", companyId(r));
            out.add(o);
        }
        return out;
    }

    private static JsonArray ids(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private JsonObject mark(JsonObject owner, String key, int id) {
        JsonObject r = recruit(id);
        if (r == null || num(r, "state") != 1 || num(r, "passed") != 1) {
            return reply(-1, "该招聘已停止");
        }
        boolean collect = key.equals("collects");
        if (ids(owner, key).contains(r.get("id"))) {
            return reply(-1, collect ? "已经收藏过了" : "已经接过这个单了");
        }
        ids(owner, key).add(num(r, "id"));
        return reply(1, collect ? "收藏成功" : "接单成功");
    }

    private List<JsonObject> myRecruits(JsonObject owner, String key) {
        List<JsonObject> out = recruitsOut(select("recruits", r -> num(r, "owner") == num(owner, "id") && str(r, "title").contains(key)));
        out.sort((a, b) -> str(b, "updatetime").compareTo(str(a, "updatetime")));
        return out;
    }

    private JsonObject grab(int id) {
        List<JsonObject> l = select("grabs", g -> num(g, "id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** a grabbed worker's time to call: an hour from the grab (the hall shows the time left to grab) */
    private static JsonObject grabOut(JsonObject g) {
        JsonObject o = g.deepCopy();
        long left = num(g, "grabber") == 0 ? num(g, "time") : 3600 - (System.currentTimeMillis() / 1000 - g.get("grabtime").getAsLong());
        o.addProperty("time", Math.max(0, left));
        o.addProperty("type", 1);
        return o;
    }

    private List<JsonObject> grabsOf(JsonObject owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : select("grabs", g -> num(g, "grabber") == num(owner, "id") && num(g, "state") != 9)) {
            out.add(grabOut(g));
        }
        for (JsonObject o : select("paidans", o -> num(o, "to") == num(owner, "id") && HELD.contains(num(o, "state")))) {
            out.add(orderOut(o));
        }
        return out;
    }

    /** states of an accepted order still in my list: not called yet, called, held back */
    private static final List<Integer> HELD = Arrays.asList(1, 2, 8);

    /** the worker a broker holds under this id: one grabbed from the hall (not yet enrolled), or an accepted order */
    private JsonObject held(JsonObject owner, int id) {
        JsonObject g = grab(id);
        if (g != null && num(g, "grabber") == num(owner, "id") && num(g, "state") != 9) {
            return g;
        }
        List<JsonObject> l = select("paidans", o -> num(o, "id") == id && num(o, "to") == num(owner, "id") && HELD.contains(num(o, "state")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** an order of the kind not yet acted on, sent to this broker (to 0: a pushed one nobody has received) */
    private JsonObject waiting(int id, int kind, int to) {
        List<JsonObject> l = select("paidans", o -> num(o, "id") == id && num(o, "kind") == kind && num(o, "to") == to && num(o, "state") == 0);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonArray orders(JsonObject owner, int kind) {
        JsonArray out = new JsonArray();
        for (JsonObject o : select("paidans", o -> num(o, "kind") == kind && num(o, "to") == num(owner, "id") && num(o, "state") == 0)) {
            out.add(orderOut(o));
        }
        return out;
    }

    /** an order as the lists read it: its type is its enrolment type (3 by city, 4 for a post); an accepted one has an hour to be called */
    private static JsonObject orderOut(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.addProperty("type", num(o, "enrolltype"));
        if (o.has("accepttime")) {
            out.addProperty("time", Math.max(0, 3600 - (System.currentTimeMillis() / 1000 - o.get("accepttime").getAsLong())));
        }
        return out;
    }

    /** an applicant goes into the store's own workers once (by ID card), from the given source */
    private JsonObject addApplicantAsWorker(JsonObject owner, JsonObject e, int source) {
        List<JsonObject> same = select("workers", w -> num(w, "owner") == num(owner, "id") && str(w, "idcard").equals(str(e, "idcard")));
        if (!same.isEmpty()) {
            return same.get(0);
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", mNextId++);
        w.addProperty("owner", num(owner, "id"));
        for (String k : new String[]{"name", "sex", "age", "mobile", "idcard"}) {
            w.add(k, e.get(k));
        }
        w.addProperty("status", 1);
        w.addProperty("source", source);
        w.addProperty("addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        w.addProperty("hopework", str(e, "post"));
        w.add("records", new JsonArray());
        mData.getAsJsonArray("workers").add(w);
        return w;
    }

    /** paging shape B: data.pagecount, data.recordcount, data.items; page key "page" */
    private static JsonObject pageB(List<JsonObject> all, String page) {
        JsonObject data = pageA(all, page).getAsJsonObject("data");
        data.addProperty("pagecount", data.getAsJsonObject("page").get("pagecount").getAsInt());
        data.addProperty("recordcount", all.size());
        return reply(1, "", data);
    }

    /** a new post waits for review (passed 0); an edited one keeps its company and goes back to review */
    private JsonObject saveJob(JsonObject owner, boolean add, Map<String, String> p) {
        JsonObject r = add ? new JsonObject() : recruit(toInt(p.get("zhaopinid")));
        if (r == null || (!add && num(r, "owner") != num(owner, "id"))) {
            return reply(-1, "招聘不存在");
        }
        if (p.getOrDefault("title", "").isEmpty() || toInt(p.get("gongzi1")) > toInt(p.get("gongzi2"))) {
            return reply(-1, "请填写职位名称和正确的工资范围");
        }
        if (add) {
            if (p.getOrDefault("companyname", "").isEmpty()) {
                return reply(-1, "请填写公司名称");
            }
            r.addProperty("id", mNextId++);
            r.addProperty("owner", num(owner, "id"));
            r.addProperty("company", p.get("companyname"));
            r.addProperty("cityid", toInt(p.get("cityid")));
            r.addProperty("isfanfei", 0);
            r.addProperty("iszhiying", 1);
            r.addProperty("state", 1);
            for (String k : new String[]{"address", "content", "company_picture"}) {
                r.addProperty(k, p.getOrDefault(k, ""));
            }
            r.addProperty("jobid", toInt(p.get("jobid")));
            mData.getAsJsonArray("recruits").add(r);
        }
        for (String k : new String[]{"title", "tags", "renshu", "sex", "content2"}) {
            r.addProperty(k, p.getOrDefault(k, ""));
        }
        for (String k : new String[]{"gongzi1", "gongzi2", "gongzi", "age1", "age2", "age1_woman", "age2_woman"}) {
            r.addProperty(k, toInt(p.get(k)));
        }
        r.addProperty("passed", 0);
        r.addProperty("updatetime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return reply(1, add ? "发布成功,请等待审核" : "修改成功,请等待审核");
    }

    /** companies of the posts whose company name holds the typed text, with their area and photos */
    private JsonObject companies(String name) {
        Map<String, JsonObject> found = new java.util.LinkedHashMap<>();
        for (JsonObject r : select("recruits", r -> !name.isEmpty() && str(r, "company").contains(name))) {
            JsonObject c = new JsonObject();
            c.addProperty("huangyeid", String.valueOf(companyId(r)));
            c.addProperty("companyname", str(r, "company"));
            List<JsonObject> path = regionPath(num(r, "cityid"));
            String[] keys = {"first", "second", "third", "four"};
            for (int i = 0; i < 4; i++) {
                c.addProperty(keys[i] + "id", i < path.size() ? num(path.get(i), "id") : 0);
                c.addProperty(keys[i] + "name", i < path.size() ? str(path.get(i), "name") : "");
            }
            c.addProperty("cityid", num(r, "cityid"));
            c.addProperty("address", str(r, "address"));
            c.addProperty("content", str(r, "content"));
            JsonArray images = new JsonArray();
            for (String url : csv(str(r, "company_picture"))) {
                JsonObject img = new JsonObject();
                img.addProperty("id", images.size() + 1);
                img.addProperty("imgurl_str", url.startsWith("http") ? url : mBase + url);
                img.addProperty("imgurl", url);
                images.add(img);
            }
            c.add("images", images);
            found.put(str(r, "company"), c);
        }
        JsonObject data = new JsonObject();
        JsonArray items = new JsonArray();
        found.values().forEach(items::add);
        data.add("items", items);
        return reply(1, "", data);
    }

    // ---------------------------------------------------------------- area filter, enrolling workers into one post

    /** the names the app's salary picker offers, its ids counting from 1 */
    private static final String[] SALARIES = {"2000元以下", "2000-3000元", "3000-4000元", "4000-5000元", "5000-6000元", "6000元以上"};

    /** the city (second level) of a post's region, which may be a city or an area */
    private int cityOf(JsonObject r) {
        List<JsonObject> path = regionPath(num(r, "cityid"));
        return path.size() < 2 ? num(r, "cityid") : num(path.get(1), "id");
    }

    /** whether a post takes the age "a", or some age of "a-b", in its men's or its women's range (0-0: none) */
    private static boolean takesAge(JsonObject r, String age) {
        String[] a = age.split("-");
        if (a[0].trim().isEmpty()) {
            return true;
        }
        int from = toInt(a[0]);
        int to = a.length < 2 ? from : toInt(a[1]);
        return num(r, "age2") > 0 && num(r, "age1") <= to && from <= num(r, "age2")
                || num(r, "age2_woman") > 0 && num(r, "age1_woman") <= to && from <= num(r, "age2_woman");
    }

    /** a company's id: that of its first post */
    private int companyId(JsonObject r) {
        return num(select("recruits", x -> str(x, "company").equals(str(r, "company"))).get(0), "id");
    }

    /** the cities with open posts by first letter; the hot ones (letter "#") are the three with the most open posts */
    private JsonObject recruitCities() {
        Map<Integer, Integer> posts = new java.util.TreeMap<>();
        for (JsonObject r : select("recruits", r -> num(r, "passed") == 1 && num(r, "state") == 1)) {
            posts.merge(cityOf(r), 1, Integer::sum);
        }
        List<JsonObject> cities = new ArrayList<>();
        for (int id : posts.keySet()) {
            List<JsonObject> path = regionPath(id);
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("name", path.isEmpty() ? "" : str(path.get(path.size() - 1), "name"));
            c.addProperty("firstletter", path.isEmpty() ? "" : str(path.get(path.size() - 1), "firstletter"));
            cities.add(c);
        }
        cities.sort((a, b) -> str(a, "firstletter").compareTo(str(b, "firstletter")));
        JsonArray city = new JsonArray();
        cities.forEach(city::add);
        JsonArray hot = new JsonArray();
        cities.stream().sorted((a, b) -> posts.get(num(b, "id")) - posts.get(num(a, "id"))).limit(3).forEach(c -> {
            JsonObject h = c.deepCopy();
            h.addProperty("firstletter", "#");
            hot.add(h);
        });
        JsonObject data = new JsonObject();
        data.add("city", city);
        data.add("hot", hot);
        return reply(1, "", data);
    }

    /** a person typed in on a post's page: becomes the caller's worker (found again by ID card) and is enrolled into the post */
    private JsonObject enrollNewWorker(JsonObject owner, Map<String, String> p) {
        String idcard = p.getOrDefault("idcard", "").trim().toUpperCase();
        String name = p.getOrDefault("name", "").trim();
        String mobile = p.getOrDefault("mobile", "").trim();
        boolean old = idcard.matches("\\d{15}"); // a first-generation card: 19yyMMdd, sex in the last digit
        if (!old && !idcard.matches("\\d{17}[\\dX]") || name.isEmpty() || !mobile.matches("1\\d{10}")) {
            return reply(-1, "请填写正确的身份证号、姓名和手机号码");
        }
        JsonObject r = recruit(toInt(p.get("zhaopinid")));
        if (r == null || num(r, "state") != 1 || num(r, "passed") != 1) {
            return reply(-1, "该招聘已停止");
        }
        List<JsonObject> same = select("workers", w -> num(w, "owner") == num(owner, "id") && str(w, "idcard").equals(idcard));
        JsonObject w = same.isEmpty() ? new JsonObject() : same.get(0);
        if (same.isEmpty()) {
            String ymd = old ? "19" + idcard.substring(6, 12) : idcard.substring(6, 14);
            LocalDate birth = LocalDate.parse(ymd.substring(0, 4) + "-" + ymd.substring(4, 6) + "-" + ymd.substring(6));
            w.addProperty("id", mNextId++);
            w.addProperty("owner", num(owner, "id"));
            w.addProperty("name", name);
            w.addProperty("sex", (idcard.charAt(old ? 14 : 16) - '0') % 2 == 1 ? "男" : "女");
            w.addProperty("age", java.time.Period.between(birth, LocalDate.now()).getYears());
            w.addProperty("birth", birth.toString());
            w.addProperty("mobile", mobile);
            w.addProperty("idcard", idcard);
            w.addProperty("status", 1);
            w.addProperty("source", 1);
            w.addProperty("addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            mData.getAsJsonArray("workers").add(w);
        }
        Map<String, String> q = new HashMap<>();
        q.put("id", String.valueOf(num(r, "id")));
        q.put("userid", String.valueOf(num(w, "id")));
        JsonObject data = enroll(owner, q).getAsJsonObject("data");
        return num(data, "fail") == 0 ? reply(1, "报名成功")
                : reply(-1, str(data.getAsJsonArray("items").get(0).getAsJsonObject(), "msg"));
    }

    /** the caller's workers for a post: those it takes (sex, age) and not yet in it come first, as recommended */
    private JsonObject workersForPost(JsonObject owner, Map<String, String> p) {
        JsonObject r = recruit(toInt(p.get("zhaopinid")));
        if (r == null) {
            return reply(-1, "招聘不存在");
        }
        String key = p.getOrDefault("keywords", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : select("workers", w -> num(w, "owner") == num(owner, "id")
                && (str(w, "name") + str(w, "mobile") + str(w, "idcard")).contains(key))) {
            boolean woman = str(w, "sex").equals("女") && num(r, "age2_woman") > 0;
            int age = num(w, "age");
            boolean fits = (str(r, "sex").equals("不限") || str(r, "sex").equals(str(w, "sex")))
                    && age >= num(r, woman ? "age1_woman" : "age1") && age <= num(r, woman ? "age2_woman" : "age2")
                    && select("enrolls", e -> num(e, "userid") == num(w, "id") && num(e, "zhaopinid") == num(r, "id")
                    && Arrays.asList(2, 7, 4).contains(num(e, "status"))).isEmpty();
            JsonObject row = workerRow(w);
            row.addProperty("isrecommend", fits ? 1 : 0);
            rows.add(row);
        }
        rows.sort((a, b) -> num(b, "isrecommend") - num(a, "isrecommend"));
        JsonObject out = pageA(rows, p.get("p"));
        out.getAsJsonObject("data").addProperty("tuijiantotal", (int) rows.stream().filter(x -> num(x, "isrecommend") == 1).count());
        return out;
    }

    /** one step of a worker's history as the detail shows it (type 1 registered, 13 through a spread, else an enrolment status) */
    private static JsonObject dynamic(int type, String time, JsonObject owner, String company) {
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("addtime", time.split(" ")[0]);
        d.addProperty("servicename", str(owner, "mendianname"));
        d.addProperty("companyname", company);
        return d;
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

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
