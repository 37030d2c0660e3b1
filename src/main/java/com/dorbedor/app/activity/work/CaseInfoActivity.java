/*
 * Shows a case's buyer name, case number, accident time and work requirements, fetched once when
 * the screen is built. initView reads orderNo, caseNo and serviceId from the launching intent.
 * getData sends them with type "0" to the getCustomCaseInfo service on an IO thread and fills the
 * text views on the main thread. Null fields are shown as empty text, and a failed result is shown
 * as a toast with the server's message.
 */
package com.dorbedor.app.activity.work;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.CaseInfoModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 案件主体信息
 */
@ContentView(R.layout.lay_baseinfohead)
public class CaseInfoActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.buyerName)
    private TextView buyerNameView;
    @ViewInject(R.id.reportNo)
    private TextView reportNoView;
    @ViewInject(R.id.caseTime)
    private TextView caseTimeView;
    @ViewInject(R.id.jobRequirements)
    private TextView jobRequirementsView;

    String orderNo;
    String caseNo;
    String serviceId;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();

        titleView.setText(getResources().getString(R.string.caseInfo));
        orderNo = getIntent().getStringExtra("orderNo");
        caseNo = getIntent().getStringExtra("caseNo");
        // Extras missing from the intent stay null and go into the request map as null values.
        serviceId = getIntent().getStringExtra("serviceId");
        getData();
    }

    @Event(value = R.id.backImage)
    private void back(View view) {
        finish();
    }

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("caseNo", caseNo);
        map.put("orderNo", orderNo);
        map.put("serviceId", serviceId);
        map.put("type", "0");
        // addSubscription ties the request to the base activity's subscriptions, and observeOn
        // keeps the view updates on the main thread.
        addSubscription(ApiRequest.requestMapped(map, "caseOrderApiService.getCustomCaseInfo", CaseInfoModel.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<CaseInfoModel>>() {
            @Override
            public void call(Result<CaseInfoModel> result) {
                if (result.success) {
                    CaseInfoModel caseInfoBean = result.data;
                    buyerNameView.setText(nullToEmpty(caseInfoBean.getBuyerUserName()));
                    reportNoView.setText(nullToEmpty(caseInfoBean.getCaseNo()));
                    caseTimeView.setText(nullToEmpty(caseInfoBean.getAccidentTime()));
                    Log.e("====workRequire", nullToEmpty(caseInfoBean.getWorkRequire()));
                    // The work requirements are rendered as HTML, so markup in the text becomes
                    // styled text instead of appearing raw.
                    jobRequirementsView.setText(Html.fromHtml(nullToEmpty(caseInfoBean.getWorkRequire())));
                } else {
                    ToastUtil.showDefaultToast(CaseInfoActivity.this, result.message);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps setText from getting null and keeps fromHtml from getting a null source.
     */
    private String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }
}
