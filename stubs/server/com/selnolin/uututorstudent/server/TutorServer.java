/** Replacement of the app's backend server (which can't be had), for tests and the start: HTTP, reply envelope, caller identity and files. */
package com.selnolin.uututorstudent.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TutorServer {

    static final int PAGE_SIZE = 10;
    static final String MOBILE = "^1\\d{10}$", PASSWORD = "^[A-Za-z0-9]{6,16}$", PAY_PASSWORD = "^\\d{6}$";
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final State state = new State();
    private final Map<String, Function<Req, Reply>> actions = new HashMap<>();
    private final ContentActions content;
    private final String base;

    private TutorServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        state.seed(base);
        new AccountActions(state).register(actions);
        content = new ContentActions(state);
        content.register(actions);
    }

    public static TutorServer start() {
        try {
            TutorServer server = new TutorServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public State state() {
        return state;
    }

    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCodes.get(phone);
        }
    }

    /** Puts a release on offer; the update check answers from it and the version the app sends. */
    public void setRelease(String version, String oldestVersion, String upgradePoint, String apkUrl) {
        synchronized (state) {
            state.version = version;
            state.oldestVersion = oldestVersion;
            state.upgradePoint = upgradePoint;
            state.apkUrl = apkUrl;
        }
    }

    public boolean confirmPayment(String orderid) {
        synchronized (state) {
            return content.confirmPayment(orderid);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveGet(ex);
                return;
            }
            Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) form(query).forEach(f::putIfAbsent);
            String json;
            synchronized (state) {
                json = envelope(dispatch(f));
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Map<String, String> f) {
        Function<Req, Reply> action = actions.get(f.getOrDefault("service", ""));
        if (action == null) return err("接口不存在");
        try {
            return action.apply(auth(f));
        } catch (Fail e) {
            return err(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return err("服务器错误");
        }
    }

    private Req auth(Map<String, String> f) {
        State.User caller = state.userByKeys(f.getOrDefault("appkey", ""), f.getOrDefault("appsecret", ""));
        String uid = caller == null ? null
                : decryptUid(f.getOrDefault("uid", ""), f.getOrDefault("timestamp", ""), caller.appkey, caller.appsecret);
        return new Req(f, caller, uid, caller != null && caller.uid.equals(uid) ? caller : null);
    }

    private static String envelope(Reply r) {
        JsonObject data = new JsonObject();
        data.addProperty("code", r.code);
        data.addProperty("msg", r.msg);
        data.add("info", r.info);
        JsonObject all = new JsonObject();
        all.addProperty("ret", "200");
        all.add("data", data);
        all.addProperty("msg", r.msg);
        return all.toString();
    }

    private void serveGet(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String html = null;
        synchronized (state) {
            body = state.uploads.get(path);
            if (body == null && path.equals("/index.php")) {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
                State.Post p = state.post(q.getOrDefault("id", ""));
                if ("download".equals(q.get("a"))) html = p == null ? "该信息已被删除" : escape(p.desc);
                else if ("index".equals(q.get("a"))) html = "邀请好友一起使用领帮家教，注册即可体验名师一对一辅导。";
            }
        }
        if (body != null) {
            send(ex, 200, contentType(path), body);
        } else if (html != null) {
            String page = "<html><head><meta charset=\"utf-8\"><title>领帮家教</title></head><body><p>" + html + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": case "gif": case "bmp": case "webp": return "image/" + ext;
            case "jpg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String desKey(String timestamp, String appkey) {
        return md5(md5(timestamp).substring(0, 8).toUpperCase() + appkey).substring(12, 20).toLowerCase();
    }

    static String desIv(String timestamp, String appsecret) {
        return md5(md5(timestamp).substring(12, 20).toLowerCase() + appsecret).substring(24, 32).toUpperCase();
    }

    static String decryptUid(String uid, String timestamp, String appkey, String appsecret) {
        try {
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey(timestamp, appkey).getBytes(StandardCharsets.US_ASCII), "DES"),
                    new IvParameterSpec(desIv(timestamp, appsecret).getBytes(StandardCharsets.US_ASCII)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(uid)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String storeImage(State s, String base64, String dir) {
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        String ext = null;
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') ext = "png";
        else if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) ext = "jpg";
        else if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') ext = "gif";
        else if (b.length > 12 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') ext = "webp";
        else if (b.length > 2 && b[0] == 'B' && b[1] == 'M') ext = "bmp";
        if (ext == null) return null;
        String path = "/data/upload/" + dir + "/" + s.nextId() + "." + ext;
        s.uploads.put(path, b);
        return path;
    }

    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater())) {
                for (int y = 0; y < 16; y++) {
                    z.write(0);
                    for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    static String week(String date) {
        try {
            String[] p = date.trim().split("-");
            return WEEK[LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).getDayOfWeek().getValue() - 1];
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static <T> List<T> newest(Collection<T> items, Function<T, String> time) {
        List<T> out = new ArrayList<>(items);
        Collections.reverse(out);
        out.sort(Comparator.comparing(time).reversed());
        return out;
    }

    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) out.add((String) kv[i], j(kv[i + 1]));
        return out;
    }

    static JsonElement j(Object v) {
        if (v == null) return new JsonPrimitive("");
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof BigDecimal) return new JsonPrimitive(money((BigDecimal) v));
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) a.add(j(item));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static Reply ok(String msg, JsonElement info) {
        return new Reply("1", msg, info);
    }

    static Reply ok(String msg) {
        return new Reply("1", msg, new JsonObject());
    }

    static Reply err(String msg) {
        return new Reply("0", msg, new JsonObject());
    }

    static <T> Reply page(Req r, List<T> rows, Function<T, JsonObject> row) {
        int page = r.page(), from = (page - 1) * PAGE_SIZE;
        if (from >= rows.size()) return err(page == 1 ? "暂无数据" : "没有更多数据了");
        JsonArray a = new JsonArray();
        for (T t : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))) a.add(row.apply(t));
        return ok("获取成功", a);
    }

    static final class Reply {
        final String code, msg;
        final JsonElement info;

        Reply(String code, String msg, JsonElement info) {
            this.code = code;
            this.msg = msg;
            this.info = info;
        }
    }

    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    static final class Req {
        final Map<String, String> f;
        final State.User caller, user;
        final String uid;

        Req(Map<String, String> f, State.User caller, String uid, State.User user) {
            this.f = f;
            this.caller = caller;
            this.uid = uid;
            this.user = user;
        }

        String p(String name) {
            String v = f.get(name);
            return v == null ? "" : v;
        }

        State.User need() {
            if (user == null) throw new Fail("请先登录");
            return user;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(p("page").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }
}
