/*
 * Stand-in for the parcel station's backend server (which can't be had here), written from the app's calls in
 * app/network/api: activation, station info, outbound booking, upload signing, the signed multipart upload and
 * the APK download. It answers on 127.0.0.1 from backend/data.json (a test resource) and its own state.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    static class Station { String code, name, token; }
    static class Pack { String no, phone, pickupCode, brand, state; }
    static class Data { List<Station> stations; List<Pack> packs; long versionCode; String apkPath, ossAccessKeyId, ossSecret; Set<String> refusedUploads; }
    static class SignRequest { String filename, no; }
    static class Policy { long expiration; String key; }

    /** A file received by the upload: its object key, its file name and its bytes. */
    public static class Upload {
        public final String key, name;
        public final byte[] bytes;

        Upload(String key, String name, byte[] bytes) {
            this.key = key;
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern ACTIVATE = Pattern.compile("/api/station/activation-code/([^/]+)/high-shot");
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private final Data data;
    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();
    private final List<String> outbounds = new ArrayList<>();
    private File apk;

    /** Loads backend/data.json and binds 127.0.0.1:port (0 = any free port); call start() to serve. */
    public BackendServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/data.json"), UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** Waybill numbers booked out, in order. */
    public synchronized List<String> outbounds() {
        return new ArrayList<>(outbounds);
    }

    public synchronized void setVersionCode(long versionCode) {
        data.versionCode = versionCode;
    }

    /** The file served at the data's apkPath. */
    public synchronized void setApk(File apk) {
        this.apk = apk;
    }

    /** Uploads of this waybill's photo (file name without .jpg) are refused from now on. */
    public synchronized void refuseUpload(String no) {
        data.refusedUploads.add(no);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        Map<String, Object> reply;
        synchronized (this) {
            if ("GET".equals(method) && path.equals(data.apkPath)) {
                byte[] bytes = apk != null && apk.isFile() ? Files.readAllBytes(apk.toPath()) : null;
                System.err.println("[backend] GET " + path + " -> " + (bytes == null ? "404" : bytes.length + " bytes"));
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                send(ex, bytes == null ? 404 : 200, bytes);
                return;
            }
            try {
                reply = route(method, path, ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("Content-Type"), body);
            } catch (RuntimeException e) {
                reply = fail(500, "服务器错误:" + e, null);
            }
        }
        System.err.println("[backend] " + method + " " + ex.getRequestURI() + " -> " + (reply == null ? "404" : reply.get("code") + " " + reply.get("msg")));
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(ex, reply == null ? 404 : 200, reply == null ? null : GSON.toJson(reply).getBytes(UTF_8));
    }

    private Map<String, Object> route(String method, String path, String token, String contentType, byte[] body) {
        Station station = null;
        for (Station s : data.stations) {
            if (token != null && token.equals(s.token)) {
                station = s;
            }
        }
        Matcher m = ACTIVATE.matcher(path);
        if ("POST".equals(method) && m.matches()) {
            for (Station s : data.stations) {
                if (s.code.equals(m.group(1))) {
                    return ok(map("token", s.token, "name", s.name));
                }
            }
            return fail(400, "激活码错误", null);
        }
        if ("GET".equals(method) && path.equals("/api/station/high-shot")) {
            return station == null ? fail(401, "设备未激活", null) : ok(map("versionCode", data.versionCode, "path", data.apkPath));
        }
        if ("POST".equals(method) && path.equals("/api/pack/outbound/high-shot")) {
            return station == null ? fail(401, "设备未激活", null) : outbound(formField(new String(body, UTF_8), "no"));
        }
        if ("POST".equals(method) && path.equals("/api/pack/oss-sign/high-shot")) {
            return station == null ? fail(401, "设备未激活", null) : sign(GSON.fromJson(new String(body, UTF_8), SignRequest.class));
        }
        if ("POST".equals(method) && path.equals("/")) {
            return upload(contentType, body);
        }
        return null;
    }

    /** Books every listed pack that is in stock; fails with the first reason when none could be booked. */
    private Map<String, Object> outbound(String nos) {
        if (nos == null || nos.isEmpty()) {
            return fail(400, "运单号不能为空", null);
        }
        Map<String, Object> failure = null;
        Pack first = null;
        for (String no : nos.split(",")) {
            Pack p = null;
            for (Pack q : data.packs) {
                if (q.no.equals(no.trim())) {
                    p = q;
                }
            }
            String why = p == null || "not-inbound".equals(p.state) ? "包裹未入库" : "outbound".equals(p.state) ? "包裹重复出库"
                    : "returned".equals(p.state) ? "包裹已退回" : null;
            if (why != null) {
                failure = failure != null ? failure : fail(400, why, Collections.singletonMap("no", no.trim()));
                continue;
            }
            p.state = "outbound";
            outbounds.add(p.no);
            first = first != null ? first : p;
        }
        if (first == null) {
            return failure;
        }
        List<Object> others = new ArrayList<>();
        for (Pack q : data.packs) {
            if (q.phone.equals(first.phone) && "in-stock".equals(q.state)) {
                others.add(map("id", String.valueOf(data.packs.indexOf(q) + 1), "no", q.no, "phone", q.phone,
                        "pickupCode", q.pickupCode, "brand", map("name", q.brand)));
            }
        }
        return ok(map("no", first.no, "phone", first.phone, "list", others));
    }

    /** Signs an upload of "outbound/<filename>" to this server for ten minutes. */
    private Map<String, Object> sign(SignRequest dto) {
        if (dto == null || dto.filename == null || dto.filename.isEmpty()) {
            return fail(400, "文件名不能为空", null);
        }
        String key = "outbound/" + dto.filename;
        // The policy here holds the expiry as epoch milliseconds and the key as a plain field,
        // while an OSS post policy gives an ISO 8601 expiration string and a conditions array;
        // only this server reads it back.
        String policy = b64(GSON.toJson(map("expiration", System.currentTimeMillis() + 600_000, "key", key)).getBytes(UTF_8));
        Map<String, Object> sign = map("host", baseUrl(), "key", key, "policy", policy, "OSSAccessKeyId", data.ossAccessKeyId,
                "Signature", hmac(policy), "callback", b64(GSON.toJson(map("callbackBody", "no=" + dto.no)).getBytes(UTF_8)));
        if (dto.no != null) {
            sign.put("x:data", dto.no);
        }
        return ok(sign);
    }

    private Map<String, Object> upload(String contentType, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        String name = null;
        byte[] file = null;
        String boundary = contentType == null ? "" : contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            Matcher m = PART.matcher(sep < 0 ? "" : part.substring(0, sep));
            if (!m.find() || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] value = part.substring(sep + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (m.group(2) != null) {
                name = m.group(2);
                file = value;
            } else {
                fields.put(m.group(1), new String(value, UTF_8));
            }
        }
        String policy = fields.get("policy"), key = fields.get("key");
        if (file == null || policy == null || key == null) {
            return fail(400, "缺少文件或签名", null);
        }
        Policy p = GSON.fromJson(new String(Base64.getDecoder().decode(policy), UTF_8), Policy.class);
        // Only the access key id, the HMAC-SHA1 signature, the exact key and the expiry are
        // checked, whereas OSS also enforces the conditions listed in the policy.
        if (!data.ossAccessKeyId.equals(fields.get("OSSAccessKeyId")) || !hmac(policy).equals(fields.get("Signature"))
                || !key.equals(p.key) || p.expiration < System.currentTimeMillis()) {
            // A bad signature comes back with HTTP status 200 and code 403 inside the JSON body,
            // unlike OSS, which answers with HTTP 403 and an XML error body.
            return fail(403, "签名无效", null);
        }
        if (data.refusedUploads.contains(name.replaceAll("\\.jpg$", ""))) {
            return fail(403, "上传被拒绝", null);
        }
        uploads.add(new Upload(key, name, file));
        // The callback and x:data fields are ignored and the reply is this server's JSON with code
        // 200, unlike OSS, which answers 204 with an empty body by default, or, given a callback,
        // posts to the callback URL and relays its answer.
        return ok(map("key", key));
    }

    private String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(data.ossSecret.getBytes(UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), UTF_8);
            }
        }
        return null;
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "success", "data", data, "total", null);
    }

    private static Map<String, Object> fail(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data, "total", null);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }
}
