// Stand-in for the app's backend (not available here): a small HTTP server on the JDK's
// com.sun.net.httpserver with Gson, started in-process by the tests and the run command on a free
// port of 127.0.0.1. It serves the paths the app calls (MainService, SignApi, AuthApi,
// UploadService; relative paths under "<baseUrl>/api/app/", absolute ones at the root) in the
// envelope {"code":200,"message":"...","data":...} with the field names of the app's beans, and
// answers from state and from the seed data in backend/data/*.json (on the class path). It also
// serves the files the app downloads (generated pictures, PDFs, the app package) and uploads.
//
//   BackendServer server = BackendServer.start();   // server.baseUrl() = "http://127.0.0.1:PORT"
//   server.lastSmsCode("13800000002");              // what the SMS gateway "sent"
//   server.stop();
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    // ---- codes the app reads (BaseResponse, HttpResponseListener, SignServiceImpl, the sign screens)
    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int NO_TOKEN = 401;
    static final int BAD_TOKEN = 403;
    static final int NOT_FOUND = 404;
    static final int NO_SIGN_APPLY = 900005;
    static final int IDENTITY_REJECTED = 800131;

    static final String API = "/api/app/";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, Route> routes = new HashMap<>();

    // ---- state
    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();            // token -> phone
    final Map<String, Sms> sms = new HashMap<>();                  // phone + "#" + type -> code
    final Map<String, String> lastSms = new HashMap<>();           // phone -> last code sent
    final Map<String, String> captchas = new HashMap<>();          // loginName -> image code
    final Map<String, Upload> uploads = new HashMap<>();           // ossKey -> file
    final List<JsonObject> feedback = new ArrayList<>();
    LocalDate today;                                               // null: the real date
    final long startedAt = System.currentTimeMillis();

    // ---- seed data (read-only after load)
    JsonObject version, menus, messages, products, settings, dicts, pageConfigs, loading;
    JsonArray agencies, register;

    final AccountHandler account;
    final HomeHandler home;
    final MessageHandler message;
    final SignHandler sign;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        account = new AccountHandler(this);
        home = new HomeHandler(this);
        message = new MessageHandler(this);
        sign = new SignHandler(this);
        loadData();
        account.register(this);
        home.register(this);
        message.register(this);
        sign.register(this);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        log("listening on " + baseUrl);
    }

    /** Starts on a free local port. */
    public static BackendServer start() {
        return start(0);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- what tests read or set, as from the SMS gateway or an operator

    /** The last SMS code sent to this phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The valid SMS code for this phone and purpose ("1" login/register, "2" password, "4" sign form). */
    public synchronized String lastSmsCode(String phone, String type) {
        Sms s = sms.get(phone + "#" + type);
        return s == null ? null : s.code;
    }

    /** The code drawn in the last captcha image for this login name. */
    public synchronized String lastCaptcha(String loginName) {
        return captchas.get(loginName == null ? "" : loginName);
    }

    /** The user's current sign stage (null when there is no application). */
    public synchronized String signStage(String phone) {
        User u = usersByPhone.get(phone);
        return u == null || u.apply == null ? null : u.apply.stage;
    }

    /** Finishes the pending review of a sign application now (exam, then certification). */
    public synchronized String advanceSign(String phone) {
        User u = usersByPhone.get(phone);
        if (u != null && u.apply != null) sign.review(u, true);
        return signStage(phone);
    }

    /** Sets "today" for the loading pages (birthday, anniversary, daily message). */
    public synchronized void setToday(LocalDate date) {
        today = date;
    }

    public synchronized List<String> feedbackTexts() {
        List<String> out = new ArrayList<>();
        for (JsonObject f : feedback) out.add(str(f, "opinionContent"));
        return out;
    }

    LocalDate today() {
        return today != null ? today : LocalDate.now();
    }

    // ---- routing

    enum Auth { PUBLIC, OPTIONAL, REQUIRED }

    interface Handler {
        Object handle(Call c) throws ApiError;
    }

    /** A raw handler writes its own answer (files, the face page). */
    interface RawHandler {
        void handle(Call c, HttpExchange ex) throws IOException;
    }

    static final class Route {
        final String method;
        final Auth auth;
        final Handler handler;
        final RawHandler raw;

        Route(String method, Auth auth, Handler handler, RawHandler raw) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            this.raw = raw;
        }
    }

    /** path: relative ("login") sits under /api/app/, absolute ("/pluto/...") at the root. */
    void on(String method, String path, Auth auth, Handler handler) {
        routes.put(path.startsWith("/") ? path : API + path, new Route(method, auth, handler, null));
    }

    void onRaw(String method, String pathPrefix, RawHandler raw) {
        routes.put("RAW " + pathPrefix, new Route(method, Auth.PUBLIC, null, raw));
    }

    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError fail(String message) {
        return new ApiError(BAD_REQUEST, message);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String decoded = URLDecoder.decode(path, "UTF-8");
            Route route = routes.get(decoded);
            String pathParam = null;
            if (route == null) {
                // {appFlag} style placeholders: the last segment is the parameter
                int slash = decoded.lastIndexOf('/');
                route = routes.get(decoded.substring(0, slash + 1) + "{}");
                if (route != null) pathParam = decoded.substring(slash + 1);
            }
            if (route == null) {
                for (Map.Entry<String, Route> e : routes.entrySet()) {
                    if (e.getKey().startsWith("RAW ") && decoded.startsWith(e.getKey().substring(4))) {
                        route = e.getValue();
                        pathParam = decoded.substring(e.getKey().length() - 4);
                        break;
                    }
                }
            }
            if (route == null) {
                log(ex.getRequestMethod() + " " + decoded + " -> 404 (not a path the app calls)");
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + decoded).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!route.method.equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", ("use " + route.method).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call c = new Call(this, ex, decoded, pathParam, readAll(ex.getRequestBody()));
            if (route.raw != null) {
                route.raw.handle(c, ex);
                return;
            }
            JsonObject envelope = new JsonObject();
            synchronized (this) {
                try {
                    c.resolveUser(route.auth);
                    Object data = route.handler.handle(c);
                    envelope.addProperty("code", OK);
                    envelope.addProperty("message", c.message != null ? c.message : "success");
                    envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                } catch (ApiError e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("message", e.getMessage());
                }
            }
            log(ex.getRequestMethod() + " " + decoded + " -> " + envelope.get("code"));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 500);
            envelope.addProperty("message", "服务器内部错误: " + e);
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: query, JSON or form body, path parameter, the user of the token. */
    static final class Call {
        final BackendServer server;
        final HttpExchange ex;
        final String path;
        final String pathParam;
        final String body;
        final Map<String, String> query;
        final Map<String, String> form;
        JsonElement json;
        User user;
        String token;
        String message;

        Call(BackendServer server, HttpExchange ex, String path, String pathParam, byte[] raw) {
            this.server = server;
            this.ex = ex;
            this.path = path;
            this.pathParam = pathParam;
            this.body = new String(raw, StandardCharsets.UTF_8).trim();
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            if (body.startsWith("{") || body.startsWith("[")) {
                json = JsonParser.parseString(body);
                form = new HashMap<>();
            } else {
                form = parseForm(body);
            }
        }

        void resolveUser(Auth auth) throws ApiError {
            token = ex.getRequestHeaders().getFirst("token");
            String phone = token == null || token.isEmpty() ? null : server.tokens.get(token);
            user = phone == null ? null : server.usersByPhone.get(phone);
            if (auth == Auth.REQUIRED && user == null) {
                if (token == null || token.isEmpty()) throw new ApiError(NO_TOKEN, "请先登录");
                throw new ApiError(BAD_TOKEN, "登录已失效，请重新登录");
            }
        }

        JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr() {
            return json != null && json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        }

        String s(String name) {
            String v = str(obj(), name);
            if (v == null) v = form.get(name);
            return v == null ? null : v.trim();
        }

        /** A required text field, else the given message. */
        String need(String name, String message) throws ApiError {
            String v = s(name);
            if (v == null || v.isEmpty()) throw fail(message);
            return v;
        }

        String q(String name) {
            return query.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.putIfAbsent(k, v);
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is skipped
            }
        }
        return map;
    }

    // ---- seed data

    private void loadData() {
        version = data("version").getAsJsonObject();
        menus = data("menus").getAsJsonObject();
        messages = data("messages").getAsJsonObject();
        products = data("products").getAsJsonObject();
        settings = data("settings").getAsJsonObject();
        dicts = data("dicts").getAsJsonObject();
        pageConfigs = data("pageconfigs").getAsJsonObject();
        loading = data("loading").getAsJsonObject();
        agencies = data("agencies").getAsJsonArray();
        register = data("register").getAsJsonArray();
        Type users = new TypeToken<List<User>>() { }.getType();
        List<User> list = gson.fromJson(data("users"), users);
        for (User u : list) {
            u.password = passwordHash(u.password);
            u.init(this);
            usersByPhone.put(u.phone, u);
        }
    }

    /** Reads backend/data/<name>.json from the class path; "{base}" becomes this server's URL. */
    JsonElement data(String name) {
        String res = "backend/data/" + name + ".json";
        ClassLoader cl = BackendServer.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream(res)) {
            if (in == null) throw new IllegalStateException("missing resource " + res);
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + res, e);
        }
    }

    // ---- helpers shared by the handlers

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String name, int def) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String name, boolean def) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /**
     * Passwords are kept as lowercase MD5 hex. The app may send the password raw or already as
     * MD5 hex (CommonUtils.encodePassword); both forms compare equal. A 6-20 character password
     * can never look like 32 hex digits, so the two forms don't mix up.
     */
    static String passwordHash(String sent) {
        if (sent == null) return null;
        if (sent.matches("[0-9a-fA-F]{32}")) return sent.toLowerCase();
        return md5(sent);
    }

    static boolean isHashed(String sent) {
        return sent != null && sent.matches("[0-9a-fA-F]{32}");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a code per phone and purpose and "sends" it: a log line, readable by lastSmsCode. */
    String sendSms(String phone, String type) {
        String code = digits(6);
        sms.put(phone + "#" + type, new Sms(code, System.currentTimeMillis() + 5 * 60_000L));
        lastSms.put(phone, code);
        log("SMS to " + phone + " (type " + type + "): 验证码 " + code + "，5分钟内有效");
        return code;
    }

    /** Checks and uses up the code sent to this phone for this purpose. */
    void checkSms(String phone, String type, String code) throws ApiError {
        if (empty(code)) throw fail("请输入验证码");
        Sms s = sms.get(phone + "#" + type);
        if (s == null) throw fail("请先获取验证码");
        if (s.expires < System.currentTimeMillis()) {
            sms.remove(phone + "#" + type);
            throw fail("验证码已过期，请重新获取");
        }
        if (!s.code.equals(code.trim())) throw fail("验证码错误");
        sms.remove(phone + "#" + type);
    }

    String issueToken(User u) {
        String token = newId(16);
        tokens.put(token, u.phone);
        return token;
    }

    void dropTokens(User u) {
        tokens.values().removeIf(p -> p.equals(u.phone));
    }

    User userById(String id) {
        for (User u : usersByPhone.values()) if (String.valueOf(u.id).equals(id)) return u;
        return null;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- state records

    static final class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final class Upload {
        final String ossKey;
        final String format;
        final String uploadType;
        final byte[] bytes;
        final int ownerId;

        Upload(String ossKey, String format, String uploadType, byte[] bytes, int ownerId) {
            this.ossKey = ossKey;
            this.format = format;
            this.uploadType = uploadType;
            this.bytes = bytes;
            this.ownerId = ownerId;
        }
    }

    /** A user, as in data/users.json plus what the app changes. */
    static final class User {
        int id;
        String phone;
        String password;        // MD5 hex after load
        String name;
        String sex;
        String birthday;        // yyyy-MM-dd
        String entryDate;       // yyyy-MM-dd, when the user joined
        String tenantId;
        String agencyId;
        String subAgencyId;
        String province;
        String city;
        String headImage;
        String certNo;
        String agentCertNo;
        String startExhibition; // "1" once the agent has started
        String userType;
        List<String> tools;     // iconCodes of the common tools, in order
        JsonObject account;     // balance, incomes, customers, commission rates (mine page)
        SignHandler.Apply apply;
        String lastLoginDate;
        String deviceNumber;
        int failedLogins;
        Set<Integer> readIds = new LinkedHashSet<>();
        Set<Integer> deletedIds = new LinkedHashSet<>();

        void init(BackendServer s) {
            if (tools == null) tools = new ArrayList<>(s.home.defaultTools(s));
            if (readIds == null) readIds = new LinkedHashSet<>();
            if (deletedIds == null) deletedIds = new LinkedHashSet<>();
        }
    }
}
