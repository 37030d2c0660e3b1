/*
 * Shows a task page from the taskUrl extra in a WebView and lets the user share it. initViews
 * checks the network, reads the extras sent by AlignmentActivity and calls loadUrl. loadUrl
 * attaches a HybridWebViewClient and a ProgressWebChromeClient and configures the WebView. The
 * HybridWebViewClient calls back into setTitle, setShare and showErrorPage; setShare reveals the
 * share button and stores the address that share later passes to ShareUtils. Leaving through the
 * back image or the back key sets result code 1006, the same number AlignmentActivity uses as its
 * request code.
 */
package com.dorbedor.app.activity.alignment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.callback.WebErrorListener;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.ShareUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.alignmentwebview)
public class AlignmentWebActivity extends BaseFragmentActivity implements HybridWebViewClient.WebTitleCallback, WebErrorListener {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightImage)
    ImageView shareButton;

    @ViewInject(R.id.page_content)
    private WebView webView;// 主界面
    @ViewInject(R.id.pageLayout)
    private LinearLayout pageLayout;

    /**
     * WebView主要设置 WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题、加载进度等
     * WebViewClient就是帮助WebView去处理一些页面控制和请求通知
     */
    WebSettings webSettings = null;
    /**
     * Read from the isShow extra, default true, and passed to HybridWebViewClient.
     */
    boolean showShareButton = true;
    /**
     * Share fields are filled from the extras in initViews. shareTitle and logo get fallbacks
     * there, but shareContent does not.
     */
    private long taskId = 0;
    private String shareTitle = "";
    private String shareContent = "";
    private String logo = "";

    HybridWebViewClient webViewClient = null;
    /**
     * Stays empty until HybridWebViewClient calls setShare.
     */
    String shareUrl = "";

    @Override
    protected void initWindow() {
        requestWindowFeature(Window.FEATURE_PROGRESS);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText("推广规则");
        shareButton.setImageDrawable(getResources().getDrawable(R.drawable.home_share_normal));
        // With no network the activity ends at once and nothing below runs, so the WebView never
        // loads.
        if (!NetworkUtils.isNetworkAvailable((Context) this)) {
            ToastUtil.showToastRes(this, R.string.netConnetFail);
            finish();
            return;
        }
        // Read before loadUrl, which hands this value and taskId to the client.
        showShareButton = getIntent().getBooleanExtra("isShow", true);
        if (getIntent().getStringExtra("title") != null) {
            setPageTitle(getIntent().getStringExtra("title"));
        }
        taskId = getIntent().getLongExtra("taskId", 0);
        shareTitle = getIntent().getStringExtra("shareTitle") == null ? "分享" : getIntent().getStringExtra(
                "shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        logo = getIntent().getStringExtra(
                "logo") == null ? getString(R.string.logourl) : getIntent().getStringExtra(
                "logo");
        // Without taskUrl only a toast is shown. loadUrl never runs, so neither the clients nor
        // the key listener are set up.
        if (getIntent().getStringExtra("taskUrl") != null)
            loadUrl(getIntent().getStringExtra("taskUrl"));
        else
            ToastUtil.showDefaultToast(this, "访问路径异常");

    }

    public void setPageTitle(String title) {
        titleText.setText(title);

    }

    @SuppressLint({"NewApi", "JavascriptInterface", "SetJavaScriptEnabled"})
    private void loadUrl(String url) {
        // The client is built from values read in initViews, so loadUrl has to run after them.
        webViewClient = new HybridWebViewClient(this, showShareButton, taskId);
        webViewClient.setErrorPageHandler(this);
        webViewClient.setTitleListener(this);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(webViewClient);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.loadUrl(url);
        // The back key moves back through the WebView's history first. Only on the first page does
        // it set result 1006 and return false, which passes the key on to the activity and its
        // onBackPressed.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else {
                        setResult(1006);
                        return false;
                    }
                }
                return false;
            }
        });

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
    }

    // 页面销毁的时候
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The view is taken out of pageLayout, stopped, and has its history and cache cleared
            // before destroy() is called on it.
            pageLayout.removeView(webView);
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, the reverse of onResume, which resumes it after
        // super.onResume.
        if (webView != null)
            webView.onPause();
        super.onPause();
    }

    @Event(R.id.backImage)
    private void back(View view) {
        setResult(1006);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same as the back image: result 1006 and then finish, whatever the WebView's history
        // holds.
        setResult(1006);
        finish();
    }

    @Event(R.id.rightImage)
    private void share(View view) {
        // A missing shareContent extra, or a null address passed to setShare, leads to the toast
        // instead of the dialog.
        if (shareTitle == null || shareContent == null || logo == null || shareUrl == null) {
            ToastUtil.showDefaultToast(this, "分享内容异常，无法分享,请稍后再试。");
        } else {
            // shareUrl fills three of the argument positions.
            ShareUtils.showShareDialog(this, shareTitle, shareUrl, shareUrl, shareUrl, shareContent, logo);
        }
    }

    /**
     * Called by HybridWebViewClient with the page title, replacing the heading set in initViews.
     */
    @Override
    public void setTitle(String title) {
        setPageTitle(title);
    }

    /**
     * The button that showErrorPage reveals leads to HomeNewActivity. FLAG_ACTIVITY_CLEAR_TOP
     * closes activities above a running instance of it, and this one finishes.
     */
    @Event(R.id.reloadbtn)
    private void backhome(View view) {
        Intent intent = new Intent(this, HomeNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void setShare(String shareUrl) {
        // The share button shows only after the client has supplied an address.
        shareButton.setVisibility(View.VISIBLE);
        this.shareUrl = shareUrl;
    }

    /** A page that fails to load gives way to the reload button. */
    @Override
    public void showErrorPage(WebView webView, int type, String s, String url) {
        webView.setVisibility(View.GONE);
        findViewById(R.id.reloadbtn).setVisibility(View.VISIBLE);
    }
}
