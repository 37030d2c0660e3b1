/*
 * Abstract xUtils progress callback that checks a JSON string reply's code before passing it on.
 * When the request starts, it warns by toast if the device is offline. On a reply, onSuccess reads
 * "resultCode", or "code" when that key is absent. It then hands the raw result to the subclass's
 * onMySuccess or sends a local token-disable broadcast instead. Parse failures and transport
 * errors go to onError, which picks a toast text from the exception type.
 */
package com.telrirex.core.net;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.telrirex.core.R;
import com.telrirex.core.config.ConfigHelper;
import com.telrirex.core.net.utils.JsonUtils;
import com.telrirex.core.utils.NetworkUtils;
import com.telrirex.core.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public abstract class MyCommonCallback<ResultType> implements Callback.ProgressCallback<ResultType> {

    @Override
    public void onStarted() {
        // Only a warning: the request is not cancelled.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(ConfigHelper.getAppContext().getString(R.string.network_connect_error));
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(ResultType result) {
        JSONObject json = null;
        String resultCode = null;
        String oldResultCode = null;
        int mode = 0;
        try {
            // The cast assumes ResultType is String; any other type throws ClassCastException,
            // which lands in the catch and is reported through onError.
            json = new JSONObject((String) result);
            // "bobo" is the default meaning the key is absent; resultCode wins, so "code" is read
            // only when resultCode is missing.
            resultCode = JsonUtils.getString(json, "resultCode", "bobo");
            oldResultCode = JsonUtils.getString(json, "code", "bobo");
            if (!resultCode.equals("bobo")) {
                // Maps the code to a mode, e.g. "000" gives 3, "2222" gives 2 and an unlisted code
                // such as "B006" gives -1.
                switch (resultCode) {
                    case "000":
                        mode = 3;
                        break;
                    case "3333":
                    case "B000":
                    case "2222":
                        mode = 2;
                        break;
                    case "0000":
                        mode = 4;
                        break;
                    case "1":
                        mode = 5;
                        break;
                    default:
                        mode = -1;
                        break;
                }
                // Mode 2 sends the broadcast and skips onMySuccess; modes 3, 4, 5 and -1 all pass
                // the result on.
                switch (mode) {
                    case 3:
                    case 4:
                    case 5:
                        onMySuccess(result);
                        break;
                    case 0:
                    case 1:
                    case 2:
                        // Sent through LocalBroadcastManager, so only receivers registered with
                        // this app's local manager get it.
                        LocalBroadcastManager.getInstance(ConfigHelper.getAppContext()).sendBroadcast(new Intent("com.telrirex.disable_token"));
                        break;
                    default:
                        onMySuccess(result);
                        break;
                }
            } else if (!oldResultCode.equals("bobo")) {

                // Older replies: "3333", "B000" and "2222" trigger the broadcast, and any other
                // value, listed or not, reaches onMySuccess.
                switch (oldResultCode) {
                    case "success":
                    case "0":
                    case "1":
                    case "0000":
                        onMySuccess(result);
                        break;
                    case "3333":
                    case "B000":
                    case "2222":
                        LocalBroadcastManager.getInstance(ConfigHelper.getAppContext()).sendBroadcast(new Intent("com.telrirex.disable_token"));
                        break;
                    default:
                        onMySuccess(result);
                        break;
                }
            }
        } catch (Exception ex) {

            // Malformed JSON or a failed cast is shown as a toast of the exception message.
            onError(ex, true);
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The HTTP status is appended, e.g. a 500 reply shows the server-error text followed by
        // "(code:500)".
        if (ex instanceof HttpException) { // 网络错误

            int code = ((HttpException) ex).getCode();
            ToastUtils.show(ConfigHelper.getAppContext().getString(R.string.network_serve_error) + "(code:" + code + ")");
        } else if (ex instanceof ConnectException || ex instanceof SocketTimeoutException || ex instanceof SocketException) { // 连接错误
            ToastUtils.show(ConfigHelper.getAppContext().getString(R.string.network_timer_out));
        } else { // 其他错误
            // A null exception shows nothing.
            if (ex != null) {
                ToastUtils.show(ex.getMessage());
            }
        }
    }

    /**
     * Receives the unmodified reply, and only for codes not routed to the token-disable broadcast.
     */
    public abstract void onMySuccess(ResultType result);
}
