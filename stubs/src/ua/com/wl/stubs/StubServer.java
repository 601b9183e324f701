// Stand-in for the app's backend, which can't be had: a small HTTP server (JDK httpserver + Gson) serving the endpoints of ua.com.wl.dlp.data.api from in-memory state seeded by stubs/seed.json.
package ua.com.wl.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start(int)} (0 = a free port), point the app's base URL at {@link #url()},
 * read the code "sent" to a phone with {@link #lastCode(String)}, {@link #stop()} at the end.
 * Answers: {"success":true,"payload":...}; lists {"count","page","pages","page_size","next",
 * "previous","results"}; errors {"success":false,"error":{"code","message"}} with 400/401/404.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A request as the handlers see it. consumer is null on permit routes without a valid token. */
    record Req(String method, String path, Map<String, String> query, JsonObject body, JsonObject consumer, Matcher vars) {
        String q(String key) { return query.get(key); }
        Integer qInt(String key) { String v = query.get(key); return v == null || v.isBlank() ? null : Integer.valueOf(v.trim()); }
        Boolean qBool(String key) { String v = query.get(key); return v == null || v.isBlank() ? null : Boolean.valueOf(v.trim().toLowerCase()); }
        int id(int group) { return Integer.parseInt(vars.group(group)); }
        String bodyString(String key) { return str(body, key); }
    }

    /** An answer: status and JSON (or, for a page, HTML text). */
    record Resp(int status, JsonElement json, String html) {}

    /** Thrown by handlers; becomes the error body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private record Route(String method, Pattern path, boolean permit, Function<Req, Resp> handler) {}

    private record Session(int consumerId, String access, String refresh, long accessExpiresAt) {}

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private long accessTtlMillis;
    private Purchases purchases;
    private int nextId = 1000;

    private StubServer(int port, JsonObject seed) throws IOException {
        this.db = seed;
        this.accessTtlMillis = seed.getAsJsonObject("business").get("access_token_ttl_seconds").getAsLong() * 1000L;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.setExecutor(Executors.newFixedThreadPool(4));
        this.http.createContext("/", this::serve);
        registerAuthAndConsumer();
        new Catalog(this).register();
        purchases = new Purchases(this);
        purchases.register();
    }

    // ---------------------------------------------------------------- public API for tests

    /** Starts on the given port (0 = a free one) with the seed from -Dstubs.seed or stubs/seed.json. */
    public static StubServer start(int port) {
        return start(port, Path.of(System.getProperty("stubs.seed", "stubs/seed.json")));
    }

    public static StubServer start(int port, Path seedFile) {
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
            StubServer server = new StubServer(port, seed);
            server.http.start();
            System.out.println("[stub] serving on " + server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    /** The last code sent to the phone (as the app types it, with or without spaces), or null. */
    public synchronized String lastCode(String phone) { return codes.get(normalizePhone(phone)); }

    /** Lifetime of new access tokens; 0 makes every new access token expire at once. */
    public synchronized void setAccessTokenTtlSeconds(long seconds) { accessTtlMillis = seconds * 1000L; }

    /** Makes every access token issued so far expired (refresh tokens stay valid). */
    public synchronized void expireAccessTokens() {
        for (Session s : new ArrayList<>(byAccess.values())) put(new Session(s.consumerId, s.access, s.refresh, 0));
    }

    /** The stored consumer with this phone as JSON (as the server keeps it), or null. */
    public synchronized String consumer(String phone) {
        JsonObject c = consumerByPhone(normalizePhone(phone));
        return c == null ? null : GSON.toJson(c);
    }

    /** The feedback messages the server keeps, as JSON. */
    public synchronized String feedback() {
        table("feedback");
        return GSON.toJson(db.get("feedback"));
    }

    /** How new numbers sign up: SIMPLE, or LOYALTY_CARD (with a loyalty card). */
    public synchronized void setRegistrationWay(String way) {
        db.getAsJsonObject("business").addProperty("registration_way", way);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    void route(String method, String regex, boolean permit, Function<Req, Resp> handler) {
        routes.add(new Route(method, Pattern.compile(regex), permit, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                resp = dispatch(method, path, parseQuery(ex.getRequestURI().getRawQuery()), raw,
                        ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (ApiError e) {
            resp = error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = error(500, "SERVER_ERROR", String.valueOf(e));
        }
        System.out.println("[stub] " + method + " " + ex.getRequestURI() + " -> " + resp.status
                + (resp.status >= 400 && resp.json instanceof JsonObject o && o.has("error") ? " " + o.getAsJsonObject("error").get("code").getAsString() : ""));
        byte[] out = (resp.html != null ? resp.html : GSON.toJson(resp.json)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.html != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(resp.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Resp dispatch(String method, String path, Map<String, String> query, byte[] raw, String authorization) {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(method)) continue;
            JsonObject consumer = r.permit ? optionalConsumer(authorization) : requireConsumer(authorization);
            JsonObject body = new JsonObject();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    body = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, "JSON_INVALID", "Body is not a JSON object");
                }
            }
            return r.handler.apply(new Req(method, path, query, body, consumer, m));
        }
        throw pathKnown ? new ApiError(405, "METHOD_NOT_ALLOWED", method + " not allowed")
                : new ApiError(404, "NOT_FOUND", "No such endpoint: " + path);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    // ---------------------------------------------------------------- answers

    static Resp ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("payload", payload == null ? JsonNull.INSTANCE : payload);
        return new Resp(200, o, null);
    }

    static Resp okBare(JsonElement body) { return new Resp(200, body, null); }

    static Resp okEmpty() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return new Resp(200, o, null);
    }

    static Resp error(int status, String code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("error", err);
        return new Resp(status, o, null);
    }

    static ApiError bad(String code, String message) { return new ApiError(400, code, message); }

    static ApiError notFound(String what) { return new ApiError(404, "NOT_FOUND", what + " not found"); }

    /** One page of items, from the page (from 1) and page_size query params; a page past the end is empty. */
    JsonObject page(Req r, List<? extends JsonElement> all) {
        int size = Math.max(1, Math.min(500, Objects.requireNonNullElse(r.qInt("page_size"), 20)));
        int page = Math.max(1, Objects.requireNonNullElse(r.qInt("page"), 1));
        int count = all.size();
        int pages = Math.max(1, (count + size - 1) / size);
        int from = (page - 1) * size;
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(count, from + size); i++) results.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.addProperty("page", page);
        o.addProperty("pages", pages);
        o.addProperty("page_size", size);
        o.addProperty("next", page < pages ? link(r, page + 1) : null);
        o.addProperty("previous", page > 1 ? link(r, Math.min(page - 1, pages)) : null);
        o.add("results", results);
        return o;
    }

    private String link(Req r, int page) {
        Map<String, String> q = new LinkedHashMap<>(r.query());
        q.put("page", String.valueOf(page));
        StringBuilder sb = new StringBuilder(url()).append(r.path().substring(1)).append('?');
        q.forEach((k, v) -> sb.append(URLEncoder.encode(k, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
        return sb.substring(0, sb.length() - 1);
    }

    // ---------------------------------------------------------------- JSON and state helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer integer(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static BigDecimal money(String s) { return s == null || s.isBlank() ? BigDecimal.ZERO : new BigDecimal(s.trim()); }

    static String money(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    List<JsonObject> table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return list(db.getAsJsonArray(name));
    }

    void insert(String table, JsonObject row) {
        table(table);
        db.getAsJsonArray(table).add(row);
    }

    JsonObject find(String table, int id) {
        for (JsonObject o : table(table)) if (integer(o, "id") != null && integer(o, "id") == id) return o;
        return null;
    }

    JsonObject require(String table, int id, String what) {
        JsonObject o = find(table, id);
        if (o == null) throw notFound(what);
        return o;
    }

    static boolean contains(JsonArray a, int id) {
        if (a == null) return false;
        for (JsonElement e : a) if (!e.isJsonNull() && e.getAsInt() == id) return true;
        return false;
    }

    synchronized int newId() { return ++nextId; }

    static String now() { return LocalDateTime.now().withNano(0).format(ISO); }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.has(k) ? from.get(k).deepCopy() : JsonNull.INSTANCE);
        return o;
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return java.util.HexFormat.of().formatHex(b);
    }

    /** Adds delta to a consumer's bonuses and records it as a transaction of type, about what the details name by aboutKey. */
    void changeBonuses(JsonObject consumer, BigDecimal delta, String type, String aboutKey, JsonElement about) {
        BigDecimal balance = money(str(consumer, "bonuses_amount")).add(delta);
        if (balance.signum() < 0) throw bad("AMOUNT_INVALID", "Not enough bonuses");
        consumer.addProperty("bonuses_amount", money(balance));
        if (delta.signum() > 0) consumer.addProperty("points", integer(consumer, "points") + delta.intValue());
        recordTransaction(integer(consumer, "id"), now(), type, delta, aboutKey, about);
    }

    /** A bonus transaction in the TransactionResponse shape: a credit or a debit by the sign of delta. */
    void recordTransaction(Integer consumer, String created, String type, BigDecimal delta, String aboutKey, JsonElement about) {
        JsonObject details = new JsonObject();
        details.addProperty("operation_type", type);
        details.addProperty("amount", money(delta.abs()));
        if (aboutKey != null) details.add(aboutKey, about);
        JsonObject t = new JsonObject();
        t.addProperty("id", newId());
        t.addProperty("consumer", consumer);
        t.addProperty("created", created);
        t.addProperty("accounting_type", delta.signum() < 0 ? "DEBIT" : "CREDIT");
        t.add("details", details);
        insert("transactions", t);
    }

    /** {key: value}: the object a transaction is about, as the app names it. */
    static JsonObject about(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** The consumer's balances after a change, in the BalanceChangeResponse shape. */
    static JsonObject balanceChange(JsonObject consumer, BigDecimal added) {
        JsonObject o = new JsonObject();
        o.addProperty("bonuses_added", money(added));
        o.addProperty("money_amount", str(consumer, "money_amount"));
        o.addProperty("bonuses_amount", str(consumer, "bonuses_amount"));
        return o;
    }

    // ---------------------------------------------------------------- tokens

    private void put(Session s) {
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
    }

    private void drop(Session s) {
        byAccess.remove(s.access);
        byRefresh.remove(s.refresh);
    }

    private JsonObject issueTokens(int consumerId) {
        Session s = new Session(consumerId, randomToken(), randomToken(), System.currentTimeMillis() + accessTtlMillis);
        put(s);
        return tokens(s);
    }

    private static JsonObject tokens(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("access", s.access);
        o.addProperty("refresh", s.refresh);
        return o;
    }

    private static String bearer(String authorization) {
        if (authorization == null || authorization.isBlank()) return null;
        String[] parts = authorization.trim().split("\\s+");
        return parts[parts.length - 1];
    }

    /** The session of an access token, or the 401 the app reads: TOKEN_REQUIRED, ERROR_JWT_INVALID, ERROR_JWT_EXPIRED. */
    private Session session(String token) {
        if (token == null || token.isBlank()) throw new ApiError(401, "TOKEN_REQUIRED", "Authentication token is required");
        Session s = byAccess.get(token);
        if (s == null || find("consumers", s.consumerId) == null) throw new ApiError(401, "ERROR_JWT_INVALID", "Token is invalid");
        if (s.accessExpiresAt <= System.currentTimeMillis()) throw new ApiError(401, "ERROR_JWT_EXPIRED", "Token has expired");
        return s;
    }

    private JsonObject requireConsumer(String authorization) {
        return find("consumers", session(bearer(authorization)).consumerId);
    }

    private JsonObject optionalConsumer(String authorization) {
        try {
            return bearer(authorization) == null ? null : requireConsumer(authorization);
        } catch (ApiError e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- auth and consumer endpoints

    static String normalizePhone(String phone) {
        if (phone == null) return null;
        String p = phone.replaceAll("[\\s()\\-]", "");
        return p.startsWith("+") ? p : "+" + p;
    }

    private static String phoneOf(Req r) {
        String p = normalizePhone(r.bodyString("mobile_phone"));
        if (p == null || !p.matches("\\+\\d{10,15}")) throw bad("MOBILE_PHONE_INVALID", "Phone number is invalid");
        return p;
    }

    JsonObject consumerByPhone(String phone) {
        for (JsonObject c : table("consumers")) if (phone.equals(str(c, "mobile_phone"))) return c;
        return null;
    }

    private JsonObject identificationWay() {
        return db.getAsJsonObject("business").getAsJsonObject("identification_way").deepCopy();
    }

    private JsonObject authInfo(String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("is_registered", consumerByPhone(phone) != null);
        o.addProperty("registration_way", str(db.getAsJsonObject("business"), "registration_way"));
        o.add("identification_way", identificationWay());
        return o;
    }

    /** Makes a fresh code for the phone, keeps it for lastCode and prints it as the phone would get it. */
    private void sendCode(String phone) {
        String code = randomDigits(integer(identificationWay(), "digit_number"));
        codes.put(phone, code);
        System.out.println("[stub] code for " + phone + ": " + code);
    }

    private void checkCode(String phone, String code) {
        if (!codeMatches(phone, code)) throw bad("WRONG_PASSWORD", "Wrong code");
    }

    private boolean codeMatches(String phone, String code) {
        String expected = codes.get(phone);
        return expected != null && expected.equals(code == null ? null : code.trim());
    }

    private List<JsonObject> cardsOf(String phone) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : table("loyalty_cards")) if (phone.equals(str(c, "mobile_phone"))) l.add(c);
        return l;
    }

    JsonObject profile(JsonObject c) {
        JsonObject o = pick(c, "id", "first_name", "patronymic", "last_name", "email", "mobile_phone", "city", "birth_date",
                "gender", "money_amount", "bonuses_amount", "barcode", "invite_code", "agreed_policy_version", "language", "timezone");
        Integer referrer = integer(c, "referrer_id");
        JsonObject ref = referrer == null ? null : find("consumers", referrer);
        o.addProperty("referrer_code", ref == null ? null : str(ref, "invite_code"));
        int unread = 0;
        for (JsonObject n : table("notifications"))
            if (Objects.equals(integer(n, "consumer"), integer(c, "id")) && !bool(n, "is_read")) unread++;
        o.addProperty("unread_notifications_count", unread);
        return o;
    }

    private void registerAuthAndConsumer() {
        String v2 = "/api/mobile/v2/";
        route("POST", "/api/mobile/v2\\.1/consumer/registration/check/", true, r -> ok(authInfo(phoneOf(r))));
        route("POST", "/api/mobile/v2\\.1/consumer/auth/code/", true, r -> {
            String phone = phoneOf(r);
            sendCode(phone);
            return ok(authInfo(phone));
        });
        route("POST", v2 + "consumer/auth/token/", true, r -> {
            String phone = phoneOf(r);
            JsonObject c = consumerByPhone(phone);
            // Signing in, a wrong code is an invalid credential like an unknown phone.
            if (c == null || !codeMatches(phone, r.bodyString("password")))
                throw bad("CONSUMER_INVALID_CREDENTIAL", "Wrong phone or code");
            codes.remove(phone);
            return ok(issueTokens(integer(c, "id")));
        });
        route("POST", v2 + "consumer/registration/barcode/check/", true, r -> {
            String phone = phoneOf(r);
            checkCode(phone, r.bodyString("password"));
            int n = cardsOf(phone).size();
            JsonObject o = new JsonObject();
            o.addProperty("status", n == 0 ? "NO_CARDS" : n == 1 ? "ONE_CARD" : "MANY_CARDS");
            return ok(o);
        });
        route("POST", v2 + "consumer/registration/", true, this::signUp);
        route("POST", v2 + "consumer/auth/token/verify/", true, r -> ok(tokens(session(r.bodyString("token")))));
        route("POST", v2 + "consumer/auth/token/refresh/", true, r -> {
            if (r.bodyString("token") == null) throw new ApiError(401, "TOKEN_REQUIRED", "Refresh token is required");
            Session old = byRefresh.get(r.bodyString("token"));
            if (old == null || find("consumers", old.consumerId) == null) throw new ApiError(401, "ERROR_JWT_INVALID", "Refresh token is invalid");
            drop(old);
            return ok(issueTokens(old.consumerId));
        });
        route("POST", v2 + "consumer/auth/token/migrate/", false, r -> {
            Session old = byAccess.get(r.bodyString("token"));
            if (old == null) throw new ApiError(401, "ERROR_JWT_INVALID", "Token is invalid");
            drop(old);
            return ok(issueTokens(old.consumerId));
        });
        route("POST", v2 + "consumer/auth/log-out/", false, r -> {
            byAccess.values().stream().filter(s -> s.consumerId == integer(r.consumer(), "id")).toList().forEach(this::drop);
            return okEmpty();
        });
        route("POST", "/api/mobile/v2\\.1/consumer/profile/delete/code/", false, r -> {
            sendCode(str(r.consumer(), "mobile_phone"));
            return ok(identificationWay());
        });
        route("POST", v2 + "consumer/profile/delete/", false, r -> {
            String phone = str(r.consumer(), "mobile_phone");
            checkCode(phone, r.bodyString("code"));
            codes.remove(phone);
            int id = integer(r.consumer(), "id");
            byAccess.values().stream().filter(s -> s.consumerId == id).toList().forEach(this::drop);
            db.getAsJsonArray("consumers").remove(r.consumer());
            return okEmpty();
        });
        route("PATCH", v2 + "consumer/device/", false, r -> {
            if (r.bodyString("device_id") == null) throw bad("DEVICE_ID_REQUIRED", "device_id is required");
            r.consumer().addProperty("device_id", r.bodyString("device_id"));
            if (r.body().has("notification_token")) r.consumer().add("notification_token", r.body().get("notification_token"));
            return okEmpty();
        });
        route("GET", v2 + "business/info/", true, r -> {
            JsonObject b = pick(db.getAsJsonObject("business"), "name", "privacy_policy_version", "privacy_policy_link",
                    "is_referral_enabled", "referral_referrer_reward", "referral_new_user_reward", "is_pre_order_enabled",
                    "is_booking_enabled", "support_phone", "support_email");
            String link = str(b, "privacy_policy_link");
            if (link != null && link.startsWith("/")) b.addProperty("privacy_policy_link", url() + link.substring(1));
            return ok(b);
        });
        route("GET", "/privacy-policy/", true, r -> new Resp(200, null,
                "<html><body><h1>Privacy policy</h1><p>Version " + str(db.getAsJsonObject("business"), "privacy_policy_version")
                        + ".</p></body></html>"));
        route("GET", v2 + "consumer/profile/", false, r -> ok(profile(r.consumer())));
        route("PATCH", v2 + "consumer/profile/", false, this::updateProfile);
        route("GET", v2 + "consumer/qr-code/", false, r -> {
            JsonObject o = new JsonObject();
            String card = str(r.consumer(), "barcode");
            o.addProperty("qr_code", (card != null ? card : "C" + integer(r.consumer(), "id")) + "-" + randomDigits(8));
            return ok(o);
        });
        route("POST", v2 + "consumer/refer-lead/", false, this::referLead);
        route("GET", v2 + "rank/", false, r -> okBare(page(r, ranks(r.consumer()))));
        route("GET", v2 + "consumer/group/", false, r -> {
            JsonArray results = new JsonArray();
            for (JsonObject g : table("groups"))
                if (contains(r.consumer().getAsJsonArray("groups"), integer(g, "id"))) results.add(pick(g, "id", "name"));
            JsonObject o = new JsonObject();
            o.addProperty("count", results.size());
            o.add("results", results);
            return okBare(o);
        });
        route("GET", v2 + "consumer/referral/", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : table("consumers"))
                if (Objects.equals(integer(c, "referrer_id"), integer(r.consumer(), "id"))) {
                    JsonObject o = pick(c, "id", "first_name", "mobile_phone");
                    boolean bought = table("orders").stream().anyMatch(x -> Objects.equals(integer(x, "consumer"), integer(c, "id")));
                    o.addProperty("status", bought ? "REWARDED" : "REGISTERED");
                    o.addProperty("reward", bought ? str(db.getAsJsonObject("business"), "referral_referrer_reward") : null);
                    o.addProperty("created", str(c, "created") != null ? str(c, "created") : "2024-01-01T00:00:00");
                    l.add(o);
                }
            return ok(page(r, l));
        });
        route("GET", v2 + "temporary/consumer/recap/2024/", false, r -> ok(purchases.recap(r.consumer(), 2024)));
        route("POST", "/api/mobile/v1/consumer/feedback/", false, r -> {
            String message = r.bodyString("message");
            if (message == null || message.isBlank()) throw bad("MESSAGE_REQUIRED", "Message is required");
            JsonObject f = r.body().deepCopy();
            f.addProperty("id", newId());
            f.addProperty("consumer", integer(r.consumer(), "id"));
            f.addProperty("created", now());
            insert("feedback", f);
            return okEmpty();
        });
    }

    private Resp signUp(Req r) {
        String phone = phoneOf(r);
        if (consumerByPhone(phone) != null) throw bad("MOBILE_PHONE_REGISTERED", "Phone is registered already");
        checkCode(phone, r.bodyString("password"));
        Integer city = integer(r.body(), "city");
        if (city == null || find("cities", city) == null) throw bad("CITY_INVALID", "No such city");
        JsonObject referrer = null;
        String invite = r.bodyString("invite_code");
        if (invite != null && !invite.isBlank()) {
            referrer = byInviteCode(invite);
            if (referrer == null) throw bad("INVITE_CODE_INVALID", "No such invite code");
        }
        String barcode = r.bodyString("barcode");
        JsonObject card = null;
        if (barcode != null && !barcode.isBlank()) {
            for (JsonObject c : table("loyalty_cards")) if (barcode.equals(str(c, "barcode"))) card = c;
            if (card == null || (str(card, "mobile_phone") != null && !phone.equals(str(card, "mobile_phone"))))
                throw bad("BARCODE_INVALID", "No such loyalty card for this phone");
        } else if (cardsOf(phone).size() == 1) {
            card = cardsOf(phone).get(0);
        }
        codes.remove(phone);
        JsonObject c = new JsonObject();
        int id = newId();
        c.addProperty("id", id);
        c.addProperty("mobile_phone", phone);
        for (String k : new String[]{"first_name", "patronymic", "last_name", "email", "birth_date", "gender", "agreed_policy_version",
                "notification_token"}) c.add(k, JsonNull.INSTANCE);
        c.addProperty("city", city);
        c.addProperty("money_amount", "0.00");
        c.addProperty("bonuses_amount", "0.00");
        c.addProperty("barcode", card == null ? null : str(card, "barcode"));
        c.addProperty("invite_code", String.format("INV%05d", id));
        c.addProperty("referrer_id", referrer == null ? null : integer(referrer, "id"));
        c.addProperty("points", 0);
        c.addProperty("language", "en");
        c.addProperty("timezone", str(find("cities", city), "timezone"));
        c.add("groups", new JsonArray());
        c.addProperty("created", now());
        insert("consumers", c);
        if (card != null) {
            card.addProperty("mobile_phone", phone);
            BigDecimal onCard = money(str(card, "bonuses_amount"));
            if (onCard.signum() > 0) changeBonuses(c, onCard, "REFILL", "description", new JsonPrimitive("Loyalty card bonuses"));
        }
        if (referrer != null) {
            changeBonuses(c, money(str(db.getAsJsonObject("business"), "referral_new_user_reward")), "REFSYS_FOLLOWER_REWARD", null, null);
        }
        return ok(issueTokens(id));
    }

    private JsonObject byInviteCode(String code) {
        for (JsonObject c : table("consumers")) if (code.trim().equalsIgnoreCase(str(c, "invite_code"))) return c;
        return null;
    }

    private Resp updateProfile(Req r) {
        String[] keys = {"first_name", "patronymic", "last_name", "email", "city", "birth_date", "gender", "language", "timezone",
                "notification_token", "agreed_policy_version"};
        if (r.body().has("email") && !r.body().get("email").isJsonNull() && !r.bodyString("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw bad("EMAIL_INVALID", "Email is invalid");
        if (r.body().has("city") && !r.body().get("city").isJsonNull() && find("cities", integer(r.body(), "city")) == null)
            throw bad("CITY_INVALID", "No such city");
        if (r.body().has("gender") && !r.body().get("gender").isJsonNull() && !r.bodyString("gender").matches("MALE|FEMALE"))
            throw bad("GENDER_INVALID", "Gender is invalid");
        if (r.body().has("birth_date") && !r.body().get("birth_date").isJsonNull() && !r.bodyString("birth_date").matches("\\d{4}-\\d{2}-\\d{2}"))
            throw bad("BIRTH_DATE_INVALID", "Birth date must be yyyy-MM-dd");
        for (String k : keys) if (r.body().has(k)) r.consumer().add(k, r.body().get(k).deepCopy());
        return ok(profile(r.consumer()));
    }

    private Resp referLead(Req r) {
        String code = r.bodyString("invite_code");
        JsonObject referrer = code == null ? null : byInviteCode(code);
        if (referrer == null || referrer == r.consumer()) throw bad("INVITE_CODE_INVALID", "No such invite code");
        if (integer(r.consumer(), "referrer_id") != null) throw bad("REFERRER_ALREADY_SET", "An invite code is applied already");
        r.consumer().addProperty("referrer_id", integer(referrer, "id"));
        changeBonuses(r.consumer(), money(str(db.getAsJsonObject("business"), "referral_new_user_reward")), "REFSYS_FOLLOWER_REWARD", null, null);
        JsonObject o = new JsonObject();
        o.add("profile", profile(r.consumer()));
        return ok(o);
    }

    /** Ranks as the consumer sees them: achieved ones up to its points, the highest achieved current. */
    private List<JsonObject> ranks(JsonObject consumer) {
        int points = integer(consumer, "points");
        List<JsonObject> l = new ArrayList<>();
        int current = 0;
        for (JsonObject k : table("ranks")) if (integer(k, "points") <= points) current = Math.max(current, integer(k, "place"));
        for (JsonObject k : table("ranks")) {
            JsonObject o = k.deepCopy();
            o.addProperty("is_achieved", integer(k, "points") <= points);
            o.addProperty("is_current", integer(k, "place") == current);
            o.addProperty("is_pending", integer(k, "place") == current + 1);
            l.add(o);
        }
        return l;
    }
}
