/*
 * Fetches the case templates for an organisation and case from the server and lists them above a
 * fixed footer note. Tapping a template opens DownloadTemplateImgActivity with its file url, size
 * and image list, and the top-right button opens a bundled help page in AlignmentWebActivity.
 * initData reads orgId and caseNo, builds the adapter over templateList and calls loadTemplates,
 * whose callback fills that same list. The first template's id and the file url of each opened
 * template are written to the userInfo preferences.
 */
package com.dorbedor.app.activity.cargowork;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.AlignmentWebActivity;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.TemplateListAdapter;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.TemplateModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 下载模板
 */
@ContentView(R.layout.template_download)
public class DownloadTemplateActivity extends BaseFragmentActivity{

    @ViewInject(R.id.templatelistView)
    private ListView templateListView;

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.rightText)
    TextView rightTextView;
    List<TemplateModel> templateList;
    TemplateListAdapter templateAdapter;
    String orderNo = "";
    String caseNo = "";
    String orgId = "";

    /**
     * Opened in initData; both loadTemplates and onItemClick write through prefsEditor.
     */
    SharedPreferences userPrefs = null;
    SharedPreferences.Editor prefsEditor = null;
    /**
     * Sent with every request; nothing in this class assigns it after the initializer.
     */
    String caseTemplateId = "";

    @Override
    protected void initListeners() {
    }


    @SuppressLint("InflateParams")
    @Override
    protected void initData() {
        titleView.setText("");
        rightTextView.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set first from the
        // drawable's minimum size.
        Drawable drawable= getResources().getDrawable(R.drawable.ask_guide);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTextView.setCompoundDrawables(drawable,null,null,null);
        rightTextView.setText("");

        userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        prefsEditor = userPrefs.edit();

        orderNo = getIntent().getStringExtra("orderNo") == null ? "" :getIntent().getStringExtra("orderNo") ;
        caseNo = getIntent().getStringExtra("caseNo") == null ? "" :getIntent().getStringExtra("caseNo");
        orgId=getIntent().getStringExtra("orgId") == null ? "" :getIntent().getStringExtra("orgId");

        templateList = new ArrayList<>();
        // The footer is inflated with no parent and added before setAdapter, which older platform
        // versions require for list footers.
        View footView = LayoutInflater.from(this).inflate(R.layout.templatefoot, null);
        TextView downExplainView = (TextView)footView.findViewById(R.id.downExplain);
        downExplainView.setClickable(true);
        downExplainView.setText("*注：查勘员根据页面提供的模板，在查勘时需要手写记录调查问卷及现场货物清单，并需报案人确认签字。");
        templateListView.addFooterView(footView);
        templateAdapter = new TemplateListAdapter(this, templateList);
        templateListView.setAdapter(templateAdapter);
        loadTemplates();

    }

    /**
     * Holds the last parsed response and is overwritten on each load.
     */
    RespondSimpleModel<List<TemplateModel>> templateResponse;

    private void loadTemplates() {
        // Old entries are cleared in place because the adapter keeps this same list.
        if(templateList.size() > 0){
            templateList.clear();
        }
        String url = ServerConfig.orderBaseUrl+"hyCase/getCaseTemplate.jhtml";
        AppRequestParams params = new AppRequestParams(this, url);
        params.addParameter("orgId", orgId);
        params.addParameter("caseNo", caseNo);
        params.addParameter("caseTemplateId", caseTemplateId);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("", result+"===");
                templateResponse = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<List<TemplateModel>>>() {
                });
                // On 0000 the first template's id is saved as caseTemplateId and every template is
                // appended; 9999 shows the server's message, 3333 logs the user out, and anything
                // else, including a null response, shows the connection error. In every case the
                // adapter is redrawn afterwards.
                if(templateResponse != null && "0000".equals(templateResponse.getResultCode())){
                    List<TemplateModel> tempdatas =  templateResponse.getResultObject();
                    if (tempdatas != null && tempdatas.size() > 0) {
                        prefsEditor.putString("caseTemplateId", tempdatas.get(0).getId());
                        prefsEditor.apply();
                        templateList.addAll(tempdatas);
                    }
                } else if(templateResponse != null && "9999".equals(templateResponse.getResultCode())){
                    ToastUtil.showDefaultToast(DownloadTemplateActivity.this,templateResponse.getResultMsg());
                } else if (templateResponse != null && "3333".equals(templateResponse.getResultCode())) {
                    AuthUtils.logoutOnExpire(DownloadTemplateActivity.this);
                } else {
                    ToastUtil.showToastRes(DownloadTemplateActivity.this, R.string.connetServerFail);
                }
                templateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", ex.toString()+"===");
                ToastUtil.showToastRes(DownloadTemplateActivity.this, R.string.connetServerFail);
                // The redraw also runs on error, so the entries cleared before the request
                // disappear from the list.
                templateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(value = R.id.templatelistView, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent,View view, int pos ,long id){
        // The template's file url is stored as a key marked downloaded before the viewer opens;
        // pos indexes templateList directly.
        prefsEditor.putString(templateList.get(pos).getFileUrl(), "hasdown");
        prefsEditor.apply();
        Intent intent = new Intent(DownloadTemplateActivity.this,DownloadTemplateImgActivity.class);
        intent.putExtra("url",templateList.get(pos).getFileUrl());
        intent.putExtra("size",templateList.get(pos).getTemplateSize());
        intent.putParcelableArrayListExtra("templates", templateList.get(pos).getHyCaseTemplateImageList());
        startActivity(intent);
    }

    @Event(R.id.back)
    private void back(View v) {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Event(R.id.rightText)
    private void cancelDownload(View v) {
        Intent intent = new Intent(DownloadTemplateActivity.this,AlignmentWebActivity.class);
        intent.putExtra("isShow",true);
        intent.putExtra("title","");
        intent.putExtra("taskUrl", "file:///android_asset/ask_and_guide.html");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
