/*
 * Shows one web page with a title bar, a back control, a tap-to-retry error view and a themed
 * header. Callers use open(), which passes the title and url as Intent extras. initData reads them
 * and binds the views, then setupWebView wires the clients, applies the shared settings, loads the
 * url and colours the bars. A FlagEvent posted on EventBus swaps which of the two top bars is
 * visible, and onDestroy ends that registration and releases the web view.
 */
package com.dorbedor.app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.HybridWebViewClient;
import com.dorbedor.app.activity.alignment.ProgressWebChromeClient;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.callback.WebErrorListener;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.Map;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseFragmentActivity implements WebErrorListener {
    @ViewInject(R.id.topLayout)
    private View topLayout;
    @ViewInject(R.id.hide_title_layout)
    private View hideTitleLayout;
    @ViewInject(R.id.backImage)
    ImageView backImage;
    @ViewInject(R.id.titleText)
    TextView titleText;
    private FrameLayout webContainer ;
    private WebView webView;
    private TextView errorView;
    /**
     * Both start empty, but initData replaces them with getStringExtra results, which are null
     * when an extra is absent.
     */
    private String title = "";
    private String url = "";

    HybridWebViewClient webViewClient=null;
    /**
     * Passed unchanged to the HybridWebViewClient constructor; nothing in this class changes it.
     */
    boolean loadOnStart = true;

    /**
     * A null or empty url returns without starting anything.
     */
    public static void open(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onDestroy() {

        // Unregistering first keeps later FlagEvents away from showTitleLayout while the views are
        // torn down.
        EventBus.getDefault().unregister(this);
        // Detaches the web view from its container before releaseWebView clears the window and
        // destroys it.
        webContainer.removeAllViews();
        WebViewHelper.releaseWebView(this,webView);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
         // Paired with the unregister in onDestroy; showTitleLayout only receives events between
         // the two calls.
         EventBus.getDefault().register(this);
        Intent i = getIntent();
        title = i.getStringExtra("title");
        url =  i.getStringExtra("url");
        // bindViews must run before setupWebView, which dereferences webView, errorView and the
        // title text.
        bindViews();

        setupWebView();
    }

    @Override
    public void onBackPressed() {

            // Steps back through page history first; the activity closes only when there is no
            // earlier page.
            if(webView.canGoBack()){
                webView.goBack();//返回上一页面
            }else{
                super.onBackPressed();
            }
    }

    private void bindViews() {
        webContainer =    findViewById(R.id.web_container);
        webView =    findViewById(R.id.webView1);
        errorView =    findViewById(R.id.errorView);
        errorView.setVisibility(View.GONE);
        // Tapping the error view hides it and repeats the same request with freshly built headers.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setVisibility(View.GONE);
                loadUrl();
            }
        });
    }

    private void setupWebView() {
        titleText.setText(title);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webViewClient =      new HybridWebViewClient(this, loadOnStart,webView);
        // With this activity as error handler, load failures the client reports arrive in
        // showErrorPage.
        webViewClient.setErrorPageHandler(this);
       webView.setWebViewClient(webViewClient);

        // configureWebView changes only settings, so the clients set above stay in place.
        WebViewHelper.configureWebView(this, webView);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same history rule as onBackPressed, but leaves with finish() instead of the
                // default back handling.
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
                    }
        });
        // The first load happens only after the clients and settings are in place.
        loadUrl();
        applyTheme();
    }

    private void loadUrl() {
        Map<String, String> headers = WebViewHelper.createDefaultHeaders();
         webView.loadUrl(url,headers);
    }


    @Override
    public void showErrorPage(WebView view, int errorCode, String description, String failingUrl) {
        // Swaps the web view out for the error view; the error details passed in are not used.
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTitleLayout(EventMessages.FlagEvent event) {
        // Runs on the main thread, so view changes are allowed; after each event exactly one of
        // the two bars is visible.
        if(event.flag){
            topLayout.setVisibility(View.VISIBLE);
            hideTitleLayout.setVisibility(View.GONE);
        }else {
            topLayout.setVisibility(View.GONE);
            hideTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void applyTheme() {
        // A null theme or an unlisted name leaves both bars as the layout set them; a listed name
        // gives both bars one colour, for example "cyan" paints both #13C2C2.
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor((Color.parseColor("#F5222D")));
                    hideTitleLayout.setBackgroundColor((Color.parseColor("#F5222D")));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor((Color.parseColor("#FA541C")));
                    hideTitleLayout.setBackgroundColor((Color.parseColor("#FA541C")));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor((Color.parseColor("#FAAD14")));
                    hideTitleLayout.setBackgroundColor((Color.parseColor("#FAAD14")));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor((Color.parseColor("#13C2C2")));
                    hideTitleLayout.setBackgroundColor((Color.parseColor("#13C2C2")));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor((Color.parseColor("#1890FF")));
                    hideTitleLayout.setBackgroundColor((Color.parseColor("#1890FF")));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor((Color.parseColor("#2F54EB")));
                    hideTitleLayout.setBackgroundColor((Color.parseColor("#2F54EB")));
                    break;
            }
        }
    }

}
