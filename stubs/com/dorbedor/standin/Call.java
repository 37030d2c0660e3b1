// Stand-in back end (not the real server): Call of the in-process server that tests and the start run.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

/** One request to the stand-in server, as a service sees it. */
public class Call {
    public final String path;
    public String service;
    /** JSON body, decrypted gateway data, upload jsonData.data, or form fields. */
    public JSONObject params = new JSONObject();
    /** Multipart parts by name (uploads). */
    public Map<String, Multipart.Part> parts;
    private final Headers headers;
    private final String query;

    Call(String path, Headers headers, String query) {
        this.path = path;
        this.headers = headers;
        this.query = query;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public String query(String name) {
        if (query == null) {
            return null;
        }
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(name)) {
                return StandInServer.decode(kv.substring(i + 1));
            }
        }
        return null;
    }

    void addForm(String text) {
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                params.put(StandInServer.decode(kv.substring(0, i)), StandInServer.decode(kv.substring(i + 1)));
            }
        }
    }

    public String param(String name) {
        return params == null ? null : params.getString(name);
    }

    /** The user row that the request's token header belongs to, or null. */
    public JSONObject user() {
        return Store.userByToken(header("token"));
    }
}
