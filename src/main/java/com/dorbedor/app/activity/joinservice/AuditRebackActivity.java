/*
 * Shows a rejected audit for identity verification (String extra type "0") or qualification (type
 * "1"), with its upload and audit dates. review_edit opens the matching edit screen and then
 * finishes. This screen finds its own views in onCreate, and initData must run after that, because
 * it sets statusImage and starts the requests whose callbacks write into the two date views. The
 * identity response also stores the name, ID number and card image URLs in fields, and review_edit
 * passes them on to the edit screen.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.response.ApproNameInfoResponseModel;
import com.dorbedor.app.model.response.QualificationInfosReponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AuditRebackActivity extends BaseActivity {

    /**
     * Set by initData and read right after it by setTitleText; it stays null if type is neither
     * "0" nor "1".
     */
    private String title;

    /**
     * Compared with type.equals, so a missing "type" extra throws NullPointerException in initData
     * and again in review_edit.
     */
    private String type;
    private TextView applyDateText;
    private TextView auditDateText;
    private ImageView statusImage;

    private String serviceName;
    private String individualState;
    private String aptitudeState;

    /**
     * These five fields are filled only by a successful identity response that has a non-empty
     * applyTime. Until then they are null and are passed to the edit screen as null.
     */
    private String pin;
    private String firstName;
    private String lastName;
    private String backImgUrl;
    private String frontImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audit_reback);
        applyDateText = (TextView) findViewById(R.id.reback_applyDate);
        auditDateText = (TextView) findViewById(R.id.reback_individualDate);
        statusImage = (ImageView) findViewById(R.id.reback_img);
        TextView  mTitleTextView= (TextView) findViewById(R.id.backText);
        // Must follow the findViewById calls: initData uses statusImage, and the requests it
        // starts write into applyDateText and auditDateText.
        initData();
        setTitleText(title);
        // The back text shows the service name ("加盟服务"), and the title shows the audit kind.
        mTitleTextView.setText(serviceName);

    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        serviceName = "加盟服务";
        if (type.equals("0")) {
            title = "实名认证";
            individualState = intent.getStringExtra("individualState");
            statusImage.setBackgroundResource(R.drawable.approname_audit_reback);
            loadIndividualInfo();
        }else if (type.equals("1")){
            title = "资质认证";
            aptitudeState = intent.getStringExtra("aptitudeState");
            statusImage.setBackgroundResource(R.drawable.quali_audit_reback);
            loadAptitudeInfo();
        }
    }

    public void review_edit(View view) {
        if (type.equals("0")) {
            Intent intent = new Intent(this,ApproveNameEditActivity.class);
            intent.putExtra("pin",pin);
            intent.putExtra("firstName",firstName);
            intent.putExtra("lastName",lastName);
            intent.putExtra("backUrl",backImgUrl);
            intent.putExtra("frontUrl",frontImgUrl);
            startActivity(intent);
        }else if (type.equals("1")){
            Intent intent = new Intent(this,QualificationCertificationEditActivity.class);
            // The qualification state goes to the edit screen under the key "type".
            intent.putExtra("type",aptitudeState);
            startActivity(intent);
        }
        // The screen finishes whatever the type, so returning from the edit screen does not come
        // back here.
        finish();
    }

    /***
     * 请求个人网络信息
     */
    private void loadIndividualInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfig.newUserId);
        addSubscription(ApiRequest.requestMapped(params, "userService_pc.queryUserIndividualInfo",ApproNameInfoResponseModel.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Result<ApproNameInfoResponseModel>>() {
                            @Override
                            public void call(Result<ApproNameInfoResponseModel> result) {
                                // An unsuccessful identity response is ignored without a message,
                                // unlike the qualification request, which toasts it.
                                if (result.success) {
                                    ApproNameInfoResponseModel approNameInfoResponseModel = result.data;

                                    // The identity details are copied only inside this check, so a
                                    // response with an empty applyTime leaves them null for
                                    // review_edit.
                                    if (!TextUtils.isEmpty(approNameInfoResponseModel.applyTime)){
                                        applyDateText.setText("上传时间："+approNameInfoResponseModel.applyTime.substring(0,10));
                                        pin = approNameInfoResponseModel.pin;
                                        firstName = approNameInfoResponseModel.firstName;
                                        lastName = approNameInfoResponseModel.lastName;
                                        backImgUrl = approNameInfoResponseModel.cardBackImgUrl;
                                        frontImgUrl = approNameInfoResponseModel.cardFrontImgUrl;
                                    }
                                    if (!TextUtils.isEmpty(approNameInfoResponseModel.individualDate)){
                                        auditDateText.setText("审核时间："+approNameInfoResponseModel.individualDate.substring(0,10));
                                    }
                                }
                            }
                        }));
    }

    /***
     * 请求资质认证信息信息
     */
    private void  loadAptitudeInfo() {

        Map<String, Object> params = new HashMap<>();
        // userId is sent as a Long here, but as a String in the identity request. Long.valueOf
        // throws if newUserId is not numeric.
        params.put("userId", Long.valueOf(AppConfig.newUserId));

        addSubscription(ApiRequest.requestMapped(params,"userService_pc.getCtAptitude", QualificationInfosReponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<QualificationInfosReponseModel>>() {
                    @Override
                    public void call(Result<QualificationInfosReponseModel> result) {
                        if (result.success) {
                            QualificationInfosReponseModel qualificationInfosReponseModel = result.data;

                            if (!TextUtils.isEmpty(qualificationInfosReponseModel.ctAptitude.createdDate)){
                                applyDateText.setText("上传时间："+qualificationInfosReponseModel.ctAptitude.createdDate.substring(0,10));
                            }
                            if (!TextUtils.isEmpty(qualificationInfosReponseModel.ctAptitude.updatedDate)){
                                // For a qualification, the audit time shown is the date the
                                // aptitude record was last updated.
                                auditDateText.setText("审核时间："+qualificationInfosReponseModel.ctAptitude.updatedDate.substring(0,10));
                            }
                        } else {
                            ToastUtil.showDefaultToast(AuditRebackActivity.this, result.message);
                        }
                    }
                }));

    }
}
