/*
 * Routes messages between a WebView page and Java over a URL scheme. The constructor takes over
 * the WebView's client: scheme URLs are consumed here, and everything else goes to the caller's
 * client. Incoming batches go through handleMessages, which either completes a pending Java
 * callback or calls a registered handler. Outgoing messages and replies both go through dispatch,
 * which runs script on the UI thread. The handlers and callbacks maps are the shared state that
 * links a send to its later answer.
 */
package com.telrirex.work.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Java side of WebViewJavascriptBridge (raw/webviewjavascriptbridge). The page queues messages
 * {handlerName, data, callbackId} or {responseId, responseData} and posts them as
 * wvjbscheme://__WVJB_QUEUE_MESSAGE__/&lt;URL-encoded JSON array&gt;; Java answers through
 * WebViewJavascriptBridge._handleMessageFromJava(json). Other URLs go to the given client.
 */
public class JsBridge {

    /**
     * Any URL with this prefix is swallowed by the bridge, even one that is not the queue URL.
     */
    public static final String SCHEME = "wvjbscheme://";
    private static final String QUEUE = SCHEME + "__WVJB_QUEUE_MESSAGE__/";

    public interface JsCallback {
        void onCallBack(String data);
    }

    public interface JsHandler {
        void handle(String data, JsCallback jsCallback);
    }

    private final Activity activity;
    private final WebView webView;
    private final JsHandler defaultHandler;
    /**
     * Keyed by handlerName; registering the same name again replaces the earlier handler.
     */
    private final Map<String, JsHandler> handlers = new HashMap<>();
    /**
     * Pending answers to Java sends, keyed by callbackId; each entry is removed when its answer
     * arrives, so it fires at most once.
     */
    private final Map<String, JsCallback> callbacks = new HashMap<>();
    /**
     * Incremented before use, so the first id is java_cb_1.
     */
    private long uniqueId = 0;

    public JsBridge(Activity activity, WebView webView, final WebViewClient client, JsHandler defaultHandler) {
        this.activity = activity;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        // Replaces any client already set; only these five callbacks are forwarded, and the others
        // keep WebViewClient's defaults.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(SCHEME)) {
                    if (url.startsWith(QUEUE)) {
                        handleMessages(url.substring(QUEUE.length()));
                    }
                    // Returning true stops the WebView from navigating to the bridge URL.
                    return true;
                }
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(view, handler, error);
            }
        });
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * No callbackId is sent, so the page has nothing to answer.
     */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, JsCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("data", data);
            if (callback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            // A failed put drops the message without dispatching it.
            return;
        }
        dispatch(message);
    }

    private void handleMessages(String encoded) {
        try {
            // The payload is URL-decoded before parsing; for example,
            // %5B%7B%22handlerName%22%3A%22a%22%7D%5D becomes [{"handlerName":"a"}]. Any exception
            // aborts the rest of the batch.
            JSONArray messages = new JSONArray(URLDecoder.decode(encoded, "UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String responseId = message.optString("responseId", null);
                // A responseId marks the page's answer to an earlier send; an unknown or repeated
                // id finds no callback and is ignored.
                if (responseId != null) {
                    JsCallback callback = callbacks.remove(responseId);
                    if (callback != null) {
                        callback.onCallBack(message.optString("responseData", null));
                    }
                    continue;
                }
                final String callbackId = message.optString("callbackId", null);
                // Without a callbackId the handler gets a null reply and must check it before use.
                JsCallback reply = callbackId == null ? null : new JsCallback() {
                    @Override
                    public void onCallBack(String data) {
                        JSONObject response = new JSONObject();
                        try {
                            // The page's callbackId is sent back as responseId so the page can
                            // match the answer.
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                        } catch (JSONException e) {
                            return;
                        }
                        dispatch(response);
                    }
                };
                String name = message.optString("handlerName", null);
                // A message with no handlerName goes to the default handler; an unregistered name
                // finds null, and the message is dropped.
                JsHandler handler = name == null ? defaultHandler : handlers.get(name);
                if (handler != null) {
                    handler.handle(message.optString("data", null), reply);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatch(JSONObject message) {
        // JSONObject.quote turns the JSON into a JavaScript string literal; for example,
        // {"data":"hi"} is passed as "{\"data\":\"hi\"}", so the page receives text to parse.
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        // loadUrl must run on the UI thread, while send and the reply callbacks may be called from
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
