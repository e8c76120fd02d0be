// Plain stand-in for the app's HTTP backend, which can't be had here: the one in-memory store behind both API families (users, tokens, codes, images, dive logs, posts).
package com.zalletia.qianshuiapplication.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/** Every method runs under the server's lock on this object. */
public class BackendStore {

    /** A refused request: the answer carries the text in the caller's language. */
    static class Fail extends RuntimeException {
        final String en, zh;

        Fail(String en, String zh) {
            super(en);
            this.en = en;
            this.zh = zh;
        }
    }

    static class User {
        int id, sex;
        boolean visitor;
        String account, email, password, nickname, photo, name, mobile, birthday, country;
        String cardGrade, cardNo, coverImage, infoImage;
    }

    /** A dive log (the device's, or a journal) or a community post; f holds the fields as sent. */
    static class Topic {
        int id, uid;
        boolean log;
        long start, end, created;
        List<Long> times = new ArrayList<>();
        List<String> depths = new ArrayList<>();
        Map<String, String> f = new HashMap<>();

        String get(String k) {
            return f.get(k);
        }

        int num(String k) {
            try {
                return (int) Double.parseDouble(f.get(k));
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    static class Image {
        final byte[] data;
        final String type;

        Image(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), outbox = new HashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final List<String[]> proposals = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 1, nextId = 1;

    static Fail fail(String en, String zh) {
        return new Fail(en, zh);
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw fail("Missing parameter: " + key, "缺少参数：" + key);
        return v;
    }

    // ---- accounts ----

    /** By account name, then by email; case is ignored. */
    User find(String key) {
        for (User u : users.values()) if (key.equalsIgnoreCase(u.account)) return u;
        for (User u : users.values()) if (key.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User register(String account, String email, String password) {
        if (find(account) != null) throw fail("Account already registered", "账号已被注册");
        if (email != null && find(email) != null) throw fail("Email already registered", "邮箱已被注册");
        User u = newUser(account);
        u.email = email;
        u.password = password;
        return u;
    }

    /** Passwords are MD5 hex as the client sends them; the two generations differ in letter case. */
    User login(String account, String password) {
        User u = find(account);
        if (u == null || u.visitor) throw fail("Account does not exist", "账号不存在");
        if (!password.equalsIgnoreCase(u.password)) throw fail("Wrong password", "密码错误");
        return u;
    }

    User visitor(String deviceId) {
        String account = "visitor:" + deviceId;
        for (User u : users.values()) if (u.visitor && account.equals(u.account)) return u;
        User u = newUser(account);
        u.visitor = true;
        u.nickname = "Visitor";
        return u;
    }

    private User newUser(String account) {
        User u = new User();
        u.id = nextUser++;
        u.account = u.nickname = account;
        users.put(u.id, u);
        return u;
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    /** A token is good until logout; userId, when sent, must be its owner's. */
    User auth(String userId, String token) {
        if (token == null || token.isEmpty()) throw fail("Please log in", "请先登录");
        Integer id = tokens.get(token);
        if (id == null || (userId != null && !userId.isEmpty() && !userId.equals(String.valueOf(id))))
            throw fail("Login expired, please log in again", "登录已失效，请重新登录");
        return users.get(id);
    }

    void logout(String token) {
        tokens.remove(token);
    }

    /** Mails a fresh 6-digit code to the address; it serves one registration or one reset. */
    void sendCode(String account, String address) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account.toLowerCase(), code);
        outbox.put(address, "Your verification code is " + code);
        System.out.println("[backend mail] to " + address + ": " + outbox.get(address));
    }

    void useCode(String account, String code) {
        if (code == null || !code.equals(codes.get(account.toLowerCase())))
            throw fail("Wrong verification code", "验证码错误");
        codes.remove(account.toLowerCase());
    }

    String putImage(byte[] data, String type, String ext) {
        String name = "i" + (nextId++) + ext;
        images.put(name, new Image(data, type));
        return name;
    }

    // ---- dive logs and posts ----

    private static final String[] NOT_STORED = {"source", "language", "deviceId", "userId", "token", "contId", "timeDepths", "startTime", "endTime"};

    /** Adds a log, or updates the one named by contId, or the same dive sent again (same number, or same start). */
    Topic saveLog(User u, Map<String, String> p) {
        long start = secs(p.get("startTime")), end = secs(p.get("endTime"));
        String number = p.get("number");
        Topic t = null;
        if (p.containsKey("contId")) {
            t = topics.get(Integer.valueOf(p.get("contId")));
            if (t == null || !t.log) throw fail("Log not found", "日志不存在");
            if (t.uid != u.id) throw fail("Not allowed", "无权操作");
        } else {
            for (Topic o : logsOf(u.id))
                if ((number != null && !"0".equals(number) && number.equals(o.get("number"))) || (start != 0 && start == o.start)) t = o;
        }
        // Checked before anything is stored: a refused upload leaves no trace.
        List<Long> times = new ArrayList<>();
        List<String> depths = new ArrayList<>();
        if (p.get("timeDepths") != null) samples(p.get("timeDepths"), start != 0 || t == null ? start : t.start, times, depths);
        if (t == null) {
            t = newTopic(u, true);
            t.f.put("diveType", "scuba");
        }
        Map<String, String> f = fields(p);
        if (f.containsKey("averageDepth")) f.putIfAbsent("avgDepth", f.get("averageDepth"));
        if (f.containsKey("temperature")) {
            f.putIfAbsent("avgTemp", f.get("temperature"));
            f.putIfAbsent("minTemp", f.get("temperature"));
        }
        t.f.putAll(f);
        if (start != 0) t.start = start;
        if (end != 0) t.end = end;
        if (p.get("timeDepths") != null) {
            t.times = times;
            t.depths = depths;
        }
        return t;
    }

    /** Epoch seconds, epoch milliseconds, or "yyyy-MM-dd HH:mm[:ss]" in this machine's zone. */
    static long secs(String s) {
        if (s == null || s.isEmpty()) return 0;
        if (s.matches("\\d+")) {
            long v = Long.parseLong(s);
            return v > 100_000_000_000L ? v / 1000 : v;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern).parse(s).getTime() / 1000;
            } catch (ParseException ignored) {
            }
        }
        throw fail("Bad time: " + s, "时间格式错误：" + s);
    }

    /** [{time, depth}] (B) or URL-encoded {"depths":[{time "HH:mm:ss", depth}]} (A); clock times fall on the start's day. */
    static void samples(String raw, long start, List<Long> times, List<String> depths) {
        try {
            if (raw.startsWith("%")) raw = URLDecoder.decode(raw, "UTF-8");
            JsonElement j = JsonParser.parseString(raw);
            JsonArray a = j.isJsonObject() ? j.getAsJsonObject().getAsJsonArray("depths") : j.getAsJsonArray();
            for (JsonElement e : a) {
                JsonObject s = e.getAsJsonObject();
                String time = s.get("time").getAsString();
                long at = time.contains(":") ? secs(new SimpleDateFormat("yyyy-MM-dd ").format(start * 1000) + time) : secs(time);
                times.add(at);
                depths.add(s.get("depth").getAsString());
            }
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw fail("Bad timeDepths", "深度数据格式错误");
        }
    }

    /** Newest dive first. */
    List<Topic> logsOf(int uid) {
        return topics.values().stream().filter(t -> t.log && t.uid == uid)
                .sorted(Comparator.comparingLong((Topic t) -> t.start).thenComparingInt(t -> t.id).reversed())
                .collect(Collectors.toList());
    }

    /** The dive's place among its owner's dives, oldest = 1. */
    int diveNumber(Topic t) {
        List<Topic> l = logsOf(t.uid);
        return l.size() - l.indexOf(t);
    }

    long diveSeconds(int uid) {
        long s = 0;
        for (Topic t : logsOf(uid)) s += Math.max(0, t.end - t.start);
        return s;
    }

    Topic post(User u, Map<String, String> p) {
        need(p, "content");
        Topic t = newTopic(u, false);
        t.f.putAll(fields(p));
        return t;
    }

    private Topic newTopic(User u, boolean log) {
        Topic t = new Topic();
        t.id = nextId++;
        t.uid = u.id;
        t.log = log;
        t.created = System.currentTimeMillis() / 1000;
        topics.put(t.id, t);
        return t;
    }

    private static Map<String, String> fields(Map<String, String> p) {
        Map<String, String> f = new HashMap<>(p);
        for (String k : NOT_STORED) f.remove(k);
        return f;
    }

    /** Posts, and logs their owner opened to all. */
    boolean isPublic(Topic t) {
        return !t.log || "1".equals(t.get("isOpen"));
    }

    Topic topic(String id, User viewer) {
        Topic t = topics.get(Integer.valueOf(id));
        if (t == null || !(isPublic(t) || viewer != null && viewer.id == t.uid)) throw fail("Not found", "内容不存在");
        return t;
    }
}
