/*
 * Shows the state of the user's request to join the team passed in the intent under "team", along
 * with the team's logo, name, services and coverage areas. Apply state "0" means pending approval
 * and "4" means returned by the reviewer. initData sets addCompanyView's text to "cancel
 * application" or "reapply", and later steps use only that text to decide what to do. The bottom
 * button opens a MessageDialog, and its confirm click dismisses the dialog and calls cancelApply
 * or confirmJoinBack according to that text. Either request finishes the screen when it succeeds.
 */
package com.dorbedor.app.activity.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.dialog.MessageDialog;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.TeamModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.ToastUtil;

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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

//入口状态：加盟待审批；审核退回
@ContentView(R.layout.activity_team_status)
public class TeamStatusActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;

    //特征描述部分(待审核/被退回)
    @ViewInject(R.id.tv_logo)
    TextView logoView;
    @ViewInject(R.id.tv_confim_add)
    TextView confirmAddView;
    @ViewInject(R.id.tv_refuse)
    TextView refuseView;
    @ViewInject(R.id.tv_refuse_cause)
    TextView refuseCauseView;
    @ViewInject(R.id.tv_add_company)//取消申请、重新申请
    TextView addCompanyView;

    //团队信息部分
    @ViewInject(R.id.iv_team_url)
    ImageView teamLogoView;
    @ViewInject(R.id.tv_team_name)
    TextView teamNameView;
    @ViewInject(R.id.tv_service_name)
    TextView serviceNameView;
    @ViewInject(R.id.tv_service_area)
    TextView serviceAreaView;

    private TeamModel team;
    /**
     * Holds the open confirmation dialog. clickListener dismisses it and sets it back to null on
     * both confirm and cancel.
     */
    private MessageDialog confirmDialog;

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("加盟团队");
        team = (TeamModel)getIntent().getSerializableExtra("team");
        if(team!=null){
            // State "0" shows the waiting banner and offers cancelling. State "4" shows the
            // refusal banner with the back reason and offers reapplying. Any other state leaves
            // these views and the action text unchanged.
            if(team.getApplyState().equals("0")){//待审批
                logoView.setBackgroundResource(R.drawable.bg_joincompanywait);
                confirmAddView.setVisibility(View.VISIBLE);
                refuseView.setVisibility(View.GONE);
                refuseCauseView.setVisibility(View.GONE);
                addCompanyView.setText("取消申请");
            }else if(team.getApplyState().equals("4")){//审核退回
                logoView.setBackgroundResource(R.drawable.bg_joincompanyrefuse);
                confirmAddView.setVisibility(View.GONE);
                refuseView.setVisibility(View.VISIBLE);
                refuseCauseView.setVisibility(View.VISIBLE);
                refuseCauseView.setText(team.getBackReason());
                addCompanyView.setText("重新申请");
            }

            //加载logo图片
            Glide.with(this).load(team.getHeadImgUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                    .override(teamLogoView.getWidth(),teamLogoView.getHeight()).error(R.drawable.default_person_icon)).into(teamLogoView);
            //加载团队名
            teamNameView.setText(team.getName());
            //加载业务
            String serviceNames = "";
            // Each service name is followed by a space, so ["A", "B"] becomes "A B " with a
            // trailing space.
            for(String name:team.getServiceNameList()){
                serviceNames+=name+" ";
            }
            serviceNameView.setText(serviceNames);
            //加载服务覆盖区域
            String serviceArea = "";
            // Builds one line per district, joining province, city and area names with no
            // separator and ending each with a newline.
            for(TeamModel.TeamServiceDistrictArrEntity district:team.getTeamServiceDistrictArr()){
                serviceArea+=district.getProvName()+district.getCityName()+district.getAreaName()+"\n";
            }
            serviceAreaView.setText(serviceArea);

        }
    }

    @Override
    protected void initView() {

    }

    /**
     * Shared by every MessageDialog this screen creates. The dialog is dismissed before any
     * request starts.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_enter://确定
                    if(confirmDialog!=null){
                        confirmDialog.dismiss();
                        confirmDialog = null;
                    }

                    // The two checks are separate ifs, but the label holds one value, so each
                    // confirm sends at most one request.
                    if(addCompanyView.getText().equals("取消申请")){//取消申请
                        cancelApply();
                    }
                    if(addCompanyView.getText().equals("重新申请")){//重新申请
                        confirmJoinBack();
                    }

                    break;
                case R.id.tv_cancel://取消
                    if(confirmDialog!=null){
                        confirmDialog.dismiss();
                        confirmDialog = null;
                    }
                    break;
            }
        }
    };

    @Event(R.id.llayout_back)
    private void back(View view){
        finish();
    }

    /**
     * Only the two action labels open a dialog, and any other label makes the click do nothing. A
     * new dialog is built on each click and kept in confirmDialog.
     */
    @Event(R.id.btn_bottom)//团队处理
    private void teamHandle(View view){
        if(addCompanyView.getText().toString().equals("取消申请")){
            confirmDialog = new MessageDialog(TeamStatusActivity.this, clickListener);
            confirmDialog.show("确定取消申请吗?", false);
        }else if(addCompanyView.getText().toString().equals("重新申请")){
            confirmDialog = new MessageDialog(TeamStatusActivity.this, clickListener);
            confirmDialog.show("确定重新申请吗?", false);
        }
    }

    //取消申请
    private void cancelApply(){
        showProgressDialog(this,"取消申请中...");
        Map<String,Object> paramMap = new HashMap<>();
        if(team!=null){
            // Without a team the map stays empty, but the request is still sent.
            paramMap.put("teamId",team.getTeamId()+"");
        }

        // The Result arrives on the main thread. Success toasts and closes the screen; failure
        // shows the server's message and leaves the screen open.
        addSubscription(ApiRequest.requestMapped(paramMap,"teamService_pc.cancelApplyJoinTeam",Object.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if(result.success){
                            ToastUtil.showDefaultToast(TeamStatusActivity.this,"取消申请成功~");
                            finish();
                        }else {
                            ToastUtil.showDefaultToast(TeamStatusActivity.this,result.message);
                        }
                    }
                }));
    }

    //确认退回重新申请
    private void confirmJoinBack(){
        showProgressDialog(this,"确认审核退回中...");
        Map<String,Object> paramMap = new HashMap<>();
        if(team!=null){
            // The reapply action sends confirmJoinTeamApplyBack with the team id as a string. Its
            // result is handled the same way as in cancelApply.
            paramMap.put("teamId",team.getTeamId()+"");
        }

        addSubscription(ApiRequest.requestMapped(paramMap,"teamService_pc.confirmJoinTeamApplyBack",Object.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if(result.success){
                            ToastUtil.showDefaultToast(TeamStatusActivity.this,"确认审核退回成功~");
                            finish();
                        }else {
                            ToastUtil.showDefaultToast(TeamStatusActivity.this,result.message);
                        }
                    }
                }));
    }
}
