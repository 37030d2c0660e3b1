// Stand-in back end (not the real server): StandInServer of the in-process server that tests and the start run.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's back end (not the real server): one small HTTP server on this machine
 * that speaks the app's transports. The encrypted gateway (RSA + AES envelope, dispatched by
 * serviceName), the multipart upload gateway, plain JSON posts (matched by path suffix) and files
 * by key. Services are registered by the *Services classes beside this one; their answers are
 * computed from the request and the {@link Store}.
 */
public class StandInServer {

    /** A service: gets the call, returns an envelope built with ok/fail/page (or any JSON value). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final Map<String, Handler> services = new ConcurrentHashMap<>();
    private static final Map<String, Handler> paths = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static Object lastApplication;

    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEK5A/KPbElI3wTFCvZCfsamom7cOosCxIzHl2i9k03/O6VUskepSvWcNsm/BEEXFc3B8s4flOlfhcdHgYH44a7MugbodNkEZQw2989Ge5SDf+OEJDLmRr2CDKlgZui9Rs2T26JGxDS5R2+2U6yznBEzLq6IVL1pRMw8bBE07ZeQIDAQAB";
    static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAMQrkD8o9sSUjfBMUK9kJ+xqaibtw6iwLEjMeXaL2TTf87pVSyR6lK9Zw2yb8EQRcVzcHyzh+U6V+Fx0eBgfjhrsy6Buh02QRlDDb3z0Z7lIN/44QkMuZGvYIMqWBm6L1GzZPbokbENLlHb7ZTrLOcETMurohUvWlEzDxsETTtl5AgMBAAECgYBeumaiiUZ4cQAFnOSNfYDl4hE2kTQdXk1ULiEtRKTzqn2Iai2qBOONtXvwE3E3fXDPlaAcTVbVQwg2pStlAr/cmKhjHpH6p3yrBl92C2RDCxLR9z/l7PuuH6CGKsDSFi7C29xPt7SMgvvrQC/+O/uxBWrksoQC5Lxnk6n/EcKDgQJBAPyGnXUfO6ayFBwffGZgsrR+jsFmZeEDKBuxZPcCYikKGOn+AbpnEpL3v8FGHq01eqAzABiLimTbDJEw+t+lcVECQQDG3ndYqA3S1m1PWrV85moascAUvuEa7CfoGHjCDvhbX63XZHLrXW8b7aWI9x8P2mGKB8mBdr9HQsX3/XbVC5upAkBHSKjCGyL3l2Vd2vV+4OURVnht174CmqWDy7u4jo+vDg6iXvWV7OqtWgpjQKwAMQyAlGT+iMV0WvFdOvpWj5lBAkAl87C9B51Tvj4wJbR6+JIJNCDfFKpq8+SNw5XQGwFEltbbQz03M6aPouOzZs3Tva5dpCzNezb3x4N2VzXFZKi5AkAU0DmZd1FtQMJ1nlNG/C9ZaLvJDamF3FilvVwdT76pchyuz9Aei//aKaAanm1CyOkFr3vUkgjq9us6b4TX6g6T";

    /** Part service classes; each has a static register(). */
    private static final String[] PARTS = {"AccountServices", "SharedServices", "OrderServices", "PhotoServices",
            "CompanyServices", "PersonServices", "WorkServices", "LossServices"};

    public static void gateway(String serviceName, Handler h) {
        services.put(serviceName, h);
    }

    /** Registers a handler for every request whose path ends with the given suffix. */
    public static void path(String suffix, Handler h) {
        paths.put(suffix, h);
    }

    /** Starts the server once, on the port of the "dorbedor.host" setting; returns that host. */
    public static synchronized String start() {
        String host = System.getProperty("dorbedor.host", "127.0.0.1:18080");
        // Each run of the app (each test has its own Application) starts from the seed data.
        Object app = currentApplication();
        if (app == lastApplication && server != null) {
            return host;
        }
        lastApplication = app;
        Store.reset();
        // the parts register their services and the seed's files again after each reset
        for (String p : PARTS) {
            try {
                Class.forName(StandInServer.class.getPackage().getName() + "." + p).getMethod("register").invoke(null);
            } catch (ClassNotFoundException e) {
                // that part has no services yet
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        if (server != null) {
            return host;
        }
        try {
            int port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.createContext("/", StandInServer::serve);
            server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (java.net.BindException e) {
            // already served by this process (another class loader) or a running stand-in
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return host;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, Object> ok(Object resultObject) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", "0000");
        m.put("resultMsg", "成功");
        m.put("resultObject", resultObject);
        return m;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMsg", msg);
        m.put("resultObject", null);
        return m;
    }

    /** One page of rows (page from 1) with its paginator. */
    public static Map<String, Object> page(List<?> rows, int page, int size) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> m = ok(rows.subList(from, to));
        JSONObject p = new JSONObject();
        p.put("page", page);
        p.put("limit", size);
        p.put("totalCount", rows.size());
        p.put("totalPages", (rows.size() + size - 1) / size);
        m.put("paginator", p);
        return m;
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            Call call = new Call(path, ex.getRequestHeaders(), ex.getRequestURI().getRawQuery());
            if (path.endsWith("/ct-api/file/readFileByKey")) {
                byte[] file = Store.file(call.query("key"));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
                return;
            }
            Object reply;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.endsWith("/ct-api/route/encrypt/gateway.do")) {
                JSONObject req = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                String aes = new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(req.getString("aesKey"))), StandardCharsets.UTF_8);
                call.params = JSON.parseObject(new String(aes(Cipher.DECRYPT_MODE, aes, Base64.getDecoder().decode(req.getString("data"))), StandardCharsets.UTF_8));
                call.service = req.getString("serviceName");
                Handler h = services.get(call.service);
                Object inner = h == null ? fail("9999", "无此服务: " + call.service) : h.handle(call);
                send(ex, 200, encrypt(JSON.toJSONString(inner, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            } else if (type != null && type.startsWith("multipart/form-data")) {
                call.parts = Multipart.parse(body, type);
                // plain file posts (no jsonData part) go by path alone
                JSONObject json = call.parts.containsKey("jsonData") ? JSON.parseObject(new String(call.parts.get("jsonData").data, StandardCharsets.UTF_8)) : new JSONObject();
                call.params = json.containsKey("data") ? json.getJSONObject("data") : new JSONObject();
                call.service = json.getString("serviceName");
                Handler h = call.service == null ? null : services.get(call.service);
                if (h == null) {
                    h = handlerFor(path);
                }
                reply = h == null ? fail("9999", "无此服务") : h.handle(call);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                call.params = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    call.addForm(text);
                }
                Handler h = handlerFor(path);
                reply = h == null ? null : h.handle(call);
                if (h == null) {
                    send(ex, 404, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
                    return;
                }
            }
            byte[] out = reply instanceof byte[] ? (byte[]) reply
                    : (reply instanceof String ? (String) reply : JSON.toJSONString(reply, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, out, reply instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, String.valueOf(t).getBytes(StandardCharsets.UTF_8), "text/plain");
            } catch (Exception ignored) {
            }
        }
    }

    private static Handler handlerFor(String path) {
        Handler best = null;
        int len = -1;
        for (Map.Entry<String, Handler> e : paths.entrySet()) {
            if (path.endsWith(e.getKey()) && e.getKey().length() > len) {
                best = e.getValue();
                len = e.getKey().length();
            }
        }
        return best;
    }

    static String encrypt(String json) throws Exception {
        String aes = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String aesKey = Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, aes.getBytes(StandardCharsets.UTF_8)));
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(privateKey());
        s.update(aesKey.getBytes(StandardCharsets.UTF_8));
        JSONObject out = new JSONObject();
        out.put("aesKey", aesKey);
        out.put("sign", Base64.getEncoder().encodeToString(s.sign()));
        out.put("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, aes, json.getBytes(StandardCharsets.UTF_8))));
        return out.toJSONString();
    }

    private static byte[] rsa(int mode, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        if (mode == Cipher.ENCRYPT_MODE) {
            c.init(mode, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
        } else {
            c.init(mode, privateKey());
        }
        return c.doFinal(in);
    }

    private static PrivateKey privateKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    }

    private static byte[] aes(int mode, String key, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return c.doFinal(in);
    }

    static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + Integer.toHexString(ex.getRemoteAddress().getPort()) + "; Path=/");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
        }
        ex.close();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
