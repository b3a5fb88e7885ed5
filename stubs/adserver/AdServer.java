// 替身（stand-in）：SDK 服务端的本地替身，不是真实服务端。
// 只监听本机回环地址：配置路径按 appId 应答本目录下 <appId>.json（未知 appId 应答 404），
// 事件、错误路径记下收到的内容，奖励路径解密上报并按该应用的配置校验 appKey 和广告位。
package adserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sdk.constant.AdType;
import security.cipher.PayloadCipher;

public class AdServer {
    public static final int CODE_UNKNOWN_APP = 1;
    public static final int CODE_NOT_REWARD = 2;

    public final File configDir;
    public final HttpServer server;
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    public final List<JsonObject> errors = new CopyOnWriteArrayList<>();
    /** 解密后的奖励上报 */
    public final List<JsonObject> rewards = new CopyOnWriteArrayList<>();

    public AdServer(int port, File configDir) throws IOException {
        this.configDir = configDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", ex -> {
            JsonObject app = app(new File(configDir, read(ex).get("appId").getAsString() + ".json"));
            if (null == app) {
                answer(ex, 404, new JsonObject());
            } else {
                app.remove("appKey");
                answer(ex, 200, app);
            }
        });
        server.createContext("/event", ex -> {
            events.add(read(ex));
            answer(ex, 200, result(0, "ok"));
        });
        server.createContext("/error", ex -> {
            errors.add(read(ex));
            answer(ex, 200, result(0, "ok"));
        });
        server.createContext(PayloadCipher.getPath(), ex -> {
            try {
                answer(ex, 200, verify(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                answer(ex, 400, result(-1, String.valueOf(e)));
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 解密奖励上报，appKey 属于某个应用且广告位是该应用的激励视频广告位时应答 code 0 */
    public JsonObject verify(String payload) throws Exception {
        byte[] data = Base64.getDecoder().decode(payload.trim());
        Cipher cipher = Cipher.getInstance(PayloadCipher.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PayloadCipher.KEY, "AES"), new IvParameterSpec(data, 0, 16));
        byte[] json = Base64.getDecoder().decode(cipher.doFinal(data, 16, data.length - 16));
        JsonObject report = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        rewards.add(report);
        File[] files = configDir.listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : null == files ? new File[0] : files) {
            JsonObject app = app(file);
            if (null == app || !report.get("appKey").equals(app.get("appKey"))) {
                continue;
            }
            JsonObject placement = app.getAsJsonObject("placements").getAsJsonObject(report.get("placementId").getAsString());
            if (null == placement || !AdType.REWARD.equals(placement.get("type").getAsString())) {
                return result(CODE_NOT_REWARD, "not a reward placement of this app");
            }
            return result(0, "ok");
        }
        return result(CODE_UNKNOWN_APP, "unknown appKey");
    }

    public static JsonObject app(File file) throws IOException {
        return file.isFile() ? JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject() : null;
    }

    public static JsonObject read(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    public static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    public static void answer(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 单独运行：参数为端口（默认 8866）和配置目录（默认 stubs/adserver） */
    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8866,
                new File(args.length > 1 ? args[1] : "stubs/adserver"));
        System.out.println("ad server stand-in on " + server.url());
    }
}
