/*
 * Shows a contract page in a WebView with JavaScript on. The title and url come from the extras
 * that open puts on the intent, and the back button steps through the page history before it
 * closes the screen.
 */
package com.dorbedor.app.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.CompanyModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 加盟协议：显示商户的合同页面，签约在页面内完成
 */
@ContentView(R.layout.activity_company_agree)
public class CompanyAgreeActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.agreeWebView)
    WebView webView;

    public static void open(Activity activity, String title, String url, CompanyModel company) {
        activity.startActivity(new Intent(activity, CompanyAgreeActivity.class)
                .putExtra("title", title).putExtra("url", url).putExtra("company", company));
    }

    /**
     * Runs from BaseFragmentActivity.onCreate after the injected views are bound.
     */
    @Override
    protected void initData() {
        titleText.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Event(R.id.backImg)
    private void back(View view) {
        // Goes back through pages opened in the WebView first; the screen closes only on the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
