/*
 * Holds the work-experience entries passed in through the "workList" parcelable extra and shows
 * them through WorkExpEditAdapter. The add button opens WorkExpAddNewActivity, and an entry
 * returned under addRequestCode is appended. A result under editRequestCode replaces the entry at
 * the returned "position". Back always returns RESULT_OK with the whole list and its size, so the
 * caller receives every change made here.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.WorkExpEditAdapter;
import com.dorbedor.app.model.WorkExpModel;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件描述：从业经历(新公估申请)
 * 具体功能：新公估申请，从业经历
 */
@ContentView(R.layout.work_exp_new)
public class WorkExpNewActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;// 标题

    @ViewInject(R.id.backText)
    TextView backText;// 返回

    @ViewInject(R.id.rightText)
    TextView rightText;// 添加

    @ViewInject(R.id.workListView)
    ListView workListView;// 工作经历列表

    /**
     * A copy of the incoming list. A missing extra leaves it empty rather than null, so back can
     * always report a size.
     */
    ArrayList<WorkExpModel> workList;
    WorkExpEditAdapter workAdapter;

    /**
     * Request codes for this page's WorkExpAddNewActivity calls. onActivityResult switches on them
     * to tell an added entry from an edited one.
     */
    private final int addRequestCode = 1001;
    private final int editRequestCode = 1002;

    @Override
    protected void initView() {
        super.initView();

        backText.setText("资质认证");
        titleText.setText("从业经历");

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("添加");

        ArrayList<WorkExpModel> temp = getIntent().getParcelableArrayListExtra("workList");
        workList = new ArrayList<>();
        if (temp != null) {
            workList.addAll(temp);
        }

        workAdapter = new WorkExpEditAdapter(this, workList);
        workListView.setAdapter(workAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Event(R.id.rightText)
    private void addWorkExp(View view) {
        // No "requestCode" extra is put, so the add page reads 0 and stays in add mode.
        Intent intent = new Intent(this, WorkExpAddNewActivity.class);
        startActivityForResult(intent, addRequestCode);
    }

    @Event(R.id.backText)
    private void back(View view) {
        Intent intent = new Intent();
        // The count is sent next to the list itself.
        intent.putExtra("workExpSize", workList.size());
        intent.putParcelableArrayListExtra("workList", workList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case addRequestCode:
                    WorkExpModel workExpModel = new WorkExpModel();
                    workExpModel.startTime = data.getStringExtra("startTime");
                    workExpModel.endTime = data.getStringExtra("endTime");
                    workExpModel.company = data.getStringExtra("companyName");
                    workExpModel.jobPost = data.getStringExtra("positionName");

                    workList.add(workExpModel);
                    workAdapter.notifyDataSetChanged();
                    break;
                case editRequestCode:
                    // Position defaults to 0 when absent. Inserting at position_ shifts the old
                    // entry to position_ + 1, which is then removed. Example: [A,B,C] with
                    // position 1 and new entry N becomes [A,N,B,C], then [A,N,C].
                    int position_ = data.getIntExtra("position", 0);
                    WorkExpModel workExpModel_ = new WorkExpModel();
                    workExpModel_.startTime = data.getStringExtra("startTime");
                    workExpModel_.endTime = data.getStringExtra("endTime");
                    workExpModel_.company = data.getStringExtra("companyName");
                    workExpModel_.jobPost = data.getStringExtra("positionName");

                    workList.add(position_, workExpModel_);
                    workList.remove(position_ + 1);
                    workAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
