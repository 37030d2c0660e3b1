/*
 * Lists the work-experience entries held in the shared AppConfig.workExpList and lets the user add
 * or remove them. The add icon opens WorkExpAddActivity for a result, passing serviceId along, and
 * the adapter refreshes on any return. A long press shows a delete popup whose confirm button
 * removes that entry from the shared list. The toast then tells the user to press submit on
 * another screen to save the change.
 */
package com.dorbedor.app.activity.join;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.WorkExpAdapter;
import com.dorbedor.app.popup.RecordPopup;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 加盟商 工作经历界面
 */

@ContentView(R.layout.workexp)
public class WorkExpActivity extends BaseFragmentActivity {

    @ViewInject(R.id.workList)
    private ListView workList;
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightImage)
    ImageView rightImage;
    RecordPopup deleteDialog;

    WorkExpAdapter workAdapter = null;
    String serviceId;

    @Override
    protected void initData() {
        super.initData();
        titleText.setText("工作经历");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.add_normal));


        serviceId = getIntent().getStringExtra("serviceId");
        // One popup is built here. Tapping its matte or cancel text only dismisses it, and the
        // confirm listener is set on each long press.
        deleteDialog = new RecordPopup(this);
        deleteDialog.cancelText.setText("取消");
        deleteDialog.affirmText.setText("确认");
        deleteDialog.contentText.setText("是否删除当前工作经历？");
        deleteDialog.matteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        // The adapter wraps the shared list itself, so changes to that list show after
        // notifyDataSetChanged.
        workAdapter = new WorkExpAdapter(this, AppConfig.workExpList);
        workList.setAdapter(workAdapter);
    }

    @Override
    protected void initListener() {

    }

    //返回事件
    @Event(R.id.ll_back)
    private void back(View view) {
        // An open popup is dismissed before the screen closes.
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    //添加工作经历事件
    @Event(R.id.rightImage)
    private void addWork(View view) {
        Intent intent = new Intent(this, WorkExpAddActivity.class);
        intent.putExtra("serviceId", serviceId);
        // The request code is 0; onActivityResult refreshes the list whatever code comes back.
        startActivityForResult(intent, 0);
    }

    //长按条目进行删除
    @Event(type = AdapterView.OnItemLongClickListener.class, value = R.id.workList)
    private boolean OnItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The confirm listener is replaced on every long press, so it removes the entry at the
        // position pressed last. Returning true consumes the long press.
        deleteDialog.show(workList);
        deleteDialog.affirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.workExpList.remove(position);
                ToastUtil.showDefaultToast(WorkExpActivity.this, "已删除，请到专业资质界面点击提交以保存");
                workAdapter.notifyDataSetChanged();
                deleteDialog.dismiss();
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes whatever the result code, so the list matches the shared data after the add
        // screen closes.
        workAdapter.notifyDataSetChanged();
    }
}
