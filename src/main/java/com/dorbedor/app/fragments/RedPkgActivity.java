/*
 * Shows a web page in a window that spans the screen width and sizes its height to the content.
 * The URL comes from the intent's "url" extra or, when that is missing, from a server request.
 * initViews warns when offline and turns on WebView debugging for debuggable builds. It then waits
 * 500 ms and either loads the extra with loadPage or calls loadRedPacketUrl. loadRedPacketUrl
 * posts to the hasRedPacket endpoint and passes the returned URL to loadPage on success. loadPage
 * configures the WebView and makes this activity its error handler, so a failed load replaces the
 * WebView with the error layout. onDestroy cancels the pending delayed load and tears the WebView
 * down.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.HybridWebViewClient;
import com.dorbedor.app.activity.alignment.ProgressWebChromeClient;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.callback.WebErrorListener;
import com.dorbedor.app.jpush.JPushUtils;
import com.dorbedor.app.model.RespondOldModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.webview.WebSettingsHelper;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.popup_redpkg_web)
public class RedPkgActivity extends BaseFragmentActivity implements WebErrorListener {
    @ViewInject(R.id.redPkgWeb)
    private WebView webView;
    @ViewInject(R.id.redLayout)
    private RelativeLayout redLayout;
    @ViewInject(R.id.errorPage)
    private LinearLayout errorPageLayout;

    private MessageReceiver messageReceiver;

    /**
     * MessageReceiver acts only on broadcasts carrying this action, once registerMessageReceiver
     * has run.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.dorbedor.app.activity.order.HomeActivity.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    WebSettings webSettings = null;
    /**
     * Holds the address last handed to loadPage, from either the intent extra or the server reply;
     * it stays empty until one of them arrives.
     */
    String url = "";

    HybridWebViewClient webClient = null;

    private Handler handler;

    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        // Being offline only shows a toast. Setup still continues, so the page load is still
        // attempted and a failed load ends in showErrorPage.
        if(!NetworkUtils.isNetworkAvailable((Context) this)){
            ToastUtil.showToastRes(this,R.string.netConnetFail);
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.initViews();
        // setWebContentsDebuggingEnabled needs API 19. The FLAG_DEBUGGABLE test limits it to
        // debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setBackgroundColor(2);

        // Kept in a field so onDestroy can remove the delayed runnable posted next.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The extra is read when the runnable fires. Both a null and an empty "url" fall
                // through to the server request.
                if (getIntent().getStringExtra("url") != null && !getIntent().getStringExtra("url").equals("")) {
                    url = getIntent().getStringExtra("url");
                    Log.e("==redUrl", url + "==");
                    loadPage(url);
                } else {
                    loadRedPacketUrl();
                }
            }
        }, 500);
    }

    /**
     * 获取红包地址
     */
    private void loadRedPacketUrl() {
        String reqUrl = ServerConfig.redPacketApiUrl + "hasRedPacket";
        AppRequestParams params = new AppRequestParams(this, reqUrl);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "===");
                RespondOldModel model = GsonUtils2.fromJson(result, new TypeToken<RespondOldModel>() {
                });
                // Each branch checks for a null model. "success" loads the returned URL, "fail"
                // shows the server's message, and "3333" logs the user out through
                // AuthUtils.logoutOnExpire. Anything else, including a null model, shows the
                // generic failure toast.
                if (model != null && "success".equals(model.getCode())) {
                    url = model.getUrl();
                    loadPage(url);
                } else if (model != null && "fail".equals(model.getCode())) {
                    ToastUtil.showDefaultToast(RedPkgActivity.this, model.getMessage());
                } else if (model != null && "3333".equals(model.getCode())) {
                    AuthUtils.logoutOnExpire(RedPkgActivity.this);
                } else {
                    ToastUtil.showDefaultToast(RedPkgActivity.this, "获取失败，请稍候再试。");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request errors get the same toast as an unknown code, and no retry is made.
                Log.e("请求失败", ex.toString() + "===");
                ToastUtil.showDefaultToast(RedPkgActivity.this, "获取失败，请稍候再试。");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(value = {R.id.closeWeb})
    private void closeWeb(View view) {
        finish();
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void loadPage(String url) {
        // The helper's settings are applied first, so the explicit settings below override it for
        // JavaScript, wide viewport and layout algorithm.
        WebSettingsHelper.getInstance().applySettings(webView, this);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // Registering this activity as the error page handler routes load failures to
        // showErrorPage below.
        webClient = new HybridWebViewClient(this, true);
        webClient.setErrorPageHandler(this);
        webView.setWebViewClient(webClient);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // DENSITY_LOW (120) gives CLOSE, DENSITY_MEDIUM (160) gives MEDIUM and DENSITY_HIGH (240)
        // gives FAR. Any other value, such as 480, keeps the MEDIUM default.
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        // The computed zoomDensity is only applied below KitKat; on later versions it goes unused.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setDefaultZoom(zoomDensity);
        }
        webView.loadUrl(url);

        // Pinch and built-in zoom are turned off. setDisplayZoomControls needs API 11, hence the
        // guard.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Removing the delayed runnable stops loadPage from running after destruction if the
        // activity closes within the 500 ms delay.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // redLayout's children are cleared, then the WebView is stopped, cleared and destroyed.
        // Any exception is only logged, so onDestroy does not throw from here.
        try{
            redLayout.removeAllViews();
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }catch(Exception e){
            Log.e("红包redpkgDestory",e.toString());
        }
    }

    /**
     * The filter uses SYSTEM_HIGH_PRIORITY and matches only MESSAGE_RECEIVED_ACTION.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(messageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Builds "message : <message>\n" and appends an "extras : ..." line only when
            // JPushUtils.isEmpty says extras has content. For example, message "hi" with null
            // extras gives "message : hi\n".
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!JPushUtils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    @Event({R.id.pkgBack})
    private void backhome(View v){
        Intent intent = new Intent(this, HomeNewActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeNewActivity in the task has the activities
        // above it finished. This activity then finishes as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showErrorPage(WebView view, int errorCode, String description, String failingUrl) {
        // The error code, description and URL are not read. The layout's error view simply
        // replaces the WebView.
        errorPageLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }
}
