/*
 * Lists extra actions for one order (leaving a message, filling in an express record, recording
 * voice and viewing policy information) and opens the matching activity with identifiers read from
 * the fragment arguments. initView reads the arguments once and shows or hides each row; onClick
 * dispatches on the row's id. Becoming visible tells the host OrderDetailActivity to hide its
 * new-message marker, so the host must be that activity.
 */
package com.dorbedor.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseNewFragment;
import com.dorbedor.app.activity.cargowork.FillExpressActivity;
import com.dorbedor.app.activity.cargowork.RecordVoiceActivity;
import com.dorbedor.app.activity.evaluate.AppealActivity;
import com.dorbedor.app.activity.evaluate.AppealResultActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.webview.WebActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 订单 - 其他
 */

public class OrderOtherFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * allowAppealAudit selects the branch taken in the appeal case of onClick; hasNewLeave "1"
     * shows the new-message badge.
     */
    private String serviceId, caseNo, orderNo, leaveMsgUrl, allowAppealAudit, policyInfo, hasNewLeave;
    private String dealStatus;

    private ImageView newLeaveBadge;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_others;
    }

    @Override
    protected void initView(View view) {
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments.
        Bundle bundle = getArguments();
        // serviceId defaults to "" so that serviceId.equals("7") below can run when the argument
        // is absent.
        serviceId = bundle.getString("serviceId") == null ? "" : bundle.getString("serviceId");
        caseNo = bundle.getString("caseNo");
        orderNo = bundle.getString("orderNo");
        leaveMsgUrl = bundle.getString("leaveMsgUrl");
        allowAppealAudit = bundle.getString("allowAppealAudit");
        policyInfo = bundle.getString("policyInfo");
        hasNewLeave = bundle.getString("hasNewLeave");
        dealStatus = bundle.getString("dealStat");

        RelativeLayout appeal = (RelativeLayout) view.findViewById(R.id.appeal);
        RelativeLayout leaveMessage = (RelativeLayout) view.findViewById(R.id.leaveMessage);
        RelativeLayout express = (RelativeLayout) view.findViewById(R.id.express);
        RelativeLayout recordVoice = (RelativeLayout) view.findViewById(R.id.recordVoice);
        RelativeLayout policy = (RelativeLayout) view.findViewById(R.id.policyInfo);
        newLeaveBadge = (ImageView) view.findViewById(R.id.leave_new);
        TextView leaveText = (TextView) view.findViewById(R.id.leave_text);
        if ("1".equals(hasNewLeave)) {
            newLeaveBadge.setVisibility(View.VISIBLE);
        }
        //申诉去掉
        appeal.setVisibility(View.GONE);
        appeal.setOnClickListener(this);
        leaveMessage.setOnClickListener(this);
        express.setOnClickListener(this);
        recordVoice.setOnClickListener(this);
        policy.setOnClickListener(this);

        // The policy row appears only when policyInfo holds text, since that text is the page the
        // row opens.
        if(!TextUtils.isEmpty(policyInfo)){
            policy.setVisibility(View.VISIBLE);
        }
        else{
            policy.setVisibility(View.GONE);
        }
        // The express and voice rows appear only for serviceId "7"; any other value, including the
        // "" default, hides both.
        if (!serviceId.equals("7")) {
            express.setVisibility(View.GONE);
            recordVoice.setVisibility(View.GONE);
        }
    }

    /**
     * The host cast below runs whenever the fragment becomes visible, so this fragment only works
     * inside OrderDetailActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ((OrderDetailActivity) activity).hideNewLeave();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case builds its own Intent; a click on an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.appeal:
                // "auditNo" and "auditBad" open the appeal form and "appealed" opens the result
                // page. Any other value, null included, shows a toast with that value appended.
                if ("auditNo".equals(allowAppealAudit) || "auditBad".equals(allowAppealAudit)) {
                    intent = new Intent(activity, AppealActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("allowAppealAudit", allowAppealAudit);
                    startActivity(intent);
                } else if ("appealed".equals(allowAppealAudit)) {
                    intent = new Intent(activity, AppealResultActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                } else {
                    ToastUtil.showDefaultToast(activity, "当前订单不能申诉" + allowAppealAudit);
                }
                break;
            case R.id.leaveMessage:
                if (!TextUtils.isEmpty(leaveMsgUrl)) {
                    intent = new Intent(activity, PageWebViewNewActivity.class);
                    intent.putExtra("title", "留言");
                    intent.putExtra("url", leaveMsgUrl);
                    startActivity(intent);
                    // The badge here is hidden as soon as the message page opens; the host's
                    // marker is handled separately in setUserVisibleHint.
                    newLeaveBadge.setVisibility(View.GONE);
                } else {
                    ToastUtil.showDefaultToast(activity, "留言地址为空，无法跳转");
                }
                break;
            case R.id.express:
                intent = new Intent(activity, FillExpressActivity.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("caseNo", caseNo);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            case R.id.recordVoice:
                // RxPermissions requests the three permissions together and emits a single Boolean
                // that is true only when all of them are granted; a refusal shows the
                // PermissionUtils alert instead of opening the recorder.
                new RxPermissions(activity).request("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(activity, RecordVoiceActivity.class);
                                    intent.putExtra("orderNo", orderNo);
                                    intent.putExtra("caseNo", caseNo);
                                    intent.putExtra("serviceId", "7");  //todo取车的serviceId是否是7
                                    intent.putExtra("orderState", dealStatus);
                                    startActivity(intent);
                                } else {
                                    PermissionUtils.showPermissionAlert(activity, "录音和存储");
                                }
                            }

                            // Called when the permission request itself fails, not when the user
                            // refuses.
                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showDefaultToast(activity, "申请权限失败~");
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.policyInfo:
                // policyInfo is passed as the page address, which is why the row stays hidden when
                // it is empty.
                WebActivity.open(activity, "保单信息", policyInfo);
                break;
        }
    }
}
