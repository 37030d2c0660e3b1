/*
 * Shows one order's detail page in an X5 WebView, with an edit button whose action depends on the
 * kind of order. initView reads the order fields from the arguments, picks the first URL, wires
 * the web clients and decides whether the button is visible. The page loads once, in initView or
 * in setUserVisibleHint, whichever runs while the fragment is visible and the WebView exists. Two
 * EventBus handlers, registered in initView and unregistered in onDestroy, reload the page or
 * switch to another order. onEditOrderClick either posts an audit request for simple orders or
 * opens the order work page in PageWebViewNewActivity.
 */
package com.dorbedor.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.HybridWebViewClient;
import com.dorbedor.app.activity.alignment.ProgressWebChromeClient;
import com.dorbedor.app.activity.base.BaseNewFragment;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.callback.WebErrorListener;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.webview.WebViewHelper;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class OrderBaseInfoFragment extends BaseNewFragment implements WebErrorListener {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorView;
    private TextView editOrderButton;
    /**
     * These order fields, and isSimple, principalCode and signaturePath below, start from the
     * arguments and are overwritten by loadRelateOrder, so the button rule and onEditOrderClick
     * read the order loaded last.
     */
    private String serviceId, dealStatus, orderType, orderWorkUrl;
    private String currentUrl = ""; //当前显示的页面，可被刷新

    /**
     * url is the page from the arguments and is never reassigned; loadDetailUrl falls back to it
     * when its event text is empty.
     */
    private String url, caseNo, orderNo, isSimple, principalCode, signaturePath;

    private FrameLayout webContainer;

    /**
     * Built in initView with the order identifiers from the arguments; loadRelateOrder does not
     * hand it new ones, so it keeps those.
     */
    HybridWebViewClient webClient = null;

    private boolean isMyOrder;
    private String isEdit;
    private String systemSource;
    private String lossSeqNo;

    /**
     * Guards the single automatic first load; whichever of initView or setUserVisibleHint loads
     * first clears it, so the other does not load again.
     */
    private boolean needsInitialLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baseinfo;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            caseNo = bundle.getString("caseNo");
            orderNo = bundle.getString("orderNo");
            serviceId = bundle.getString("serviceId");
            isSimple = bundle.getString("isSimple");
            dealStatus = bundle.getString("dealStat");
            orderType = bundle.getString("orderType");
            principalCode = bundle.getString("principalCode");
            signaturePath = bundle.getString("signaturePath");
            orderWorkUrl = bundle.getString("mOrderWorkUrl");
            isMyOrder = bundle.getBoolean("isMyOrder");
            isEdit = bundle.getString("isEdit");
            buyerUserId = bundle.getString("buyerUserId");
            systemSource = bundle.getString("systemSource");
            lossSeqNo = bundle.getString("lossSeqNo");
        }

        // A simple order ("1" or "2") that belongs to this user and has deal status "04" opens the
        // work URL instead of the detail URL: isSimple "2", dealStat "04" and isMyOrder true give
        // orderWorkUrl, while dealStat "03" gives url.
        if(("1".equals(isSimple) || "2".equals(isSimple)) && dealStatus.equals("04") && isMyOrder){
            currentUrl = orderWorkUrl;
        }
        else{
            currentUrl = url;
        }

        webContainer = (FrameLayout) view.findViewById(R.id.web_container);
        webView = (WebView) view.findViewById(R.id.webView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        errorView = (TextView) view.findViewById(R.id.errorView);
        editOrderButton = (TextView) view.findViewById(R.id.edit_order);
        errorView.setVisibility(View.GONE);
        applyEditButtonColor();

        // The edit button shows only for a non-simple order that is the user's own, has isEdit "1"
        // and whose orderType is not "7102"; loadRelateOrder repeats this rule, so both places
        // must change together.
        if ("7102".equals(orderType)) {
            editOrderButton.setVisibility(View.GONE);
        } else if (!("1".equals(isSimple) || "2".equals(isSimple))) {
            if (isMyOrder && "1".equals(isEdit)) {
                editOrderButton.setVisibility(View.VISIBLE);
            } else {
                editOrderButton.setVisibility(View.GONE);   //隐藏重新审核按钮
            }
        } else {
            editOrderButton.setVisibility(View.GONE);   //隐藏重新审核按钮
        }
        editOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditOrderClick();
            }
        });

        WebViewHelper.configureWebView((Context) activity, webView);
        webView.setWebChromeClient(new ProgressWebChromeClient(activity));
        // The client receives the order identifiers and reports load errors back through
        // showErrorPage, because this fragment is its error handler.
        webClient = new HybridWebViewClient(activity, true);
        webClient.setErrorPageHandler(this);
        webClient.setCaseNo(caseNo);
        webClient.setOrderNo(orderNo);
        webClient.setSource(systemSource);
        webClient.setReportNo(lossSeqNo);
        webClient.setOrderState(dealStatus);
        webClient.setServiceId(serviceId);
        webView.setWebViewClient(webClient);
        // A retry hides the error text, shows the progress bar again and reloads currentUrl, which
        // may be a page set by loadRelateOrder rather than the first one.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadCurrentUrl();
            }
        });
        // This chrome client takes the place of the ProgressWebChromeClient set above, so the
        // progress bar is hidden here once progress reaches 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    progressBar.setVisibility(View.GONE); // 隐藏ProgressBar
                }
                super.onProgressChanged(webView, i);
            }
        });
        // If the fragment is already visible when its view is built, the first load happens here;
        // otherwise setUserVisibleHint does it later.
        if (getUserVisibleHint() && needsInitialLoad) {
            needsInitialLoad = false;
            loadCurrentUrl();
        }
    }

    /**
     * This can run before initView, while webView is still null; needsInitialLoad then stays set,
     * so initView performs the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //可以装载页面
        if (isVisibleToUser && needsInitialLoad && webView != null) {
            needsInitialLoad = false;
            loadCurrentUrl();
        }
    }

    /**
     * Does nothing until initView has found the WebView.
     */
    private void loadCurrentUrl(){
        if(webView != null){
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Runs on the main thread because it touches the WebView. An empty text reloads the fixed url
     * from the arguments, and any other text is loaded as a URL; currentUrl is left unchanged, so
     * a retry from the error text returns to currentUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadDetailUrl(EventMessages.OptionalTextEvent event) {
        LogUtils.logVerbose("orderBase refresh : " + event.text);
        if(TextUtils.isEmpty(event.text)){
            webView.loadUrl(url);
        }
        else{
            webView.loadUrl(event.text);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The container's views are removed first, so the WebView is detached before WebViewHelper
        // releases it.
        webContainer.removeAllViews();

        WebViewHelper.releaseWebView(activity, webView);
        super.onDestroy();
    }

    /**
     * Switches to another order. The event's fields replace the order fields one for one,
     * event.detailId becomes currentUrl and loads at once, and the edit button follows the same
     * rule as in initView. caseNo, url, buyerUserId, systemSource and lossSeqNo keep their values
     * from the arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadRelateOrder(EventMessages.DetailEvent event) {
        currentUrl = event.detailId;
        orderNo = event.orderId;
        serviceId = event.interfere;
        isSimple = event.currentStateView;
        principalCode = event.enclosureState;
        dealStatus = event.eventRecord;
        orderType = event.reportRecord;
        orderWorkUrl = event.lossState;
        signaturePath = event.itemState;
        isMyOrder = event.enabled;
        isEdit = event.enclosure;
        loadCurrentUrl();
        if ("7102".equals(orderType)) {
            editOrderButton.setVisibility(View.GONE);
        } else if (!("1".equals(isSimple) || "2".equals(isSimple))) {
            if (isMyOrder && isEdit.equals("1")) {
                editOrderButton.setVisibility(View.VISIBLE);
            } else {
                editOrderButton.setVisibility(View.GONE);
            }
        } else {
            editOrderButton.setVisibility(View.GONE);
        }
    }

    /**
     * Read from the arguments and passed on only in the intent for the non-simple edit page; the
     * audit request sends principalCode as buyerUserId.
     */
    private String buyerUserId;
    private void onEditOrderClick() {
        // Simple orders are audited through a server call; other orders open their work page for
        // editing.
        if("1".equals(isSimple) || "2".equals(isSimple)){
            String orderWorkUrl = ServerConfig.orderBaseUrl + "order/simpleOrderAudit.jhtml";
            AppRequestParams params = new AppRequestParams(activity, orderWorkUrl);
            params.addParameter("orderNo", orderNo);
            params.addParameter("buyerUserId", principalCode);
            // Whatever the reply, the user sees a toast, or for result code "3333" is logged out
            // through AuthUtils.logoutOnExpire.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // JSONObject.get and getString throw JSONException when the key is
                        // missing, so a reply without resultObject or resultMsg ends in the catch
                        // with the generic failure toast. A non-empty resultObject leads to a full
                        // parse into RespondSimpleModel, whose resultCode chooses between the
                        // toast and the logout.
                        if (obj.get("resultObject") != null && !TextUtils.isEmpty(obj.getString("resultObject"))) {
                            RespondSimpleModel<Object> respond = GsonUtils2.fromJson(result,
                                    new TypeToken<RespondSimpleModel<Object>>() {
                            });
                            if (respond != null && "0000".equals(respond.getResultCode())) {
                                ToastUtil.showDefaultToast(activity, respond.getResultMsg());
                            } else if (respond != null && "3333".equals(respond.getResultCode())) {
                                AuthUtils.logoutOnExpire(activity);
                            } else if (respond != null && !TextUtils.isEmpty(respond.getResultMsg())){
                                ToastUtil.showDefaultToast(activity, respond.getResultMsg());
                            } else {
                                ToastUtil.showDefaultToast(activity, "审核订单异常");
                            }
                        }
                        else if (!TextUtils.isEmpty(obj.getString("resultMsg"))) {
                            ToastUtil.showDefaultToast(activity, obj.getString("resultMsg"));
                        } else {
                            ToastUtil.showDefaultToast(activity, "审核订单异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showDefaultToast(activity, "审核订单异常");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.showDefaultToast(activity, "审核订单异常");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // An empty work URL cannot be opened, so the user gets only a toast.
            if(!TextUtils.isEmpty(orderWorkUrl)) {
                Intent intent = new Intent(activity, PageWebViewNewActivity.class);
                intent.putExtra("url", orderWorkUrl);
                intent.putExtra("isAlertDialog", true);
                intent.putExtra("dealStat", dealStatus);
                intent.putExtra("orderType", orderType);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("caseNo", caseNo);
                intent.putExtra("buyerUserId", buyerUserId);
                intent.putExtra("systemSource", systemSource);
                intent.putExtra("lossSeqNo", lossSeqNo);
                // The first branch that matches orderType sets the title, and an unknown type uses
                // its own code as the title. contains("75") takes any code holding that pair that
                // no earlier branch matched, e.g. "7501". Only type "0" also passes signaturePath.
                if ("71".equals(orderType)) {
                    intent.putExtra("title", "医院探视");
                } else if ("72".equals(orderType) || "7400".equals(orderType)) {
                    intent.putExtra("title", "调解");
                } else if ("7200".equals(orderType) || "7400".equals(orderType)) {
                    intent.putExtra("title", "人伤跟踪");
                } else if ("7300".equals(orderType)) {
                    intent.putExtra("title", "陪同残定");
                } else if (orderType.contains("75")) {
                    intent.putExtra("title", "人伤调查");
                } else if ("0".equals(orderType)) {
                    intent.putExtra("title", "查勘");
                    intent.putExtra("signaturePath", signaturePath);
                } else if ("1".equals(orderType)) {
                    intent.putExtra("title", "标的定损");
                } else if ("2".equals(orderType)) {
                    intent.putExtra("title", "三者定损");
                } else if ("3".equals(orderType)) {
                    intent.putExtra("title", "物损");
                } else if ("100101".equals(orderType)) {
                    intent.putExtra("title", "取车");
                } else if ("100102".equals(orderType)) {
                    intent.putExtra("title", "检修");
                } else if ("100103".equals(orderType)) {
                    intent.putExtra("title", "送车");
                } else if ("7101".equals(orderType)) {
                    intent.putExtra("title", "人伤查勘");
                }else if ("7102".equals(orderType)) {
                    intent.putExtra("title", "人伤定损");
                }
                else {
                    intent.putExtra("title", orderType);
                }
                startActivity(intent);
            }
            else{
                ToastUtil.showDefaultToast(activity, "订单路径异常");
            }
        }
    }

    /**
     * Called by HybridWebViewClient on a load error; the error text stays visible until it is
     * tapped, which retries the load.
     */
    @Override
    public void showErrorPage(WebView webView, int errorCode, String description, String failingUrl) {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The theme name in AppConfig.themeColor picks the colour. A name not listed leaves the layout
     * background, and null gives "#1aa3ff".
     */
    private void applyEditButtonColor() {
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    editOrderButton.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    editOrderButton.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    editOrderButton.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    editOrderButton.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    editOrderButton.setBackgroundColor(Color.parseColor("#1aa3ff"));
                    break;
                case "geekblue":
                    editOrderButton.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
            }
        } else {
            editOrderButton.setBackgroundColor(Color.parseColor("#1aa3ff"));
        }
    }
}
