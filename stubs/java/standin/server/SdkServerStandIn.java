/*
 * Stand-in for the SDK's server, which cannot be had here. A small HTTP server on 127.0.0.1 that
 * answers every URL of LoginUrls with the JSON the SDK parses ({"message": "success"|"error",
 * "data": ...}). It keeps guests, users, tokens, SMS codes, captchas, tickets, session keys, binds,
 * notices, config, uploads and shares in memory, and computes each answer from the request.
 * Its own plain rules: a mobile ending in 8 must answer a picture captcha before a code is sent; a
 * mobile ending in 9 is blocked once (the slide check) and then let through. SMS codes are not sent
 * anywhere: they wait in the outbox, where the person (or test) playing the phone reads them.
 * start() points the SDK at it through the system property lgsdk.server.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class SdkServerStandIn {
    private static final String PREFIX = "/game_sdk";
    private static SdkServerStandIn instance;

    private final HttpServer server;
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** open_id -> user json */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** token -> open_id */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** identity (mobile:..., dy:..., tt:...) -> open_id */
    private final Map<String, String> identities = new ConcurrentHashMap<>();
    private final Map<String, String> smsOutbox = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Set<String> blockedOnce = new HashSet<>();
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> sessionKeys = new ConcurrentHashMap<>();
    private final Set<String> usedAuthCodes = new HashSet<>();
    private final List<JSONObject> notices = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile JSONObject config = new JSONObject();
    private volatile JSONObject crossPromotion = new JSONObject();

    private SdkServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Starts the server once and points the SDK's URLs at it.
     */
    public static synchronized SdkServerStandIn start() throws IOException {
        if (instance == null) {
            instance = new SdkServerStandIn();
            System.setProperty("lgsdk.server", instance.baseUrl());
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SMS code last sent to the mobile, as the phone would show it. */
    public String smsOutbox(String mobile) {
        return smsOutbox.get(mobile);
    }

    /** The text of the picture captcha last shown for the mobile. */
    public String captchaAnswer(String mobile) {
        return captchas.get(mobile);
    }

    public void addNotice(JSONObject notice) {
        notices.add(notice);
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void setCrossPromotion(JSONObject crossPromotion) {
        this.crossPromotion = crossPromotion;
    }

    /** A file the server serves at /files/name, for the config's downloads. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return baseUrl() + "/files/" + name;
    }

    public List<Map<String, String>> uploads() {
        return uploads;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Map<String, String> params = params(exchange);
            if (path.startsWith("/files/")) {
                body = files.get(path.substring("/files/".length()));
                type = "application/octet-stream";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            } else if (path.startsWith(PREFIX + "/page/")) {
                type = "text/html; charset=utf-8";
                body = ("<html><body><h1>" + path.substring((PREFIX + "/page/").length())
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                body = route(path.substring(Math.min(path.length(), PREFIX.length())), params)
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            body = error(-1, "server: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject route(String path, Map<String, String> p) throws JSONException, IOException {
        switch (path) {
            case "/account/visitor_login":
                return visitorLogin();
            case "/account/token_login":
                return tokenLogin(p.get("token"));
            case "/account/send_code":
                return sendCode(mobile(p), p.get("captcha"), p.get("scene"));
            case "/account/refresh_captcha":
                return refreshCaptcha(p.get("scene"));
            case "/account/sms_login":
                return smsLogin(mobile(p), p.get("code"));
            case "/account/auth_code":
                return authCode(p.get("code"), p.get("login_type"));
            case "/account/login":
                return login(p.get("session_key"), p.get("login_type"));
            case "/account/visitor_bind":
                return visitorBind(p.get("visitor_id"), p.get("session_key"), p.get("login_type"));
            case "/notice/query":
                JSONArray list = new JSONArray();
                for (JSONObject notice : notices) {
                    list.put(notice);
                }
                return success(new JSONObject().put("notice_list", list));
            case "/config/check":
                return success(config);
            case "/cross_promotion/info":
                return success(crossPromotion);
            case "/video/upload":
                uploads.add(p);
                return success(new JSONObject().put("video_id", ids.incrementAndGet()));
            case "/video/server_share":
                return serverShare(p);
            case "/event/upload":
                return success(new JSONObject());
            default:
                return error(404, "no such api: " + path);
        }
    }

    private static String mobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        return mobile == null ? null : mobile.replace(" ", "");
    }

    private JSONObject newUser(String loginType, String identity, String mobile) throws JSONException {
        String openId = String.valueOf(ids.incrementAndGet());
        JSONObject user = new JSONObject();
        user.put("open_id", openId);
        user.put("login_type", loginType);
        user.put("nickname", loginType.toLowerCase() + "_" + openId);
        user.put("avatar", "");
        user.put("mobile", mobile == null ? "" : mobile);
        users.put(openId, user);
        if (identity != null) {
            identities.put(identity, openId);
        }
        return user;
    }

    /** The user with a fresh token, as the login answers carry it. */
    private JSONObject withToken(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("open_id"));
        JSONObject answer = new JSONObject(user.toString());
        answer.put("auto_login_token", token);
        if ("DOUYIN_AUTH".equals(user.optString("login_type"))) {
            answer.put("third_party_scope", new JSONArray().put("user_info").put("video.create"));
        }
        return answer;
    }

    private JSONObject visitorLogin() throws JSONException {
        return success(withToken(newUser("GUEST", null, null)));
    }

    private JSONObject tokenLogin(String token) throws JSONException {
        String openId = token == null ? null : tokens.get(token);
        if (openId == null) {
            return error(10001, "登录已失效，请重新登录");
        }
        tokens.remove(token);
        return success(withToken(users.get(openId)));
    }

    private JSONObject sendCode(String mobile, String captcha, String scene) throws JSONException, IOException {
        if (mobile == null || !mobile.matches("1[3-9][0-9]{9}")) {
            return error(1001, "手机号格式错误");
        }
        if (mobile.endsWith("8")) {
            String answer = captchas.get(mobile);
            if (answer == null || !answer.equals(captcha)) {
                JSONObject data = new JSONObject();
                data.put("error_code", answer == null ? 1101 : 1102);
                data.put("description", answer == null ? "请输入图片验证码" : "图片验证码错误");
                data.put("captcha", newCaptcha(mobile));
                return new JSONObject().put("message", "error").put("data", data);
            }
            captchas.remove(mobile);
        }
        synchronized (blockedOnce) {
            if (mobile.endsWith("9") && blockedOnce.add(mobile)) {
                return error(1105, "操作过于频繁，请完成安全验证");
            }
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsOutbox.put(mobile, code);
        return success(new JSONObject().put("retry_time", 60).put("mobile", mobile));
    }

    private JSONObject refreshCaptcha(String scene) throws JSONException, IOException {
        for (Map.Entry<String, String> entry : captchas.entrySet()) {
            return success(new JSONObject().put("captcha", newCaptcha(entry.getKey())));
        }
        return error(1203, "没有待验证的图片验证码");
    }

    private JSONObject smsLogin(String mobile, String code) throws JSONException {
        if (code == null || code.isEmpty()) {
            return error(1201, "");
        }
        String sent = mobile == null ? null : smsOutbox.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return error(1202, "");
        }
        smsOutbox.remove(mobile);
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, "mobile:" + mobile);
        return success(new JSONObject().put("ticket", ticket));
    }

    /** The identity a ticket or a third-party auth code stands for, or null. */
    private String identityOf(String code, String loginType) {
        if (code == null) {
            return null;
        }
        if ("MOBILE_PHONE".equals(loginType)) {
            return tickets.remove(code);
        }
        String prefix = "DOUYIN_AUTH".equals(loginType) ? "dy-" : "TOUTIAO_AUTH".equals(loginType) ? "tt-" : null;
        if (prefix == null || !code.startsWith(prefix)) {
            return null;
        }
        synchronized (usedAuthCodes) {
            if (!usedAuthCodes.add(code)) {
                return null;
            }
        }
        String[] parts = code.split("-");
        return parts.length == 3 ? prefix.substring(0, 2) + ":" + parts[1] : null;
    }

    private JSONObject authCode(String code, String loginType) throws JSONException {
        String identity = identityOf(code, loginType);
        if (identity == null) {
            return error(1203, "授权信息已失效，请重试");
        }
        String sessionKey = UUID.randomUUID().toString();
        sessionKeys.put(sessionKey, identity);
        return success(new JSONObject().put("session_key", sessionKey));
    }

    private String identityFromSession(String sessionKey, String loginType) {
        String identity = sessionKey == null ? null : sessionKeys.remove(sessionKey);
        if (identity == null && !"MOBILE_PHONE".equals(loginType)) {
            identity = identityOf(sessionKey, loginType);
        }
        return identity;
    }

    private JSONObject login(String sessionKey, String loginType) throws JSONException {
        String identity = identityFromSession(sessionKey, loginType);
        if (identity == null) {
            return error(1204, "登录信息已失效，请重新登录");
        }
        String openId = identities.get(identity);
        JSONObject user = openId != null ? users.get(openId)
                : newUser(loginType, identity, identity.startsWith("mobile:") ? identity.substring(7) : null);
        return success(withToken(user));
    }

    private JSONObject visitorBind(String visitorId, String sessionKey, String loginType) throws JSONException {
        JSONObject guest = visitorId == null ? null : users.get(visitorId);
        if (guest == null || !"GUEST".equals(guest.optString("login_type"))) {
            return error(4002, "绑定失败，当前不是游客身份，无须绑定");
        }
        String identity = identityFromSession(sessionKey, loginType);
        if (identity == null) {
            return error(1204, "绑定信息已失效，请重试");
        }
        if (identities.containsKey(identity)) {
            return error(4003, "该账号已绑定其他用户");
        }
        guest.put("login_type", loginType);
        if (identity.startsWith("mobile:")) {
            guest.put("mobile", identity.substring(7));
        }
        identities.put(identity, visitorId);
        return success(withToken(guest));
    }

    private JSONObject serverShare(Map<String, String> p) throws JSONException {
        int left = config.optInt("share_count", 0);
        if (left <= 0) {
            return error(30000, "本日分享次数已经用完,请明日再分享");
        }
        config.put("share_count", left - 1);
        uploads.add(p);
        return success(new JSONObject().put("share_count", left - 1));
    }

    private static JSONObject success(JSONObject data) throws JSONException {
        return new JSONObject().put("message", "success").put("data", data)
                .put("logid", UUID.randomUUID().toString());
    }

    private static JSONObject error(int code, String description) {
        try {
            return new JSONObject().put("message", "error")
                    .put("data", new JSONObject().put("error_code", code).put("description", description))
                    .put("logid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("\r\n--")) {
                int nameAt = part.indexOf("name=\"");
                int bodyAt = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || bodyAt < 0) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(bodyAt + 4);
                params.put(name, part.contains("filename=\"") ? "file:" + value.length() + " bytes" : value);
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Four digits drawn in a 3x5 pixel font, scaled up, as a Base64 PNG; the digits are kept as the answer. */
    private String newCaptcha(String mobile) throws IOException {
        String answer = String.format("%04d", random.nextInt(10000));
        captchas.put(mobile, answer);
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 4;
        BufferedImage image = new BufferedImage((answer.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int cx = x / scale;
                int cy = y / scale - 1;
                int digit = (cx - 1) / 4;
                int col = (cx - 1) % 4;
                boolean on = cx >= 1 && digit < answer.length() && col < 3 && cy >= 0 && cy < 5
                        && font[answer.charAt(digit) - '0'].charAt(cy * 3 + col) == '1';
                image.setRGB(x, y, on ? 0x1e1e78 : 0xebebeb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().withoutPadding().encodeToString(png.toByteArray());
    }
}
