/*
 * Lists the members of the team passed in the intent under "team", lets the user pick one, and
 * asks the server to make that member the new team admin. initData builds the adapter over
 * memberList, turns off paging and pull-to-refresh, then calls loadMembers. loadMembers replaces
 * memberList's contents in place so the adapter shows them. A tap stores the chosen row in
 * selectedMember and tells the adapter which index to highlight. changeTeamAdmin refuses to send
 * anything until a member is chosen, and on success finishes and passes MyTeamActivity's class to
 * the application's killAppointActivity.
 */
package com.dorbedor.app.activity.company;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.SelectMemberAdapter;
import com.dorbedor.app.model.SelectMemberModel;
import com.dorbedor.app.model.TeamModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//转让团队长
@ContentView(R.layout.activity_selectmember)
public class SelectMemberActivity extends BaseFragmentActivity implements MyListView.XListViewListener{

    @ViewInject(R.id.titleText)
    TextView titleView;

    @ViewInject(R.id.selectmember_listview)
    MyListView memberListView;
    private SelectMemberAdapter memberAdapter;
    /**
     * Created once in initData and shared with the adapter. It is only cleared and refilled, never
     * reassigned, so the adapter always holds the same list object.
     */
    List<SelectMemberModel> memberList;

    @ViewInject(R.id.NoDataLayout)
    LinearLayout noDataLayout;

    private TeamModel team;

    /**
     * Null until a row is tapped. It is the member changeTeamAdmin sends as the new admin.
     */
    private SelectMemberModel selectedMember;

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("选择对象");
        memberList = new ArrayList<>();
        memberAdapter = new SelectMemberAdapter(this,memberList);
        memberListView.setAdapter(memberAdapter);
        memberListView.setXListViewListener(this);
        memberListView.setGoneFooter(true);
        // Paging and pull-to-refresh are switched off; the list is filled once, by loadMembers.
        memberListView.setPullLoadEnable(false);
        memberListView.setPullRefreshEnable(false);
        team = (TeamModel)getIntent().getSerializableExtra("team");
        // Must run after team is read from the intent, because loadMembers reads the team id.
        loadMembers();
    }

    @Override
    protected void initView() {

    }

    @Event(R.id.llayout_back)
    private void back(View view){
        finish();
    }

    @Event(value = R.id.selectmember_listview,type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id){
        // List positions are offset by one: position 0 is ignored and position n maps to
        // memberList index n - 1. For example, a tap at position 3 selects and highlights index 2.
        if(position>=1&&memberList!=null&&memberList.size()>=1){
            selectedMember = memberList.get(position-1);
            memberAdapter.setSelectedPosition(position-1);
            memberAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void loadMembers(){
        showProgressDialog(this, "正在获取成员列表中...");
        Type listType = new TypeToken<List<SelectMemberModel>>(){}.getType();
        Map<String,Object> map = new HashMap<>();
        // The team id is sent as a string.
        map.put("teamId",team.getTeamId()+"");
        addSubscription(ApiRequest.requestMappedList(map, "teamService_pc.getTeamMemberList", listType, SelectMemberModel.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<List<SelectMemberModel>>>() {
                    @Override
                    public void call(Result<List<SelectMemberModel>> result) {
                        hideProgressDialog();
                        // On success with null data nothing changes, and the list and no-data
                        // layout keep their current visibility. On failure the no-data layout
                        // replaces the list.
                        if(result.success){
                            if(result.data!=null){
                                memberList.clear();
                                memberList.addAll(result.data);
                                memberAdapter.notifyDataSetChanged();

                                memberListView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtil.showDefaultToast(SelectMemberActivity.this,"获取成员失败~");
                            noDataLayout.setVisibility(View.VISIBLE);
                            memberListView.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Event(R.id.btn_transfer)
    private void changeTeamAdmin(View view){
        if(selectedMember==null){
            ToastUtil.showDefaultToast(SelectMemberActivity.this,"请先选择成员~");
            return;
        }
        showProgressDialog(this,"团队长成员变更中...");
        // teamId goes in as returned by getTeamId(), while the new admin's user id is sent as a
        // string.
        Map paramMap = new HashMap<>();
        if(team!=null){
            paramMap.put("teamId",team.getTeamId());
        }
        if(selectedMember!=null){
            paramMap.put("newAdminUserId",selectedMember.getUserId()+"");
        }

        addSubscription(ApiRequest.requestMapped(paramMap,"teamService_pc.changeTeamAdmin",Object.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        // On success, a toast confirms the change, MyTeamActivity's class is
                        // handed to the application's killAppointActivity, and this screen
                        // finishes. On failure, the server's message is shown and the current
                        // selection is kept for another try.
                        if(result.success){
                            ToastUtil.showDefaultToast(SelectMemberActivity.this,"变更成功~");
                            DorbedorApplication.getInstance().killAppointActivity(MyTeamActivity.class);
                            finish();
                        }else {
                            ToastUtil.showDefaultToast(SelectMemberActivity.this,result.message);
                        }
                    }
                }));
    }
}
