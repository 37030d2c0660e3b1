/*
 * Searches for a team by name within the company passed as the "company" extra, and lets the user
 * join the found team or create a new one. The cancel text doubles as a search button: typing
 * non-space text switches it to "搜索", and its label decides whether a tap searches or closes.
 * searchTeam runs an RxJava request on the io scheduler and handles the reply on the main thread.
 * It keeps at most one team in the list and sets the action button's label. Tapping the row
 * selects that team; the action button then opens a confirm dialog whose enter button calls
 * applyForJoin, or it opens CreateTeamActivity.
 */
package com.dorbedor.app.activity.join;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.company.CreateTeamActivity;
import com.dorbedor.app.adapter.TeamListAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.model.TeamModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.dorbedor.app.view.SearchEditText;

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

//搜索团队并申请加入
@ContentView(R.layout.search_group)
public class SearchGroupActivity extends BaseFragmentActivity {

    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.searchGroupLayout)
    private LinearLayout searchGroupLayout;//搜索结果的布局
    @ViewInject(R.id.noDataLayout)
    private LinearLayout noDataLayout;//无数据时显示的布局
    @ViewInject(R.id.cancelText)
    private TextView cancelButton;
    @ViewInject(R.id.searchText)
    private SearchEditText searchEditText;//搜索框
    @ViewInject(R.id.targetGroupList)
    private MyListView targetGroupListView;//搜索结果
    @ViewInject(R.id.tv_team_handle)
    TextView handleTeamButton;

    /**
     * Backs the adapter; searchTeam keeps at most one entry in it.
     */
    List<TeamModel> teamList;
    TeamListAdapter teamListAdapter = null;

    private boolean isSearchMode = true;
    private com.dorbedor.app.activity.dialog.MessageDialog confirmDialog;
    // 被选中的团队
    private TeamModel selectedTeam;
    /**
     * 公司
     */
    private CompanyModel company;

    @Override
    protected void initData() {
        super.initData();
        applyTopColor();
        titleText.setText("搜索团队");
        // searchTeam calls company.getCompanyId(), so the starting intent has to carry this extra.
        company = (CompanyModel) getIntent().getSerializableExtra("company");
        // The no-data layout stays visible until a search returns a team.
        searchGroupLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only space characters are stripped, so text made of nothing but spaces counts as
                // empty and keeps the label "取消".
                if (searchEditText.getText() != null && searchEditText.getText().toString().replaceAll(" ", "").length() > 0) {
                    cancelButton.setText("搜索");
                } else {
                    cancelButton.setText("取消");
                }
            }
        });
        teamList = new ArrayList<TeamModel>();
        teamListAdapter = new TeamListAdapter(this, teamList);
        targetGroupListView.setAdapter(teamListAdapter);
        // The footer and both pull gestures are turned off, so the list shows just the search
        // result.
        targetGroupListView.setGoneFooter(true);
        targetGroupListView.setPullLoadEnable(false);
        targetGroupListView.setPullRefreshEnable(false);
    }

    @Override
    protected void initListener() {

    }

    @Event(R.id.cancelText)
    private void searchGroup(View view) {
        // The label set by the text watcher picks the action; any other label does nothing.
        if (cancelButton.getText().toString().contains("搜索")) {
            searchTeam();
        } else if (cancelButton.getText().toString().contains("取消")) {
            finish();
        }
    }

    //返回事件
    @Event(R.id.ll_back)
    private void back(View view) {
        // Back always returns 10001 to the caller.
        setResult(10001);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen that finishes with 10001 closes this screen too and passes the code up;
        // other codes and the request code are ignored.
        if (resultCode == 10001) {
            setResult(10001);
            finish();
        }
    }

    //搜索到团队点击事件
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.targetGroupList)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one: position 0 is ignored, and position 1 maps to teamList
        // index 0.
        if (position < 1) {
            return;
        }

        teamListAdapter.setSelectedPosition(position - 1);
        teamListAdapter.notifyDataSetChanged();
        // This is the only place a team is assigned to selectedTeam (a new search clears it), and
        // applyForJoin depends on it.
        selectedTeam = teamList.get(position - 1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更改背景色
     */
    private void applyTopColor() {
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
            }
        }
    }

    private void searchTeam() {
        // The progress dialog is hidden again at the start of the reply callback.
        this.showProgressDialog(this, "搜索中...");
        Map params = new HashMap<>();
        // Spaces are removed in the same way as in the text watcher.
        params.put("name", searchEditText.getText().toString().replaceAll(" ", ""));
        params.put("companyId", company.getCompanyId() + "");

        addSubscription(ApiRequest.requestMapped(params, "teamService_pc.searchTeamForJoinTeam", TeamModel.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<TeamModel>>() {
                    @Override
                    public void call(Result<TeamModel> result) {
                        BaseFragmentActivity.hideProgressDialog();
                        // A successful reply with null data changes nothing on screen. A failed
                        // reply hides the results, shows the no-data layout, switches the button
                        // to create mode and shows the server message.
                        if (result.success) {
                            if (result.data != null) {
                                searchGroupLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // Clearing before adding keeps only the latest match in the list,
                                // and the pick made in the earlier result is dropped with it.
                                teamList.clear();
                                teamList.add(result.data);
                                selectedTeam = null;
                                // -1 clears the adapter's highlight, so the new row starts
                                // unselected.
                                teamListAdapter.setSelectedPosition(-1);
                                teamListAdapter.notifyDataSetChanged();
                                // This label sends handleTeam into its join branch.
                                handleTeamButton.setText("加入团队");
                            }
                        } else {
                            handleTeamButton.setText("创建团队");
                            searchGroupLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            ToastUtil.showDefaultToast(SearchGroupActivity.this, result.message);
                        }
                    }
                }));

    }

    @Event(R.id.tv_team_handle)
    private void handleTeam(View v) {
        // The button's label chooses between creating and joining; the create screen receives the
        // same company.
        if (handleTeamButton.getText().equals("创建团队")) {//搜索成功前显示的内容
            // 创建团队
            this.startActivity(new Intent(this,
                    CreateTeamActivity.class).putExtra("company", company));
        } else if (handleTeamButton.getText().equals("加入团队")) {
            // 加入团队
            if (teamList == null || teamList.size() <= 0) {
                return;
            }
            confirmDialog = new com.dorbedor.app.activity.dialog.MessageDialog(SearchGroupActivity.this,
                    buttonClickListener);
            // The prompt names the single entry searchTeam left in the list, while the join
            // request itself uses selectedTeam.
            confirmDialog.show("你确定要加入" + teamList.get(0).getName()
                    + "这个团队吗?", false);

        }
    }

    /**
     * Needs selectedTeam to be non-null; its only caller checks this first.
     */
    private void applyForJoin() {
        this.showProgressDialog(this, "申请加入团队...");

        Map params = new HashMap<>();
        params.put("teamId", selectedTeam.getTeamId() + "");

        addSubscription(ApiRequest.requestMapped(params, "teamService_pc.applyJoinTeam", Object.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        BaseFragmentActivity.hideProgressDialog();
                        // On success the screen closes without setting a result code; on failure
                        // the server message is shown and the screen stays open.
                        if (result.success) {
                            ToastUtil.showDefaultToast(SearchGroupActivity.this, "加入团队成功~");
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(SearchGroupActivity.this, result.message);
                        }
                    }
                }));
    }

    /**
     * 点击事件
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both ids come from the dialog's buttons, and each branch dismisses the dialog first.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    break;
                case R.id.tv_enter:
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    // Confirming before tapping the row only shows a prompt to pick a team.
                    if (selectedTeam != null) {
                        applyForJoin();
                    } else {
                        ToastUtil.showDefaultToast(SearchGroupActivity.this, "请选择要加入的团队~");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
