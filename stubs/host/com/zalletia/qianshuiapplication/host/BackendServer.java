// Plain stand-in for the app's HTTP backend, which can't be had here: one server on this machine for both API families (A: /api/**/*.hd form posts; B: /user/*, /dive/*), over one BackendStore.
package com.zalletia.qianshuiapplication.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalletia.qianshuiapplication.host.BackendStore.Fail;
import com.zalletia.qianshuiapplication.host.BackendStore.Image;
import com.zalletia.qianshuiapplication.host.BackendStore.Topic;
import com.zalletia.qianshuiapplication.host.BackendStore.User;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.zalletia.qianshuiapplication.host.BackendStore.fail;
import static com.zalletia.qianshuiapplication.host.BackendStore.need;

/**
 * {@code new BackendServer().start()} binds 127.0.0.1 on a free port (or the one given); {@code url()} is
 * what the {@code backend.url} property takes. A answers {code 200|500, message, result}, B answers
 * {code 1|0, info, data}, both with HTTP 200. Uploaded images are served from {@code url()/img/<name>}.
 */
public class BackendServer {

    /** The version record checkUpdate.hd answers: VersionCheckUpdatePresenter treats id 11 as the installed one; set a newer one, with what it brings, to publish it. */
    public volatile int versionId = 11;
    public volatile String versionName = "1.1";
    public volatile String versionMessage = "";

    private static final Gson A_JSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Gson B_JSON = new GsonBuilder().disableHtmlEscaping().create();

    final BackendStore store = new BackendStore();
    private final int port;
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() {
        this(0);
    }

    public BackendServer(int port) {
        this.port = port;
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last mail sent to an address (the verification codes), as a mail server would hold it. */
    public String lastMail(String address) {
        synchronized (store) {
            return store.outbox.get(address);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8123).start();
        System.out.println("Backend at " + s.url() + " (start the app with -Dbackend.url=" + s.url() + ")");
    }

    // ---- transport ----

    static class Req {
        HttpExchange ex;
        boolean en;
        String ok;
        Map<String, String> p = new HashMap<>(), files = new HashMap<>();
        Map<String, byte[]> data = new HashMap<>();

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    static class UnknownEndpoint extends RuntimeException {
        UnknownEndpoint(String path) {
            super(path);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Req r = parse(ex);
            boolean a = path.startsWith("/api/") && path.endsWith(".hd");
            if (path.startsWith("/img/")) {
                Image img;
                synchronized (store) {
                    img = store.images.get(path.substring(5));
                }
                if (img == null) throw new UnknownEndpoint(path);
                send(ex, 200, img.type, img.data);
            } else if (path.equals("/api/system/getHtml.hd")) {
                html(ex, r);
            } else if (a || path.startsWith("/user/") || path.startsWith("/dive/")) {
                String lang = r.header("language");
                r.en = a ? "1".equals(r.p.get("language")) : lang == null || !lang.startsWith("zh");
                JsonObject o = new JsonObject();
                try {
                    JsonElement res = locked(() -> a ? genA(path.substring(4, path.length() - 3), r) : genB(path.substring(1), r));
                    o.addProperty("code", a ? 200 : 1);
                    o.addProperty(a ? "message" : "info", r.ok != null ? r.ok : r.en ? "Success" : "成功");
                    o.add(a ? "result" : "data", res);
                } catch (Fail f) {
                    o.addProperty("code", a ? 500 : 0);
                    o.addProperty(a ? "message" : "info", r.en ? f.en : f.zh);
                    o.add(a ? "result" : "data", null);
                }
                send(ex, 200, "application/json;charset=utf-8", (a ? A_JSON : B_JSON).toJson(o).getBytes(StandardCharsets.UTF_8));
            } else {
                throw new UnknownEndpoint(path);
            }
        } catch (UnknownEndpoint e) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request at a time on the store; a malformed number is the caller's error, answered as such. */
    private JsonElement locked(Supplier<JsonElement> job) {
        synchronized (store) {
            try {
                return job.get();
            } catch (NumberFormatException e) {
                throw fail("Bad number", "数字格式错误");
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query, then a form or multipart body; a file part goes to files (its name) and data (its bytes). */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = r.header("Content-Type");
        Matcher m = Pattern.compile("multipart/.*boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (m.find()) multipart(body, m.group(1), r);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) into.put(decode(i < 0 ? pair : pair.substring(0, i)), decode(i < 0 ? "" : pair.substring(i + 1)));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""),
            FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), blank = "\r\n\r\n".getBytes();
        int i = indexOf(b, delim, 0);
        while (i >= 0 && i + delim.length + 2 <= b.length && b[i + delim.length] != '-') {
            int start = i + delim.length + 2, next = indexOf(b, delim, start), headEnd = indexOf(b, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (n.find() && f.find()) {
                r.files.put(n.group(1), f.group(1));
                r.data.put(n.group(1), part);
            } else if (n.find(0)) {
                r.p.put(n.group(1), new String(part, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Keeps an uploaded file part and answers its URL here; its type comes from its name or bytes (the clients send none that tells). */
    private String keep(Req r, String field) {
        byte[] bytes = r.data.get(field);
        if (bytes == null) throw fail("Missing file: " + field, "缺少文件：" + field);
        String name = r.files.get(field), type = URLConnection.guessContentTypeFromName(name);
        try {
            if (type == null) type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        } catch (IOException ignored) {
        }
        if (type == null) type = "application/octet-stream";
        return url() + "/img/" + store.putImage(bytes, type, name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
    }

    /** Adds name/value pairs to o; a null value stays as JSON null (A shows it, B's Gson leaves it out). */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], A_JSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String fmt(String pattern, long secs) {
        return new SimpleDateFormat(pattern).format(secs * 1000);
    }

    private static String duration(Topic t) {
        long d = Math.max(0, t.end - t.start);
        return String.format("%d:%02d", d / 60, d % 60);
    }

    // ---- generation A: /api/<group>/<name>.hd, userId + token among the params ----

    private User authA(Req r) {
        return store.auth(r.p.get("userId"), r.p.get("token"));
    }

    private User viewer(Req r) {
        return r.p.get("token") == null ? null : authA(r);
    }

    private JsonElement genA(String endpoint, Req r) {
        Map<String, String> p = r.p;
        User u;
        switch (endpoint) {
            case "/user/login":
                u = store.login(need(p, "account"), need(p, "password"));
                return userA(u, store.issueToken(u));
            case "/user/regUser":
                u = store.register(need(p, "account"), need(p, "email"), need(p, "password"));
                return userA(u, store.issueToken(u));
            case "/user/forgetPass":
                u = store.find(need(p, "email"));
                if (u == null || u.email == null) throw fail("No account with this email", "该邮箱未注册");
                store.sendCode(u.account, u.email);
                r.ok = r.en ? "A verification code has been sent to your email" : "验证码已发送到您的邮箱";
                return null;
            case "/user/getUserInfo":
                return userA(authA(r), p.get("token"));
            case "/user/updateNickname":
                authA(r).nickname = decode(need(p, "nickname"));
                return null;
            case "/user/updateMobile":
                authA(r).mobile = need(p, "mobile");
                return null;
            case "/user/updateSex":
                u = authA(r);
                u.sex = sex(need(p, "sex"));
                return null;
            case "/user/updateBirthday":
                authA(r).birthday = need(p, "birthday");
                return null;
            case "/user/updateCountry":
                authA(r).country = need(p, "country");
                return null;
            case "/user/uploadDivingInfo":
                u = authA(r);
                u.cardGrade = need(p, "cardGrade");
                u.cardNo = need(p, "cardNo");
                u.coverImage = p.get("coverImage");
                u.infoImage = p.get("infoImage");
                return null;
            case "/user/logout":
                authA(r);
                store.logout(p.get("token"));
                return null;
            case "/user/sendProposal":
                store.proposals.add(new String[]{p.get("type"), need(p, "content"), p.get("account")});
                return null;
            case "/system/checkUpdate":
                return put(new JsonObject(), "id", versionId, "verCode", versionName, "packUrl", url() + "/download/app.apk",
                        "message", versionMessage);
            case "/system/uploadImage": {
                u = authA(r);
                String url = keep(r, "imageFile");
                if ("0".equals(p.get("type"))) u.photo = url;
                return put(new JsonObject(), "imageUrl", url);
            }
            case "/community/uploadLogs":
                return put(new JsonObject(), "id", store.saveLog(authA(r), p).id);
            case "/community/getMyLogList":
                return page(r, "start", "count", store.logsOf(authA(r).id), this::logA);
            case "/community/getLogInfo":
                return logA(log(store.topic(need(p, "contId"), viewer(r))));
            case "/community/sendTopic":
                return put(new JsonObject(), "id", store.post(authA(r), p).id);
            case "/community/getHomeList":
            case "/community/getExploreList":
                viewer(r);
                return feed(r);
            case "/community/getTopicInfo":
                return topicInfo(store.topic(need(p, "topicId"), viewer(r)));
            default:
                throw new UnknownEndpoint("/api" + endpoint + ".hd");
        }
    }

    private static int sex(String s) {
        if (!s.matches("[01]")) throw fail("Bad value: " + s, "参数错误：" + s);
        return Integer.parseInt(s);
    }

    private static Topic log(Topic t) {
        if (!t.log) throw fail("Log not found", "日志不存在");
        return t;
    }

    /** A sends the nickname URL-encoded and decodes it on display: it is kept plain, and encoded again for A. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return s == null ? null : URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private JsonObject userA(User u, String token) {
        long secs = store.diveSeconds(u.id);
        int logs = store.logsOf(u.id).size();
        return put(new JsonObject(), "id", u.id, "token", token, "account", u.account, "nickname", encode(u.nickname),
                "userPhoto", u.photo, "name", u.name, "email", u.email, "mobile", u.mobile, "sex", u.sex,
                "birthday", u.birthday, "country", u.country, "cardGrade", u.cardGrade, "cardNo", u.cardNo,
                "coverImage", u.coverImage, "infoImage", u.infoImage, "appRecord", String.valueOf(logs),
                "topicCount", store.topics.values().stream().filter(t -> !t.log && t.uid == u.id).count(), "fansCount", 0, "followCount", 0,
                "divingHour", BigDecimal.valueOf(secs).divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_UP), "divingLog", logs);
    }

    /** The fields both generations' JournalDetail share. */
    private JsonObject logCommon(Topic t) {
        JsonObject o = put(new JsonObject(), "id", t.id, "toNumber", store.diveNumber(t), "headPhoto", store.users.get(t.uid).photo,
                "sendDate", fmt("yyyy-MM-dd HH:mm", t.created));
        for (String k : new String[]{"divingPlace", "maxDepth", "avgDepth", "minTemp", "avgTemp"}) o.addProperty(k, t.get(k));
        return o;
    }

    /** entity.JournalDetail: clock-time strings, samples as "HH:mm:ss" read on entryDate. */
    private JsonObject logA(Topic t) {
        return put(logCommon(t), "nickname", encode(store.users.get(t.uid).nickname), "duration", duration(t),
                "entryDate", fmt("yyyy-MM-dd", t.start), "entryTime", fmt("HH:mm", t.start), "exitTime", fmt("HH:mm", t.end),
                "timeDepths", samples(t, true));
    }

    /** bean.JournalDetail: epoch seconds, duration in seconds. */
    private JsonObject logB(Topic t) {
        return put(logCommon(t), "nickname", store.users.get(t.uid).nickname, "diveNumber", store.diveNumber(t),
                "duration", Math.max(0, t.end - t.start), "startTime", t.start, "endTime", t.end, "diveType", t.get("diveType"),
                "timeDepths", samples(t, false));
    }

    private static JsonArray samples(Topic t, boolean clock) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < t.times.size(); i++)
            a.add(put(new JsonObject(), "time", clock ? fmt("HH:mm:ss", t.times.get(i)) : t.times.get(i), "depth", t.depths.get(i)));
        return a;
    }

    /** The page number (from 1) and its size come in the two named params; the rows go under list. */
    private static <T> JsonObject page(Req r, String pageKey, String sizeKey, List<T> all, Function<T, JsonElement> render) {
        int size = Integer.parseInt(r.p.getOrDefault(sizeKey, "20")), pg = Math.max(1, Integer.parseInt(r.p.getOrDefault(pageKey, "1")));
        JsonArray list = new JsonArray();
        all.stream().skip((long) (pg - 1) * size).limit(size).forEach(x -> list.add(render.apply(x)));
        return put(new JsonObject(), "list", list);
    }

    // ---- generation A, community: posts and open journals (likes, follows and reviews are not kept) ----

    /** Newest first, filtered by keyword in the content or the place. */
    private JsonObject feed(Req r) {
        String keyword = r.p.get("keyword");
        List<Topic> l = store.topics.values().stream().filter(t -> store.isPublic(t) && (keyword == null
                || String.valueOf(t.get("content")).contains(keyword) || String.valueOf(t.get("divingPlace")).contains(keyword)))
                .collect(Collectors.toList());
        Collections.reverse(l);
        return page(r, "start", "count", l, this::topicRow);
    }

    /** commonImages is {"images":[{<url field>}...]}: the first string of each entry is its URL. */
    private static JsonArray topicImages(Topic t) {
        JsonArray a = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(t.get("commonImages")).getAsJsonObject().getAsJsonArray("images")) {
                JsonElement url = e.isJsonPrimitive() ? e : e.getAsJsonObject().entrySet().stream().map(Map.Entry::getValue)
                        .filter(JsonElement::isJsonPrimitive).findFirst().orElse(null);
                if (url != null) a.add(put(new JsonObject(), "sourceUrl", url.getAsString()));
            }
        } catch (RuntimeException noImages) {
            // absent, or not in that form
        }
        return a;
    }

    /** A feed row: CommonViewData, Journal and Explore read their fields from it. */
    private JsonObject topicRow(Topic t) {
        User u = store.users.get(t.uid);
        JsonArray images = topicImages(t);
        JsonObject o = put(t.log ? logA(t) : new JsonObject(), "id", t.id, "type", t.num("type"), "content", t.get("content"),
                "nickname", encode(u.nickname), "headPhoto", u.photo, "sendDate", fmt("yyyy-MM-dd HH:mm", t.created),
                "tags", u.country == null ? "" : u.country, "bubble", 0, "reviewCount", 0, "isFollow", 0, "weather", t.num("weather"), "topicImages", images,
                "thumbnailUrl", images.size() == 0 ? null : images.get(0).getAsJsonObject().get("sourceUrl"));
        for (String k : new String[]{"divingPlace", "flow", "temperature", "visibility", "sportsType"}) o.addProperty(k, t.get(k));
        return o;
    }

    private JsonObject topicInfo(Topic t) {
        JsonObject o = put(new JsonObject(), "maxDepth", t.get("maxDepth"), "averageDepth", t.get("avgDepth"),
                "temperature", t.get("avgTemp") != null ? t.get("avgTemp") : t.get("temperature"),
                "startTime", t.start == 0 ? null : fmt("yyyy-MM-dd HH:mm:ss", t.start),
                "endTime", t.end == 0 ? null : fmt("yyyy-MM-dd HH:mm:ss", t.end), "duration", duration(t),
                "divingPlace", t.get("divingPlace"), "flow", t.get("flow"), "topicImages", topicImages(t));
        for (String k : new String[]{"visibility", "weather", "totalBottle", "surplusBottle", "isOpen"}) o.addProperty(k, t.num(k));
        return o;
    }

    private static final String[][] PAGES = {
            {"User Agreement", "By using this app you agree to keep your account details safe and to upload only your own dive data and pictures.",
                    "用户协议", "使用本应用即表示您同意妥善保管账号信息，并只上传您本人的潜水数据和图片。"},
            {"Help", "Connect the dive computer from the Device tab; your dives are uploaded and listed under Me.",
                    "使用帮助", "在“设备”页连接潜水电脑；潜水记录会自动上传并显示在“我的”页面。"},
            {"About Us", "A companion app for an underwater camera and its dive computer.", "关于我们", "水下相机及其潜水电脑的配套应用。"}};

    /** getHtml.hd?type=0 agreement | 1 help | 2 about &language=0 zh | 1 en. */
    private static void html(HttpExchange ex, Req r) throws IOException {
        String type = r.p.getOrDefault("type", "");
        if (!type.matches("[0-2]")) throw new UnknownEndpoint(type);
        String[] pg = PAGES[Integer.parseInt(type)];
        int en = "1".equals(r.p.get("language")) ? 0 : 2;
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + pg[en] + "</title></head><body><h1>"
                + pg[en] + "</h1><p>" + pg[en + 1] + "</p></body></html>";
        send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- generation B: user/*, dive/*, headers user_id + token ----

    private JsonElement genB(String endpoint, Req r) {
        Map<String, String> p = r.p;
        User u;
        switch (endpoint) {
            case "user/getCode": {
                String account = need(p, "account");
                store.sendCode(account, account);
                r.ok = r.en ? "A verification code has been sent to " + account : "验证码已发送至" + account;
                return null;
            }
            case "user/register": {
                String account = need(p, "account");
                if (store.find(account) != null) throw fail("Account already registered", "账号已被注册");
                store.useCode(account, need(p, "code"));
                u = store.register(account, account.contains("@") ? account : null, need(p, "password"));
                return userB(u, store.issueToken(u));
            }
            case "user/login":
                u = store.login(need(p, "account"), need(p, "password"));
                return userB(u, store.issueToken(u));
            case "user/visitorLogin": {
                String device = r.header("device_id");
                if (device == null || device.isEmpty()) throw fail("Missing header: device_id", "缺少请求头：device_id");
                u = store.visitor(device);
                return userB(u, store.issueToken(u));
            }
            case "user/resetPwd": {
                u = store.find(need(p, "account"));
                if (u == null || u.visitor) throw fail("Account does not exist", "账号不存在");
                String password = need(p, "password");
                store.useCode(u.account, need(p, "code"));
                u.password = password;
                return null;
            }
            case "user/info":
            case "user/update":
            case "dive/upload":
            case "dive/list":
            case "dive/logDetail":
                break;
            default:
                throw new UnknownEndpoint("/" + endpoint);
        }
        u = store.auth(r.header("user_id"), r.header("token"));
        switch (endpoint) {
            case "user/info":
                return userB(u, r.header("token"));
            case "user/update":
                int sex = p.containsKey("gender") ? sex(p.get("gender")) : u.sex; // checked before any change
                if (p.containsKey("nickName")) u.nickname = need(p, "nickName");
                u.sex = sex;
                if (p.containsKey("mobile")) u.mobile = p.get("mobile");
                if (p.containsKey("birthday")) u.birthday = p.get("birthday");
                if (r.data.containsKey("avatar")) u.photo = keep(r, "avatar");
                return userB(u, r.header("token"));
            case "dive/upload":
                need(p, "startTime");
                return put(new JsonObject(), "id", store.saveLog(u, p).id);
            case "dive/list":
                List<Topic> all = store.logsOf(u.id);
                return put(page(r, "page", "limit", all, this::logB), "diveCount", all.size(), "diveHour", store.diveSeconds(u.id) / 3600);
            default: // dive/logDetail
                return logB(log(store.topic(need(p, "id"), u)));
        }
    }

    private static JsonObject userB(User u, String token) {
        return put(new JsonObject(), "userId", String.valueOf(u.id), "token", token, "account", u.account, "avatar", u.photo,
                "nickName", u.nickname, "email", u.email, "mobile", u.mobile, "gender", u.sex, "birthday", u.birthday);
    }
}
