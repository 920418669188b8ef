package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/*
 * Stand-in for the app's shop server https://api.shop.example/, not the real one:
 * plain JDK HTTP on 127.0.0.1, its state in memory, its catalogue from seed.json beside it.
 * The app reaches it through the system property caogen.server (OkHttpFactory), same path and query.
 *
 * Conventions for endpoint groups:
 * - A group is a class of this package implementing ShopServer.Api, named in GROUPS.
 *   register(s) calls s.on(path, deny, handler) once per route. A path has no leading slash and
 *   is the app's ("api/v1/user/getinfo", "version/detected"); the method is not checked; a path
 *   ending in "/*" takes every path under it. A later on() replaces.
 * - A handler gets a Req and returns the reply: an object serialised by Gson (maps, lists, State
 *   entities), or byte[] sent as a file typed by the path's extension. ok(message, data) and
 *   fail(message) make the {status, message, data} replies; page(...) a page {data:[...], ...}.
 * - Params: r.p(name) is a plain value (query, urlencoded or multipart form), r.dec(name) an
 *   RSA-encrypted one (RSAEncrypt / encry in the app), r.files(name) multipart files.
 * - r.user() is the caller from "Authorization: Bearer <token>". Without a valid token it throws
 *   and the reply is HTTP 200 {status:"error", message:"未授权", data:deny}: deny is the JSON of
 *   the empty data the caller's bean can parse (null: none; LIST, PAGE or OBJ).
 * - Everything is in s.state (State), which tests read and change directly; requests are served
 *   one at a time, holding the state's lock. seed.json holds a value for State's fields by name
 *   (catalogue and the seed users' data); ids made here come from state.nextId().
 * - s.say(line) prints a line and keeps it in log() (requests, SMS and captcha codes, ...).
 */
public class ShopServer {

    /** The app's host: URLs in replies point here (images: HOST + "img/<name>.png"). */
    public static final String HOST = "https://api.shop.example/";
    /** Data of the 未授权 reply: an empty list, an empty page, an empty object. */
    public static final String LIST = "[]", PAGE = "{\"data\":[]}", OBJ = "{}";
    static final String[] GROUPS = {"AccountApi", "HomeApi", "AddressApi", "TradeApi", "MallApi", "OrderApi", "SocialApi",
            "CentreApi"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Api {
        void register(ShopServer s);
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Unauthorized extends RuntimeException {
    }

    public final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> denies = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final PrivateKey key;
    private final HttpServer http;

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ShopServer(int port) throws IOException {
        state = GSON.fromJson(new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), State.class);
        String pem = new String(read(ShopServer.class.getResourceAsStream("private_key.pem")), StandardCharsets.US_ASCII);
        try {
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(pem.replaceAll("-----[A-Z ]+-----|\\s", ""))));
            for (String g : GROUPS) ((Api) Class.forName("stubserver." + g).newInstance()).register(this);
        } catch (ReflectiveOperationException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        on("img/*", null, r -> r.path.startsWith("img/captcha-")
                ? captcha(state.captchas.get(r.path.substring(12, r.path.length() - 4))) : png(r.path));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static void main(String[] a) {
        ShopServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        s.say("shop server stand-in on http://127.0.0.1:" + s.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last SMS code sent to phone (from the log line "sms <phone> code <code>"), or null. */
    public String smsCode(String phone) {
        List<String> l = log();
        for (int i = l.size() - 1; i >= 0; i--) {
            if (l.get(i).startsWith("sms " + phone + " code ")) return l.get(i).substring(phone.length() + 10);
        }
        return null;
    }

    public void say(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** Registers a route; deny is the data of its 未授权 reply (see the top comment). */
    public void on(String path, String deny, Handler h) {
        routes.put(path, h);
        denies.put(path, deny);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        int code = 200;
        Object out;
        synchronized (state) {
            String route = routes.containsKey(path) ? path : null;
            for (String k : routes.keySet()) {
                if (route == null && k.endsWith("/*") && path.startsWith(k.substring(0, k.length() - 1))) route = k;
            }
            say(ex.getRequestMethod() + " " + path);
            try {
                if (route == null) {
                    code = 404;
                    out = fail("Not Found");
                } else {
                    out = routes.get(route).handle(new Req(this, ex, path));
                }
            } catch (Unauthorized e) {
                Map<String, Object> m = fail("未授权");
                if (denies.get(route) != null) m.put("data", new JsonParser().parse(denies.get(route)));
                out = m;
            } catch (Exception e) {
                say("error " + path + " " + e);
                code = 500;
                out = fail(e.toString());
            }
        }
        byte[] body;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            String type = URLConnection.guessContentTypeFromName(path);
            ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        } else {
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    String decrypt(String value) throws java.security.GeneralSecurityException {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        // form decoding may have turned a Base64 '+' into ' '
        return new String(c.doFinal(Base64.getDecoder().decode(value.replace(' ', '+'))), StandardCharsets.UTF_8);
    }

    // ---- replies

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {status:"success", message, data}; message defaults to "Request success!", no data when null. */
    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = map("status", "success", "message", message != null ? message : "Request success!");
        if (data != null) m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String message) {
        return map("status", "error", "message", message);
    }

    /** One page (from 1) of all: {current_page, per_page, total, next_page_url, data}. */
    public static Map<String, Object> page(List<?> all, int page, int per, String path) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * per), to = Math.min(all.size(), from + per);
        return map("current_page", Math.max(page, 1), "per_page", per, "total", all.size(),
                "next_page_url", to < all.size() ? HOST + path + "?page=" + (Math.max(page, 1) + 1) : null,
                "data", new ArrayList<>(all.subList(from, to)));
    }

    /** A small generated picture, its colours from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int c = 0x404040 | (name.hashCode() & 0xbfbfbf);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) img.setRGB(x, y, (x / 30 + y / 30) % 2 == 0 ? c : c ^ 0x303030);
        }
        return png(img);
    }

    /** A picture code: the code in black on white (a blank one for an unknown uuid). */
    static byte[] captcha(String code) throws IOException {
        BufferedImage img = new BufferedImage(120, 45, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 45);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(code == null ? "" : code, 24, 33);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** One request: its path, params (query and form), files and caller. */
    public static class Req {
        public final String path;
        final ShopServer s;
        final String auth;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<State.Upload>> files = new LinkedHashMap<>();

        Req(ShopServer s, HttpExchange ex, String path) throws IOException {
            this.s = s;
            this.path = path;
            auth = ex.getRequestHeaders().getFirst("Authorization");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1));
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                add(params, URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] b, byte[] delimiter) {
            for (int i = indexOf(b, delimiter, 0), next; i >= 0; i = next) {
                int start = i + delimiter.length + 2;
                next = indexOf(b, delimiter, start);
                if (next < 0) break;
                int data = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start) + 4;
                String head = new String(b, start, data - 4 - start, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(b, data, next - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file == null) add(params, name, new String(value, StandardCharsets.UTF_8));
                else add(files, name, new State.Upload(file, value));
            }
        }

        private static String attr(String head, String name) {
            Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] part, int from) {
            outer:
            for (int i = from; i <= b.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) if (b[i + j] != part[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static <T> void add(Map<String, List<T>> m, String k, T v) {
            if (!m.containsKey(k)) m.put(k, new ArrayList<T>());
            m.get(k).add(v);
        }

        /** A plain param (first value), or null. */
        public String p(String name) {
            return params.containsKey(name) ? params.get(name).get(0) : null;
        }

        /** Every value of a repeated param. */
        public List<String> all(String name) {
            return params.containsKey(name) ? params.get(name) : new ArrayList<String>();
        }

        /** An RSA-encrypted param, decrypted, or null. */
        public String dec(String name) throws java.security.GeneralSecurityException {
            return p(name) == null ? null : s.decrypt(p(name));
        }

        /** An RSA-encrypted number (a page, an id), or dflt when absent. */
        public int decInt(String name, int dflt) throws java.security.GeneralSecurityException {
            String v = dec(name);
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
        }

        public List<State.Upload> files(String name) {
            return files.containsKey(name) ? files.get(name) : new ArrayList<State.Upload>();
        }

        /** The access token of the Authorization header, or null. */
        public String token() {
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        }

        /** The caller, or null without a valid token. */
        public State.User userOrNull() {
            Integer id = s.state.tokens.get(token());
            return id == null ? null : s.state.user(id);
        }

        /** The caller; without a valid token the request is answered 未授权. */
        public State.User user() {
            State.User u = userOrNull();
            if (u == null) throw new Unauthorized();
            return u;
        }
    }
}
