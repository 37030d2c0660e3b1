// Stand-in back end (not the real server): Store of the in-process server that tests and the start run.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's data: tables of JSON rows, each seeded from stubs/standin/TABLE.json
 * (a JSON array) on first use, sessions by token, and stored files by key.
 */
public class Store {
    private static final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Forgets every change: tables are seeded again on next use; sessions and files are dropped. */
    static synchronized void reset() {
        tables.clear();
        sessions.clear();
        files.clear();
    }

    public static synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream("standin/" + name + ".json")) {
                if (in != null) {
                    JSONArray a = JSON.parseArray(new String(StandInServer.read(in), "UTF-8"));
                    long newest = 0;
                    for (int i = 0; i < a.size(); i++) {
                        t.add(a.getJSONObject(i));
                        String c = a.getJSONObject(i).getString("createTime");
                        newest = c != null && c.matches("\\d{13}") ? Math.max(newest, Long.parseLong(c)) : newest;
                    }
                    // seeded orders are recent: the newest was made a day ago, so date filters of the app find them
                    long shift = newest == 0 ? 0 : System.currentTimeMillis() - 86400000L - newest;
                    for (JSONObject r : t) {
                        if (shift != 0 && String.valueOf(r.getString("createTime")).matches("\\d{13}")) {
                            r.put("createTime", String.valueOf(r.getLongValue("createTime") + shift));
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            t = java.util.Collections.synchronizedList(t);
            tables.put(name, t);
        }
        return t;
    }

    /** First row of the table whose field equals the value (compared as strings), or null. */
    public static JSONObject find(String table, String field, Object value) {
        for (JSONObject r : table(table)) {
            if (value != null && String.valueOf(value).equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }

    /** Rows of the table whose field equals the value. */
    public static List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) {
            if (value != null && String.valueOf(value).equals(r.getString(field))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Opens a session for the user row and returns its token. */
    public static String login(JSONObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("userId"));
        return token;
    }

    public static void logout(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    public static JSONObject userByToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : find("users", "userId", id);
    }

    public static void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    public static byte[] file(String key) {
        return key == null ? null : files.get(key);
    }
}
