/*
 * Shows the status of an application to join a company, taken from the serialized "company" intent
 * extra, and lets the user cancel a pending application or re-apply after a rejection. initViews
 * fills in the logo image and the admin contact fields, then picks one of three layouts from the
 * join state. The action label it sets decides, through confirmApplyChange and clickListener,
 * which confirmation text appears and which request is sent. Both requests run on the io
 * scheduler, report back on the main thread, and close the screen on success.
 */
package com.dorbedor.app.activity.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.dialog.MessageDialog;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

@ContentView(R.layout.activity_companystatus)
public class CompanyStatusActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.tv_logo)
    TextView logoView;
    @ViewInject(R.id.tv_confim_add)
    TextView confirmAddView;
    @ViewInject(R.id.tv_refuse)
    TextView refuseView;
    @ViewInject(R.id.tv_refuse_cause)
    TextView refuseCauseView;
    @ViewInject(R.id.tv_add_company)
    TextView addCompanyView;
    @ViewInject(R.id.iv_company_url)
    ImageView companyUrlImage;
    @ViewInject(R.id.tv_company_name)
    TextView companyNameView;
    @ViewInject(R.id.tv_company_link)
    TextView companyLinkView;
    @ViewInject(R.id.tv_company_phone)
    TextView companyPhoneView;
    @ViewInject(R.id.tv_company_email)
    TextView companyEmailView;
    @ViewInject(R.id.tv_company_address)
    TextView companyAddressView;

    /**
     * Application record read in initViews; when it is null, neither request below puts an "id"
     * parameter.
     */
    private CompanyModel company;
    /**
     * Dialog currently on screen; clickListener dismisses it and sets it to null for either
     * button, so the next tap on the action row builds a new one.
     */
    private MessageDialog confirmDialog;

    @Override
    protected void initViews() {
        super.initViews();
        company = (CompanyModel) getIntent().getSerializableExtra("company");

        if(company != null){
            //url拼接 加载图片
            String head = ServerConfig.readFileByKeyUrl
                    +URLEncoder.encode(company.getCompanyLogoUrl());
            // The image address is the file-read endpoint followed by the URL-encoded logo key,
            // and the session cookie from AppConfig goes with the request as a header.
            GlideUrl glideUrl = new GlideUrl(head,
                    new LazyHeaders.Builder()
                            .addHeader("Cookie", AppConfig.cookie)
                            .build());
            // The image is circle-cropped, sized to the width and height the view reports at this
            // moment, and falls back to the default person icon on error.
            Glide.with(this)
                    .load(glideUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .override(companyUrlImage.getWidth(), companyUrlImage.getHeight())
                            .error(R.drawable.default_person_icon))
                    .into(companyUrlImage);
            companyNameView.setText(company.getCompanyName());
            companyAddressView.setText(company.getAddress());
            // The "link" row shows the admin's name, and the next two rows show the admin's mobile
            // and email.
            companyLinkView.setText(company.getAdminName());
            companyPhoneView.setText(company.getAdminMobile());
            companyEmailView.setText(company.getAdminEmail());
        }

        // State "1" and any value other than "2" both get the pending layout with a cancel action;
        // only "2" gets the rejected layout with a re-apply action.
        switch (company.getJoinState()){
            //待审核
            case "1":
                logoView.setBackgroundResource(R.drawable.bg_joincompanywait);
                confirmAddView.setVisibility(View.VISIBLE);
                refuseView.setVisibility(View.GONE);
                refuseCauseView.setVisibility(View.GONE);
                // This label text also acts as the screen's mode. confirmApplyChange() and clickListener
                // compare it to these exact strings to choose the request, so a change here must
                // be made in every comparison.
                addCompanyView.setText("取消申请");
                titleView.setText("待审核");
                break;
            //审核拒绝
            case "2":
                confirmAddView.setVisibility(View.GONE);
                refuseView.setVisibility(View.VISIBLE);
                refuseCauseView.setVisibility(View.VISIBLE);
                // The refusal background is only set when the audit result is also "2"; the remark
                // text is shown in either case.
                if(company.getAuditResult().equals("2")){
                    logoView.setBackgroundResource(R.drawable.bg_joincompanyrefuse);
                    refuseCauseView.setText(company.getAuditRemark());
                }
                addCompanyView.setText("重新申请");
                titleView.setText("待处理");
                refuseCauseView.setText(company.getAuditRemark());
                break;
            default:
                logoView.setBackgroundResource(R.drawable.bg_joincompanywait);
                confirmAddView.setVisibility(View.VISIBLE);
                refuseView.setVisibility(View.GONE);
                refuseCauseView.setVisibility(View.GONE);
                addCompanyView.setText("取消申请");
                titleView.setText("待审核");
                break;
        }

    }

    @Override
    protected void initListeners() {

    }

    @Event(R.id.back_view)
    private void back(View view){
        finish();
    }

    @Event(R.id.rl_add_company)
    private void confirmApplyChange(View view){
        // At most one of the two labels can match, so at most one dialog opens; any other label
        // text does nothing.
        if(addCompanyView.getText().equals("重新申请")){
            confirmDialog = new MessageDialog(this, clickListener);
            confirmDialog.show("确定重新申请吗?", false);
        }
        if(addCompanyView.getText().equals("取消申请")){
            confirmDialog = new MessageDialog(this, clickListener);
            confirmDialog.show("确定取消申请吗?", false);
        }
    }

    /**
     * Shared by both dialogs and routed by the id of the dialog's cancel or confirm view; on
     * confirm the dialog is closed first and the label is then read to pick the request.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                        confirmDialog = null;
                    }
                    break;

                case R.id.tv_enter:
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                        confirmDialog = null;
                    }
                    if(addCompanyView.getText().equals("取消申请")) {
                        cancelApply();
                    }
                    if(addCompanyView.getText().equals("重新申请")){
                        reapply();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void cancelApply() {
        showProgressDialog(this, "取消申请中...");

        Map<String,Object> params = new HashMap<>();
        if(company != null){
            // The apply id is sent as a string.
            params.put("id",company.getApplyId()+"");
        }

        // On success a toast is shown and the screen closes; on failure the server's message is
        // shown and the screen stays open.
        addSubscription(ApiRequest.requestMapped(params,"companyService_pc.serverCancelJoinCompany",Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {

                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            ToastUtil.showDefaultToast(CompanyStatusActivity.this, "取消成功~");
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(CompanyStatusActivity.this, result.message);
                        }
                    }
                }));
    }

    private void reapply(){
        showProgressDialog(this, "重新申请中...");

        Map<String,Object> params = new HashMap<>();
        if(company != null){
            params.put("id",company.getApplyId()+"");
        }
        // The key is spelled "comfirmResult" here and must stay exactly as the server reads it;
        // the fixed value "3" is sent with the same apply id used for cancelling.
        params.put("comfirmResult","3");

        addSubscription(ApiRequest.requestMapped(params,"companyService_pc.confirmJoinCompanyApply",Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {

                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            ToastUtil.showDefaultToast(CompanyStatusActivity.this, "确认审核未通过~");
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(CompanyStatusActivity.this, result.message);
                        }
                    }
                }));
    }
}
