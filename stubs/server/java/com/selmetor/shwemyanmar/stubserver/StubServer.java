// Stand-in for the operator's server that the app talks to (BASE_URL + "otp/send" and "phone/..."):
// answers every path the app requests from its input and from stubs/server/data.json, on 127.0.0.1.
package com.selmetor.shwemyanmar.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Imitates the operator's server with canned replies from the JSON data file and state kept only
 * in this object's fields and lists, so OTP texts, trials, draws and error reports last only as
 * long as the process, and tests can read or change them through the public accessors.
 */
public class StubServer implements HttpHandler {

    // 1x1 PNG served for every image under files/
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final JSONObject data;
    private final String seed;
    private final String user = setting("user");
    private final String password = setting("password");
    private HttpServer server;

    private final Map<String, String> sms = new HashMap<String, String>();
    private final List<String> errorReports = new ArrayList<String>();
    private final List<JSONObject> trials = new ArrayList<JSONObject>();
    private final List<JSONObject> draws = new ArrayList<JSONObject>();
    private int drawNumber;
    private Boolean nextDrawWin;

    /** A reply other than 200, with a JSON object {"status":"false","message":...}. */
    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer(String dataPath, String seed) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        this.seed = seed;
        drawNumber = data.getJSONObject("draw").getInt("number");
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. The seed comes from shwemyanmar.seed / SHWEMYANMAR_SEED. */
    public static StubServer start(int port, String dataPath) throws IOException, JSONException {
        return new StubServer(dataPath, setting("seed")).listen(port);
    }

    private final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool();

    public StubServer listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last OTP SMS sent to phone ("+959..." or "959..."), or null. */
    public synchronized String lastSmsTo(String phone) {
        return sms.get(number(phone));
    }

    /** The number the OTP SMS comes from (also answered as reply_header). */
    public String smsSender() {
        return data.optString("sms_sender");
    }

    public synchronized List<String> errorReports() {
        return new ArrayList<String>(errorReports);
    }

    /** Trial subscriptions: phone, ime_code, groupid, subscribe_date (may be changed by a test). */
    public synchronized List<JSONObject> trials() {
        return trials;
    }

    /** Played draws: the request's fields, phone, ime_code, draw, and the reply sent. */
    public synchronized List<JSONObject> draws() {
        return new ArrayList<JSONObject>(draws);
    }

    public synchronized int drawNumber() {
        return drawNumber;
    }

    public synchronized void setDrawNumber(int number) {
        drawNumber = number;
    }

    public synchronized void setNextDrawWin(boolean win) {
        nextDrawWin = win;
    }

    /** The notice that phone/setting answers (with the current draw number); may be changed by a test. */
    public synchronized JSONObject settings() throws JSONException {
        return data.getJSONObject("notice");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        int code = 200;
        byte[] out;
        if (path.startsWith("files/") && path.matches(".*\\.(png|jpg)")) {
            out = PNG;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String json;
            try {
                synchronized (this) {
                    json = answer(path, body, exchange.getRequestURI().getRawQuery());
                }
            } catch (Fail e) {
                code = e.code;
                json = "{\"status\":\"false\",\"message\":" + JSONObject.quote(e.getMessage()) + "}";
            } catch (Exception e) {
                code = 500;
                json = "{\"status\":\"false\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
            }
            out = json.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private String answer(String path, String body, String query) throws Exception {
        if (path.equals("otp/send")) {
            return sendOtp(new JSONObject(body)).toString();
        }
        Map<String, String> p = form(body);
        p.putAll(form(query));
        if (!path.startsWith("phone/")) {
            throw new Fail(404, "Unknown path");
        }
        // When a user or password setting is absent, that field is not checked at all, so this
        // stub lets any caller through where the real service answers invalid logins with 401.
        if ((user != null && !user.equals(p.get("user"))) || (password != null && !password.equals(p.get("password")))) {
            throw new Fail(401, "Invalid user or password");
        }
        String page = p.get("page");
        String q = p.get("query");
        String phone = number(p.get("phone"));
        String ime = p.get("ime_code") == null ? "" : p.get("ime_code");
        JSONArray result = new JSONArray();
        String name = path.substring(6);
        if (name.equals("main_gerne")) return data.getJSONArray("categories").toString();
        if (name.equals("top_sell")) return data.getJSONArray("top_sell").toString();
        if (name.equals("slider")) return data.getJSONArray("banners").toString();
        if (name.equals("support")) return data.getJSONArray("support").toString();
        if (name.equals("short_code")) return data.getJSONArray("short_codes").toString();
        if (name.equals("crbt_category")) return data.getJSONArray("crbt_genres").toString();
        if (name.equals("multi_music_type")) return data.getJSONArray("music_types").toString();
        if (name.equals("hotnews")) {
            for (JSONObject n : rows("news")) {
                result.put(copy(n).put("date", day(n.getInt("day"))));
            }
        } else if (name.equals("service_list") || name.equals("service_list_group")) {
            boolean group = name.equals("service_list_group");
            for (JSONObject s : rows("services")) {
                if (s.getString("service").equals(p.get("service")) && s.getString("seller").equals(p.get("seller"))
                        && (!group || s.getString("key").equals(p.get("keyword")))) {
                    result.put(group ? s : copy(s).put("keyword", s.getString("preKeyword")));
                }
            }
        } else if (name.equals("subscribe_list")) {
            for (JSONObject s : rows("subscriptions")) {
                JSONObject g = service(s.getString("groupid"));
                if (number(s.getString("phone")).equals(phone) && g != null) {
                    Object start = s.get("start");
                    result.put(new JSONObject().put("groupname", g.getString("name_en")).put("groupid", g.getString("groupid"))
                            .put("serviceId", g.getString("service")).put("monthly", g.getString("monthly"))
                            .put("keyword", g.getString("preKeyword")).put("keywordoff", g.getString("keywordoff"))
                            .put("subscriptionDate", start instanceof Number ? day(((Number) start).intValue()) : start)
                            .put("lastChargedDate", day(s.getInt("charged"))));
                }
            }
        } else if (name.equals("trail_subscriber")) {
            JSONObject g = service(p.get("groupid"));
            JSONObject reply = new JSONObject().put("status", "false");
            if (g == null) {
                reply.put("message", "Unknown service.");
            } else if (trial(phone, ime, p.get("groupid")) != null) {
                reply.put("message", "You have already used the free trial of this service.");
            } else {
                trials.add(new JSONObject().put("phone", phone).put("ime_code", ime).put("groupid", p.get("groupid"))
                        .put("subscribe_date", day(0)));
                reply.put("status", "true").put("message", "Your free trial of " + g.getString("name_en") + " has started.");
            }
            result.put(reply);
        } else if (name.equals("trail_content_list")) {
            for (JSONObject t : trials) {
                if (t.getString("phone").equals(phone) && t.getString("ime_code").equals(ime)) {
                    JSONObject g = service(t.getString("groupid"));
                    result.put(new JSONObject().put("groupid", t.getString("groupid")).put("subscribe_date", t.getString("subscribe_date"))
                            .put("name_en", g.getString("name_en")).put("name_mm", g.getString("name_mm")));
                }
            }
        } else if (name.equals("trail_content_detail")) {
            JSONObject t = trial(phone, ime, p.get("groupid"));
            if (t != null) {
                JSONObject g = service(t.getString("groupid"));
                LocalDate start = LocalDate.parse(t.getString("subscribe_date"));
                for (JSONObject c : rows("trial_content")) {
                    LocalDate sent = start.plusDays(c.getInt("day"));
                    if (c.getString("key").equals(g.getString("key")) && !sent.isAfter(LocalDate.now())) {
                        result.put(new JSONObject().put("text", c.getString("text")).put("sms_date", sent.toString())
                                .put("group", g.getString("preKeyword")));
                    }
                }
            }
        } else if (name.equals("phone_error")) {
            errorReports.add(p.get("query"));
            result.put(new JSONObject().put("status", "true"));
        } else if (name.equals("setting")) {
            result.put(copy(settings()).put("instant_win", drawNumber));
        } else if (name.equals("instant_win")) {
            return drawFor(phone, ime, p).toString();
        } else if (name.matches("multi_music(|_singer|_album)")) {
            String type = p.get("type");
            List<JSONObject> songs = new ArrayList<JSONObject>();
            for (JSONObject s : rows("songs")) {
                if ((type == null || type.equals("") || type.equals("null") || s.getString("type").equals(type))
                        && matches(q, s, "song", "alblum", "singer")) {
                    songs.add(s);
                }
            }
            Map<String, JSONObject> distinct = new LinkedHashMap<String, JSONObject>();
            for (JSONObject s : songs) {
                if (name.equals("multi_music")) {
                    JSONObject t = musicType(s.getString("type"));
                    distinct.put(s.getString("id"), copy(s).put("demo_file", "{base}files/song" + s.getString("id") + ".mp3")
                            .put("phone", t.getString("phone")).put("reply_header", t.getString("reply_header"))
                            .put("sms_int", t.getString("sms_int")));
                } else if (name.equals("multi_music_singer")) {
                    distinct.put(s.getString("singer"), new JSONObject().put("singer", s.getString("singer")));
                } else {
                    distinct.put(s.getString("alblum"), new JSONObject().put("alblum", s.getString("alblum"))
                            .put("singer", s.getString("singer")));
                }
            }
            return page(new ArrayList<JSONObject>(distinct.values()), page).toString();
        } else if (name.startsWith("crbt_")) {
            String genre = p.get("gerne");
            List<JSONObject> tones = new ArrayList<JSONObject>();
            Map<String, JSONObject> singers = new LinkedHashMap<String, JSONObject>();
            for (JSONObject r : rows("ringtones")) {
                JSONObject t = copy(r).put("song_file", "{base}files/tone" + r.getString("id") + ".mp3");
                boolean inGenre = genre == null || genre.equals("") || r.getString("gerne_code").equals(genre);
                if (name.equals("crbt_category_song") ? matches(q, r, "gerne_code", "ringtone_label", "singer")
                        : inGenre && matches(q, r, "ringtone_label", "singer")) {
                    tones.add(t);
                    singers.put(r.getString("singer"), new JSONObject().put("singer", r.getString("singer"))
                            .put("singer_zg", r.getString("singer_zg")));
                }
            }
            String rank = name.equals("crbt_weekly") ? "week" : name.equals("crbt_monthly") ? "month" : "all";
            if (name.equals("crbt_artist")) {
                tones = new ArrayList<JSONObject>(singers.values());
            } else if (!name.equals("crbt_song") && !name.equals("crbt_category_song")) {
                if (!name.matches("crbt_(top100|alltimetop|weekly|monthly)")) {
                    throw new Fail(404, "Unknown path");
                }
                final String key = rank;
                Collections.sort(tones, (a, b) -> b.optInt(key) - a.optInt(key));
                tones = tones.subList(0, Math.min(100, tones.size()));
            }
            return page(tones, page).toString();
        } else {
            throw new Fail(404, "Unknown path");
        }
        return result.toString();
    }

    /** otp/send: decrypts otp and phone_number with the seed and keeps the SMS the operator would send. */
    private JSONObject sendOtp(JSONObject request) throws Exception {
        String u = request.optString("user");
        String pw = request.optString("password");
        // Besides the configured values, the placeholder user and password are accepted, and any
        // value passes when no setting is given, so a build without real credentials still gets
        // through this stub.
        if (!(u.equals("YOUR_API_USER") || user == null || user.equals(u))
                || !(pw.equals("YOUR_API_PASSWORD") || password == null || password.equals(pw))) {
            throw new Fail(401, "Invalid user or password");
        }
        String otp;
        String phone;
        try {
            otp = decrypt(request.getString("otp"));
            phone = decrypt(request.getString("phone_number"));
        } catch (Exception e) {
            return new JSONObject().put("status", "false").put("message", "Cannot read the request.");
        }
        // No SMS is delivered: the text is only stored under the number without its plus sign, for
        // lastSmsTo, and printed, where the operator would send it to the phone.
        String text = String.format(data.getString("otp_sms"), otp);
        sms.put(number(phone), text);
        System.out.println("SMS from " + smsSender() + " to " + phone + ": " + text);
        return new JSONObject().put("status", "true").put("reply_header", smsSender());
    }

    /** The app's CryptoHelper scheme reversed: key SHA-256(seed), AES/CBC, zero IV, Base64. */
    private String decrypt(String text) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    /** instant_win: one draw per phone and draw number; a win has amount and topup_code, a loss a message. */
    private JSONObject drawFor(String phone, String ime, Map<String, String> p) throws JSONException {
        JSONObject draw = data.getJSONObject("draw");
        for (JSONObject d : draws) {
            if (d.getString("phone").equals(phone) && d.getInt("draw") == drawNumber) {
                return new JSONObject().put("status", "false").put("message", draw.getString("played"));
            }
        }
        Random random = new Random((phone + "#" + drawNumber).hashCode());
        // The outcome here is not a live draw: a test can force it once through setNextDrawWin,
        // and otherwise it is fixed by the phone and draw number, so the same pair always gives
        // the same result and top-up code.
        boolean win = nextDrawWin != null ? nextDrawWin : random.nextDouble() < draw.getDouble("win_rate");
        nextDrawWin = null;
        JSONObject reply = new JSONObject().put("status", win ? "true" : "false");
        if (win) {
            // The top-up code is two random eight-digit numbers joined, made up by this stub
            // rather than issued by any top-up system.
            reply.put("amount", draw.getString("amount")).put("topup_code", String.format("%08d%08d", random.nextInt(100000000), random.nextInt(100000000)));
        } else {
            reply.put("message", draw.getString("lose"));
        }
        draws.add(new JSONObject(p).put("phone", phone).put("ime_code", ime).put("draw", drawNumber).put("reply", reply));
        return reply;
    }

    /** One page of list (page_size items), the whole list without a page; past the last page an error. */
    private JSONArray page(List<JSONObject> list, String page) throws Exception {
        int size = data.getInt("page_size");
        int from = page == null ? 0 : Integer.parseInt(page) * size;
        int to = page == null ? list.size() : Math.min(list.size(), from + size);
        if (from > 0 && from >= list.size()) {
            throw new Fail(404, "No more data");
        }
        return new JSONArray(list.subList(from, to));
    }

    private static boolean matches(String query, JSONObject row, String... fields) throws JSONException {
        if (query == null || query.equals("")) {
            return true;
        }
        for (String f : fields) {
            if (row.getString(f).toLowerCase().contains(query.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private JSONObject trial(String phone, String ime, String groupId) throws JSONException {
        for (JSONObject t : trials) {
            if (t.getString("phone").equals(phone) && t.getString("ime_code").equals(ime) && t.getString("groupid").equals(groupId)) {
                return t;
            }
        }
        return null;
    }

    private JSONObject service(String groupId) throws JSONException {
        for (JSONObject s : rows("services")) {
            if (s.getString("groupid").equals(groupId)) {
                return s;
            }
        }
        return null;
    }

    private JSONObject musicType(String type) throws JSONException {
        for (JSONObject t : rows("music_types")) {
            if (t.getString("type").equals(type)) {
                return t;
            }
        }
        throw new JSONException("No music type " + type);
    }

    private List<JSONObject> rows(String name) throws JSONException {
        JSONArray array = data.getJSONArray(name);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject copy(JSONObject object) throws JSONException {
        return new JSONObject(object.toString());
    }

    /** Today plus offset days, year-month-day. */
    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** A phone number without its leading "+" ("" for none). */
    private static String number(String phone) {
        return phone == null ? "" : phone.startsWith("+") ? phone.substring(1) : phone;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null && !text.equals("")) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The same setting the JNI stand-in gives the app: property shwemyanmar.NAME, else env SHWEMYANMAR_NAME. */
    private static String setting(String name) {
        String value = System.getProperty("shwemyanmar." + name);
        return value != null ? value : System.getenv("SHWEMYANMAR_" + name.toUpperCase());
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Stub server at " + server.baseUrl());
    }
}
