/*
 * Shows a "waiting for audit" screen. The int extra "type" chooses identity verification (0, also
 * the default) or qualification (1). Each branch sets the title, status image and info text, then
 * starts its own request, and on success that request fills only the upload time; on failure it
 * toasts the server message. Any other type value leaves the layout's defaults in place and sends
 * no request.
 */
package com.dorbedor.app.activity.joinservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.response.ApproNameInfoResponseModel;
import com.dorbedor.app.model.response.QualificationInfosReponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.approve_name_waiting)
public class ApproveNameWaitingActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.backText)
    TextView backText;
    @ViewInject(R.id.imageView)
    ImageView statusImage;
    @ViewInject(R.id.applyAuditTimeText)
    TextView applyAuditTimeText;
    @ViewInject(R.id.infoText)
    TextView infoText;

    /**
     * getIntExtra falls back to 0, so a missing extra shows the identity-verification view.
     */
    int auditType = 0;

    @Override
    protected void initView() {
        super.initView();

        auditType = getIntent().getIntExtra("type", 0);

        if (auditType == 0) {
            backText.setText("加盟服务");
            titleText.setText("实名认证");
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.approve_name_waiting));
            infoText.setText(getResources().getString(R.string.waitAuditApprove));
            loadIndividualInfo();
        } else if (auditType == 1) {
            backText.setText("加盟服务");
            titleText.setText("资质认证");
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.qualification_certification_waiting));
            infoText.setText(getResources().getString(R.string.waitAuditQualification));
            loadAptitudeInfo();

        }
    }


    /***
     * 请求个人网络信息
     */
    private void loadIndividualInfo() {
        Map<String, Object> params = new HashMap<>();
        // The identity request sends newUserId as a String.
        params.put("userId", AppConfig.newUserId);
        addSubscription(ApiRequest.requestMapped(params, "userService_pc.queryUserIndividualInfo", ApproNameInfoResponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ApproNameInfoResponseModel>>() {
                    @Override
                    public void call(Result<ApproNameInfoResponseModel> result) {
                        // A failed identity request shows the message, like the qualification
                        // request.
                        if (result.success) {
                            ApproNameInfoResponseModel approNameInfoResponseModel = result.data;

                            // Only the first ten characters of applyTime are shown, and the string
                            // must be at least that long.
                            if (!TextUtils.isEmpty(approNameInfoResponseModel.applyTime)) {
                                applyAuditTimeText.setText("上传时间：" + approNameInfoResponseModel.applyTime.substring(0, 10));
                            }
                        } else {
                            ToastUtil.showDefaultToast(ApproveNameWaitingActivity.this, result.message);
                        }
                    }
                }));
    }

    /***
     * 请求资质认证信息信息
     */
    private void loadAptitudeInfo() {

        Map<String, Object> params = new HashMap<>();
        // The qualification request sends userId as a Long. Long.valueOf throws
        // NumberFormatException if newUserId is not numeric.
        params.put("userId", Long.valueOf(AppConfig.newUserId));

        // The callback reads result.data.ctAptitude directly, so a successful response must
        // include a ctAptitude object.
        addSubscription(ApiRequest.requestMapped(params, "userService_pc.getCtAptitude", QualificationInfosReponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<QualificationInfosReponseModel>>() {
                    @Override
                    public void call(Result<QualificationInfosReponseModel> result) {
                        if (result.success) {
                            QualificationInfosReponseModel qualificationInfosReponseModel = result.data;

                            // For a qualification, the upload time is the creation date of the
                            // aptitude record.
                            if (!TextUtils.isEmpty(qualificationInfosReponseModel.ctAptitude.createdDate)) {
                                applyAuditTimeText.setText("上传时间：" + qualificationInfosReponseModel.ctAptitude.createdDate.substring(0, 10));
                            }
                        } else {
                            ToastUtil.showDefaultToast(ApproveNameWaitingActivity.this, result.message);
                        }
                    }
                }));

    }


    @Event(R.id.backText)
    private void back(View v){
        // Finishes without setting a result code.
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void loadData() {

    }
}
