/*
 * Shows the user's real-name verification, qualification verification and joined services, and
 * sends each tap to the follow-up screen that fits the current state. On every onResume,
 * queryUserState fetches five state strings from the server and stores them in fields.
 * refreshStateViews then maps those fields to backgrounds and texts. The three click handlers read
 * the same fields, so navigation always follows the last successful response. Before any response
 * arrives, the fields are empty strings. A tap on the real-name or qualification layout then opens
 * nothing, and a tap on the service layout shows the real-name toast.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.response.JoinServiceStateResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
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

@ContentView(R.layout.join_service_new)
public class JoinServiceNewActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.backText)
    TextView backText;

    /**
     * 实名认证
     */
    @ViewInject(R.id.approveNameLayout)
    LinearLayout approveNameLayout;
    @ViewInject(R.id.approveNameStateText)
    TextView approveNameStateText;  //实名认证审核状态
    @ViewInject(R.id.approveNameTimeText)
    TextView approveNameTimeText;   //实名认证审核时间

    /**
     * 资质认证
     */
    @ViewInject(R.id.qualificationCertificationLayout)
    LinearLayout qualificationCertificationLayout;
    @ViewInject(R.id.qualificationCertificationStateText)
    TextView qualificationCertificationStateText;   //资质认证状态
    @ViewInject(R.id.qualificationCertificationTimeText)
    TextView qualificationCertificationTimeText;    //资质认证时间

    /**
     * 加盟服务
     */
    @ViewInject(R.id.joinServiceLayout)
    LinearLayout joinServiceLayout;
    @ViewInject(R.id.joinServiceStateText)
    TextView joinServiceStateText;  //加盟服务状态

    String unverifiedNameLabel = "未实名认证";
    String unverifiedQualificationLabel = "未资质认证";

    private final int approveNameRequestCode = 101;
    private final int qualificationRequestCode = 102;
    private final int joinServiceRequestCode = 103;

    /**
     * Server state codes kept as strings. Both the views and the handlers read "1" as under
     * review, "2" as passed and "3" as returned, and treat every other value as not started.
     */
    private String aptitudeState = "";
    private String individualState = "";
    private String joinService = ""; //加盟服务项目 1车险,5货运险,7车险人伤
    private String aptitudeDate = "";    //资质认证时间
    private String individualDate = "";  //实名认证时间

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        backText.setText("个人中心");
        titleText.setText("加盟服务");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not once in initData, so the screen refreshes after the
        // user returns from an edit, waiting or returned screen.
        queryUserState();
    }

    private void queryUserState() {
        Map<String, Object> params = new HashMap<>();
        // The user id comes from the global AppConfig.newUserId, so this must run after that value
        // is set.
        params.put("userId", AppConfig.newUserId);

        // The request runs on the io scheduler and the callback runs on the main thread, because
        // refreshStateViews touches views. If the result is not a success, nothing is shown and
        // the fields keep their previous values.
        addSubscription(ApiRequest
                .requestMapped(params, "userService_app.queryUserState", JoinServiceStateResponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<JoinServiceStateResponseModel>>() {
                    @Override
                    public void call(Result<JoinServiceStateResponseModel> response) {
                        if (response.success) {
                            JoinServiceStateResponseModel data = response.data;
                            // All five fields are overwritten before the refresh, so the views and
                            // the later click handlers work from the same snapshot.
                            aptitudeState = data.aptitudeState;
                            individualState = data.individualState;
                            joinService = data.joinService;
                            aptitudeDate = data.aptitudeDate;
                            individualDate = data.individualDate;
                            refreshStateViews();
                        }
                    }
                })
        );
    }


    /**
     * Fills three independent sections, real-name, qualification and joined services, each chosen
     * by a chain of string comparisons on its field.
     */
    private void refreshStateViews() {
        if (individualState.equals("1")) {
            approveNameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.join_approve_waiting));
            approveNameStateText.setText("实名认证审核中");
            approveNameTimeText.setVisibility(View.GONE);
        } else if (individualState.equals("2")) {
            approveNameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.join_approve_passed));
            approveNameStateText.setText("实名认证已通过");
            approveNameTimeText.setVisibility(View.VISIBLE);
            // The time is shown only as the first 10 characters, and only when the string is
            // longer than 10. For a shorter date the text is made visible but not set, so it keeps
            // whatever it showed before.
            if (!TextUtils.isEmpty(individualDate) && individualDate.length() > 10)
                approveNameTimeText.setText("通过时间：" + individualDate.substring(0, 10));
        } else if (individualState.equals("3")) {
            // The returned state sets no background, so the layout keeps whichever drawable the
            // last refresh or the layout file gave it.
            approveNameStateText.setText("实名认证审核退回");
            approveNameTimeText.setVisibility(View.GONE);
        } else {
            // A not-started real-name state reuses the waiting drawable, while the qualification
            // section below has its own unpassed drawable.
            approveNameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.join_approve_waiting));
            approveNameTimeText.setVisibility(View.GONE);
            approveNameStateText.setText("您还未进行实名认证");
        }

        if (aptitudeState.equals("1")) {
            qualificationCertificationLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.join_qualification_certification_waiting));
            qualificationCertificationStateText.setText("资质认证审核中");
            qualificationCertificationTimeText.setVisibility(View.GONE);
        } else if (aptitudeState.equals("2")) {
            qualificationCertificationLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.join_qualification_certification_passed));
            qualificationCertificationStateText.setText("资质认证已通过");
            qualificationCertificationTimeText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(aptitudeDate) && aptitudeDate.length() > 10)
                qualificationCertificationTimeText.setText("通过时间：" + aptitudeDate.substring(0, 10));
        } else if (aptitudeState.equals("3")) {
            qualificationCertificationStateText.setText("资质认证审核退回");
            qualificationCertificationTimeText.setVisibility(View.GONE);
        } else {
            qualificationCertificationLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.join_qualification_certification_unpassed));
            qualificationCertificationStateText.setText("您还未进行资质认证");
            qualificationCertificationTimeText.setVisibility(View.GONE);
        }

        // Membership is checked with contains on the raw string, so any occurrence of the digit
        // counts. For example, "1,7" gives "车险 车险人伤", and "5" alone gives "货运险 " with a trailing
        // space.
        if (!TextUtils.isEmpty(joinService)) {
            joinServiceLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.join_service_passed));
            String text = "";
            if (joinService.contains("1")) {
                text += "车险" + " ";
            }
            if (joinService.contains("5")) {
                text += "货运险" + " ";
            }
            if (joinService.contains("7")) {
                text += "车险人伤";
            }
            joinServiceStateText.setText(text);
        } else {
            joinServiceLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.join_service_unpassed));
            joinServiceStateText.setText("您还未加盟任何服务");
        }
    }

    /**
     * Each state opens its own screen, and a state outside "0" to "3" opens nothing. The waiting
     * screen gets an int "type" extra, while the returned screen gets a String "type" plus the raw
     * state, so receivers must read the extras with those types.
     */
    @Event(R.id.approveNameLayout)
    private void approveName(View view) {
        if ("0".equals(individualState)) {
            Intent intent = new Intent(this, ApproveNameEditActivity.class);
            startActivity(intent);
        } else if ("1".equals(individualState)) {
            Intent intent = new Intent(this, ApproveNameWaitingActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if ("2".equals(individualState)) {
            startActivity(new Intent(this, ApproveNamePassedActivity.class));
        } else if (individualState.equals("3")) {
            Intent intent = new Intent(this, AuditRebackActivity.class);
            intent.putExtra("type", "0");
            intent.putExtra("individualState", individualState);
            startActivity(intent);
        }
    }

    @Event(R.id.qualificationCertificationLayout)
    private void qualificationCertification(View view) {
        // Only real-name states "0", "1" and "3" block here with a toast. Any other value,
        // including "2", goes on to the qualification branches.
        if (individualState.equals("0") || individualState.equals("1") || individualState.equals("3")) {
            ToastUtil.showDefaultToast(this, "请先进行实名认证");
            return;
        }

        // States "0" and "2" open the same edit screen, and the state string is passed as "type"
        // so that screen can tell a first submission from a passed record.
        if ("0".equals(aptitudeState)) {
            Intent intent = new Intent(this, QualificationCertificationEditActivity.class);
            intent.putExtra("type", aptitudeState);
            startActivity(intent);
        } else if ("1".equals(aptitudeState)) {
            // The waiting screen is shared with real-name review, and an int "type" of 1 selects
            // the qualification variant against 0 for real-name.
            Intent intent = new Intent(this, ApproveNameWaitingActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if ("2".equals(aptitudeState)) {
            Intent intent = new Intent(this, QualificationCertificationEditActivity.class);
            intent.putExtra("type", aptitudeState);
            startActivity(intent);
        } else if (aptitudeState.equals("3")) {
            Intent intent = new Intent(this, AuditRebackActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("aptitudeState", aptitudeState);
            startActivity(intent);
        }
    }

    @Event(R.id.joinServiceLayout)
    private void joinServiceLayout(View view) {
        // Managing services needs both gates: real-name first, then qualification, each blocking
        // on any state other than "2".
        if (!individualState.equals("2")) {
            ToastUtil.showDefaultToast(this, "请先进行实名认证");
            return;
        }

        if (!aptitudeState.equals("2")) {
            ToastUtil.showDefaultToast(this, "请先进行资质认证");
            return;
        }
        Intent intent = new Intent(this, ManageServiceActivity.class);
        startActivity(intent);
    }


    @Event(R.id.backText)
    private void back(View view) {
        finish();
    }


    /**
     * The system back key goes through the same path as the on-screen back text, which only
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        back(null);
    }
}
