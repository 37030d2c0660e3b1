/*
 * Shows a fixed list of eight education levels and highlights the entry whose index arrives in the
 * "position" extra (0 by default). A tap returns both the entry's index under "position" and its
 * text under "education" with RESULT_OK, then closes. Back closes without setting a result.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.EducationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件描述：选择学历Activity
 * 具体功能：新公估申请，选择学历
 */
@ContentView(R.layout.select_education)
public class SelectEducationNewActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;// 标题

    @ViewInject(R.id.backText)
    TextView backText;// 返回

    @ViewInject(R.id.listView)
    ListView listView;// 学历选项列表

    List<String> educationList;// 学历列表
    EducationAdapter educationAdapter;// 学历适配器

    @Override
    protected void initView() {
        super.initView();

        backText.setText("返回");
        titleText.setText("学历");

        // This is an index into educationList below. Callers can pass back the "position" this
        // page returned earlier to keep the highlight.
        int position = getIntent().getIntExtra("position", 0);// 默认选中项

        // 初始化学历列表
        educationList = new ArrayList<>();
        // Order matters: the returned "position" is an index into this list, so reordering changes
        // what stored indexes refer to.
        educationList.add("小学");
        educationList.add("初中");
        educationList.add("高中");
        educationList.add("中专");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("研究生");
        educationList.add("博士");

        // 配置学历适配器
        educationAdapter = new EducationAdapter(educationList, this);
        educationAdapter.setSelectedPosition(position);
        listView.setAdapter(educationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                educationAdapter.setSelectedPosition(position);
                educationAdapter.notifyDataSetChanged();

                // Returns the index and the label together, from the same tapped position.
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("education", educationList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Event(R.id.backText)
    private void back(View view) {
        // finish() runs without setResult, so the caller receives the default RESULT_CANCELED with
        // no data.
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}
