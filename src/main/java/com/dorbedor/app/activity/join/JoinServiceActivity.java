/*
 * Shows a user's progress toward joining a service and sends the join application. The progress
 * covers the real-name check, professional qualification, exam score and review remarks. serviceId
 * comes from the intent and falls back to "1". Every onResume, and every child screen that returns
 * 10001, reloads queryJoinServiceStat into serviceStatModel; initViewStat renders it, and
 * JoinService checks it before posting applyJoin. Tapping a status label opens that step's screen
 * with request code 10001, and leaving sets result 10001 for the caller.
 */
package com.dorbedor.app.activity.join;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.login.MentActivity;
import com.dorbedor.app.model.RespondOldModel;
import com.dorbedor.app.model.ServiceStatModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.L;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人--加盟服务界面
 */
@ContentView(R.layout.joinservice)
public class JoinServiceActivity extends BaseFragmentActivity {

    @ViewInject(R.id.backImage)
    ImageView backImage;

    @ViewInject(R.id.titleText)
    TextView titleText;

    @ViewInject(R.id.rightImage)
    ImageView rightImage;

    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;

    @ViewInject(R.id.approveNameStat)
    private TextView approveNameStat;

    @ViewInject(R.id.qualificationStat)
    private TextView qualificationStat;

    @ViewInject(R.id.TestContentStat)
    private TextView TestContentStat;

    @ViewInject(R.id.TestContent)
    private RelativeLayout TestContent;

    @ViewInject(R.id.testContentLine)
    private TextView testContentLine;

    @ViewInject(R.id.approveNameAppraiseLayout)
    private LinearLayout approveNameAppraiseLayout;

    @ViewInject(R.id.approveNameAppraise)
    private TextView approveNameAppraise;

    @ViewInject(R.id.joinAppraise)
    private TextView joinAppraise;

    @ViewInject(R.id.ll_checkbox_ment)
    private LinearLayout ll_checkbox_ment;

    @ViewInject(R.id.cb_iagree)
    private CheckBox cb_iagree;

    @ViewInject(R.id.joinSercie)
    private Button joinSercie;

    /**
     * Null until a status reply parses; JoinService refuses to apply while it or its chkStat is
     * null.
     */
    private ServiceStatModel serviceStatModel = null;

    // 服务ID
    private String serviceId;

    @Override
    protected void onBeforeOnCreate() {
    }

    @Override
    protected void onAfterOnCreate() {

        titleText.setText("加盟服务");

        // A missing or empty extra falls back to service "1" and shows a toast saying so.
        if (getIntent().getStringExtra("serviceId") == null || getIntent().getStringExtra("serviceId").equals("")) {
            ToastUtil.showToast(this, "获取险种类型异常，默认为车险类型");
            serviceId = "1";
        } else
            serviceId = getIntent().getStringExtra("serviceId");

        super.onAfterOnCreate();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the front. A child that returns 10001 also
        // triggers onActivityResult, so the status can be fetched twice in a row.
        getServiceData();
    }

    /**
     * 获取加盟服务状态
     */
    private void getServiceData() {
        String url = PathConfigUtils.ctAppAccountUrl + "queryJoinServiceStat";
        MyRequestParams params = new MyRequestParams(JoinServiceActivity.this, url);
        params.addParameter("serviceId", serviceId);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(JoinServiceActivity.this, "获取数据失败");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String stringResult) {
                L.e("state   " + stringResult);
                initViewStat(stringResult);
            }
        });
    }

    /**
     * Parses the status reply. On "success" it fills four sections in order: real-name state,
     * qualification, exam (service "1" only) and join review. Otherwise "fail" shows the server
     * message, "3333" invalidates the token, and anything else shows a generic failure.
     */
    private void initViewStat(String stringResult) {
        if (stringResult == null) return;

        serviceStatModel = JSONUtils.fromJson(stringResult, new TypeToken<ServiceStatModel>() {
        });

        if (serviceStatModel != null && "success".equals(serviceStatModel.getCode())) {
            /**************************** 实名认证状态 *************************************/
            if (serviceStatModel.getChkStat() == null || serviceStatModel.getChkStat().equals("")
                    || serviceStatModel.getChkStat().equals("null"))
                serviceStatModel.setChkStat("1");
            // An empty or "null" chkStat has just been written back into the model as "1", so it
            // shows as under review and JoinService later sees "1". State 3 also shows the audit
            // reason; values outside 0–3 leave the label unchanged.
            switch (Integer.parseInt(serviceStatModel.getChkStat())) {
                case 0:
                    approveNameStat.setText("未认证");
                    approveNameAppraiseLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    approveNameStat.setText("审核中");
                    approveNameAppraiseLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    approveNameStat.setText("认证通过");
                    approveNameAppraiseLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    approveNameStat.setText("未通过");
                    approveNameAppraiseLayout.setVisibility(View.VISIBLE);
                    approveNameAppraise.setText(serviceStatModel.getChkAuditReason());
                    break;
                default:
                    break;
            }
            /**************************** 专业资质状态 *************************************/
            if (serviceStatModel.getQualificationStat() == null || serviceStatModel.getQualificationStat().equals("")
                    || serviceStatModel.getQualificationStat().equals("null")) {
                serviceStatModel.setQualificationStat("1");
            }
            // A missing qualification state was defaulted to "1" above, which displays as not
            // submitted; "0" displays as submitted.
            switch (Integer.parseInt(serviceStatModel.getQualificationStat())) {
                case 0:
                    qualificationStat.setText("已提交");
                    break;
                case 1:
                    qualificationStat.setText("未提交");
                    break;
                default:
                    break;
            }
            /**************************** 专业考试状态 *************************************/
            if ("1".equals(serviceId)) {

                // The exam row is updated only for service "1". A null or "null" score becomes "",
                // which displays as "未考试"; otherwise the score text itself is shown, and
                // goTestContent later reads this label.
                if (serviceStatModel.getMaxScore() == null || serviceStatModel.getMaxScore().equals("null"))
                    serviceStatModel.setMaxScore("");
                if (serviceStatModel.getMaxScore().equals(""))
                    TestContentStat.setText("未考试");
                else
                    TestContentStat.setText(serviceStatModel.getMaxScore());
            }

            /**************************** 加盟服务状态 *************************************/
            if (serviceStatModel.getAblitiyDesc() != null && serviceStatModel.getAblitiyStat() != null &&
                    serviceStatModel.getAblitiyStat().equals("0")) {
                // The ability review remark is shown only when ablitiyStat is "0" and a
                // description exists.
                joinAppraise.setVisibility(View.VISIBLE);
                String joinAppraiseContent = "审核意见：\t\t" + serviceStatModel.getAblitiyDesc();
                joinAppraise.setText(joinAppraiseContent);
            } else {
                joinAppraise.setVisibility(View.GONE);
            }
            // The block below decides joinAppraise's visibility again in every path.
            // serviceAuditStat "0" hides the agreement row and the apply button. Any other value,
            // including null, shows them, and "1" additionally shows auditDesc, using an empty
            // string when it is null.
            if ("0".equals(serviceStatModel.getServiceAuditStat())) {
                ll_checkbox_ment.setVisibility(View.GONE);
                joinSercie.setVisibility(View.GONE);
                joinAppraise.setVisibility(View.GONE);
            } else {
                ll_checkbox_ment.setVisibility(View.VISIBLE);
                joinSercie.setVisibility(View.VISIBLE);
                joinAppraise.setVisibility(View.GONE);
                if (serviceStatModel.getServiceAuditStat() != null && serviceStatModel.getServiceAuditStat().equals("1")) {
                    joinAppraise.setVisibility(View.VISIBLE);
                    joinAppraise.setText(serviceStatModel.getAuditDesc() == null ? "" : serviceStatModel.getAuditDesc());
                }
            }
        } else if (serviceStatModel != null && "fail".equals(serviceStatModel.getCode())) {
            ToastUtil.showToast(JoinServiceActivity.this, serviceStatModel.getMessage());
        } else if (serviceStatModel != null && "3333".equals(serviceStatModel.getCode())) {
            TokenUtils.disabledToken(JoinServiceActivity.this);
        } else
            ToastUtil.showToast(this, "获取数据失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored; any child returning 10001 triggers a reload.
        if (resultCode == 10001) {
            getServiceData();
        }
    }

    /**
     * 实名认证
     *
     * @param v
     */
    @Event(R.id.approveNameStat)
    private void goApproveName(View v) {
        Intent mIntent = new Intent(JoinServiceActivity.this, ApproveNameActivity.class);
        mIntent.putExtra("serviceId", serviceId);
        startActivityForResult(mIntent, 10001);
    }

    /**
     * 专业资质模块
     *
     * @param v
     */
    @Event(R.id.qualificationStat)
    private void goQualification(View v) {
        // Services "1" and "7" share QualificationActivity, and "5" uses
        // QualificationCargoActivity.
        Intent intent = new Intent();
        intent.putExtra("serviceId", serviceId);

        if ("1".equals(serviceId)  || "7".equals(serviceId))
            // 车险与个险都用车险的资质
            intent.setClass(this, QualificationActivity.class);//车险专业资质
        else if ("5".equals(serviceId))//货运专业资质
            intent.setClass(this, QualificationCargoActivity.class);
        startActivityForResult(intent, 10001);
    }

    /**
     * 专业考试模块
     *
     * @param v
     */
    @Event(R.id.TestContentStat)
    private void goTestContent(View v) {
        // Only service "1" takes the exam in the app. If the label, with spaces removed, reads
        // "未考试", it opens ExamPageActivity; otherwise it opens TestContentActivity. Services "5"
        // and "7" get a toast pointing to the PC, and other ids do nothing.
        if ("1".equals(serviceId)) {
            if (TestContentStat.getText().toString().replaceAll(" ", "").equals("未考试")) {
                Intent mIntent = new Intent(JoinServiceActivity.this, ExamPageActivity.class);
                mIntent.putExtra("serviceId", serviceId);
                startActivityForResult(mIntent, 10001);
            } else {
                Intent mIntent = new Intent(JoinServiceActivity.this, TestContentActivity.class);
                mIntent.putExtra("serviceId", serviceId);
                startActivityForResult(mIntent, 10001);
            }
        } else if("5".equals(serviceId) || "7".equals(serviceId))
            ToastUtil.showToast(this, "请在PC端进行考试");
    }

    /**
     * 申请加盟
     *
     * @param v
     */
    @Event(R.id.joinSercie)
    private void JoinService(View v) {

        // Checks run in order and the first failure shows its toast and returns: data loaded, exam
        // for "1", real-name, exam again for any service but "5", qualification, then agreement.
        // For example, chkStat "3" stops with "请先实名认证", and service "7" with an empty score stops
        // at the second exam check.
        if (serviceStatModel == null || serviceStatModel.getChkStat() == null) {
            ToastUtil.showToast(this, "获取数据失败");
            return;
        }

        if ("1".equals(serviceId)){
            if (serviceStatModel.getMaxScore() == null || serviceStatModel.getMaxScore().equals("")){
                ToastUtil.showToast(this, "请先通过考试");
                return;
            }
        }

        // Only "0" (not verified) and "3" (rejected) block; "1" under review and "2" approved both
        // pass.
        if (serviceStatModel.getChkStat().equals("0") || serviceStatModel.getChkStat().equals("3")) {
            ToastUtil.showToast(this, "请先实名认证");
            return;
        }

        if ((serviceStatModel.getMaxScore() == null || serviceStatModel.getMaxScore().equals("")) && !"5".equals(serviceId)) {
            ToastUtil.showToast(this, "请先通过考试");
            return;
        }

        // A null qualification state or "1" blocks. After any successful load a missing state has
        // already been set to "1".
        if (serviceStatModel.getQualificationStat() == null || serviceStatModel.getQualificationStat().equals("1")) {
            ToastUtil.showToast(this, "请先提交专业资质");
            return;
        }

        // Tapping the checkbox also runs agreeMent, so toggling it opens the agreement page as
        // well.
        if (!cb_iagree.isChecked()) {
            ToastUtil.showToast(this, "请阅读并同意服务加盟协议");
            return;
        }

        // Posts serviceId to applyJoin; the reply is handled by initView.
        String url = PathConfigUtils.ctAppOtherUrl + "applyJoin";
        MyRequestParams params = new MyRequestParams(JoinServiceActivity.this, url);
        params.addParameter("serviceId", serviceId);
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "===");
                initView(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString() + "===");
                ToastUtil.showToast(JoinServiceActivity.this, "申请加入失败，请稍后再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 点击查看协议事件
     */
    @Event(R.id.cb_iagree)
    private void agreeMent(View v) {
        // Opens the agreement page with MENT false and type "joinService" for this serviceId.
        Intent intent = new Intent(JoinServiceActivity.this, MentActivity.class);
        intent.putExtra("MENT", false);
        intent.putExtra("type", "joinService");
        intent.putExtra("serviceId", serviceId);
        startActivity(intent);

    }

    @Event(value = R.id.backImage)
    private void back(View view) {
        // Result 10001 tells a caller that listens for that code to refresh.
        setResult(10001);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 申请加盟回调
     *
     * @param stringResult
     */
    private void initView(String stringResult) {

        // On "success" it sets the shared CTConstants state to "2", SERVICESTATE for "1" or
        // SERVICESTATEHY for "5", and hides the agreement row and apply button for every service.
        // "fail" shows the server message, "3333" invalidates the token, and anything else shows a
        // generic retry message.
        RespondOldModel respondModel = JSONUtils.fromJson(stringResult, new TypeToken<RespondOldModel>() {
        });

        if (respondModel != null && "success".equals(respondModel.getCode())) {
            // 更改战队当前服务状态
            if ("1".equals(serviceId))
                CTConstants.SERVICESTATE = "2";
            else if ("5".equals(serviceId))
                CTConstants.SERVICESTATEHY = "2";

            ll_checkbox_ment.setVisibility(View.GONE);
            joinSercie.setVisibility(View.GONE);
            ToastUtil.showToast(this, "已申请加入车童，请耐心等待审核");
        } else if (respondModel != null && "fail".equals(respondModel.getCode())) {
            ToastUtil.showToast(JoinServiceActivity.this, respondModel.getMessage());
        } else if (respondModel != null && "3333".equals(respondModel.getCode())) {
            TokenUtils.disabledToken(JoinServiceActivity.this);
        } else
            ToastUtil.showToast(this, "申请加入失败，请稍后再试。");
    }
}
