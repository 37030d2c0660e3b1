/*
 * Loads the user's collected companies into a grid and switches between no-data, has-data and
 * error panels. loadCollections empties the shared collections list, hides all three panels and
 * posts to queryMyCollections. Its callback parses a RespondOldModel, appends the results, sets
 * the count text and picks the visible panel, or calls AuthUtils.logoutOnExpire on code 3333.
 * messageHandler holds a message-driven path (what 1, 2 and 3) that parses raw JSON into the same
 * list and panels, and onDestroy removes pending messages for what values 0 to 3. The refresh and
 * setNetwork handlers reload the list or open the system settings.
 */
package com.dorbedor.app.activity.evaluate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.CollectCompanyAdapter;
import com.dorbedor.app.model.CollectCompanyModel;
import com.dorbedor.app.model.RespondOldModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.mycreditcollect)
public class MyCollectActivity extends BaseFragmentActivity {
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.titleText)
    TextView titleText;
    /**
     * Shared with collectionAdapter and only changed in place through clear and addAll, so the
     * adapter's reference stays the list being shown.
     */
    List<CollectCompanyModel> collections;
    CollectCompanyAdapter collectionAdapter;
    @ViewInject(R.id.errorData)
    private LinearLayout errorLayout;
    @ViewInject(R.id.noData)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.hasData)
    private LinearLayout hasDataLayout;
    @ViewInject(R.id.collectNum)
    private TextView collectNum;
    @ViewInject(R.id.collectCompanies)
    private GridView collectCompanies;
    @Override
    protected void initView() {
        super.initView();
        titleText.setText(getResources().getString(R.string.c_dorbedor_mycollect));
        applyTopColor();
        collections = new ArrayList<>();
        collectionAdapter = new CollectCompanyAdapter(this,collections);
        collectCompanies.setAdapter(collectionAdapter);
        loadCollections();
    }

    private void loadCollections(){
        // Cleared before each load so a refresh replaces the earlier results instead of appending
        // to them.
        if(collections!=null && collections.size()>0){
            collections.clear();
        }
        // All three panels stay hidden while the request is running, so nothing shows until a
        // callback picks one.
        noDataLayout.setVisibility(View.GONE);
        hasDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        String url = ServerConfig.accountApiUrl+ "queryMyCollections";
        AppRequestParams params = new AppRequestParams(this, url);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result+"===");
                RespondOldModel respond = GsonUtils2.fromJson(result, new TypeToken<RespondOldModel>() {
                });
                // Success here is the string code "success", unlike the 0000 result codes the
                // other screens check.
                if(respond!=null&&"success".equals(respond.getCode())){
                    List<CollectCompanyModel> lists = respond.getCollectionsList();
                    if (lists != null&&lists.size()>0) {
                        collections.addAll(lists);
                    }
                    // The count shows the list size after the append: three items give "3", and an
                    // empty or null list gives "0" with the no-data panel.
                    String num = ""+collections.size();
                    collectNum.setText(num);
                    if(collections.size()==0){
                        noDataLayout.setVisibility(View.VISIBLE);
                        hasDataLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                    }else if(collections.size()>0){
                        noDataLayout.setVisibility(View.GONE);
                        hasDataLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // The adapter is only notified in the non-empty branch; with zero items
                        // the grid panel stays hidden.
                        collectionAdapter.notifyDataSetChanged();
                    }
                }else if(respond!=null && "3333".equals(respond.getCode())){
                    AuthUtils.logoutOnExpire(MyCollectActivity.this);
                }else{
                    // Any other code, or a response that failed to parse, shows the no-data panel
                    // and a toast with the server message, or a fallback text when there is none.
                    noDataLayout.setVisibility(View.VISIBLE);
                    hasDataLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    if(respond!=null && respond.getMessage()!=null){
                        ToastUtil.showToast(MyCollectActivity.this,respond.getMessage());
                    }else{
                        ToastUtil.showToast(MyCollectActivity.this,"查询失败");
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString()+"===");
                // A transport failure shows the error panel instead of the no-data panel, so a
                // failed request and an empty result look different.
                noDataLayout.setVisibility(View.GONE);
                hasDataLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // what 1 shows the error panel, 2 parses the JSON text in msg.obj, and 3 shows the
            // no-data panel with msg.obj as a toast.
            switch (msg.what) {
                case 1: // 显示错误页
                    noDataLayout.setVisibility(View.GONE);
                    hasDataLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
                case 2: // 解析收藏机构信息
                    try {
                        // msg.obj must be non-null, and its toString is parsed; invalid JSON falls
                        // to the catch, which posts what 1 to show the error panel.
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (getJsonString(jo, "code").equals("success")) {
                            List<CollectCompanyModel> collectionsTemp =  GsonUtils2.fromJson(getJsonString(jo, "collectionsList") ,new TypeToken<List<CollectCompanyModel>>() {
                            });
                            if (collectionsTemp != null&&collectionsTemp.size()>0) {
                                // Appends to the same list loadCollections fills, so the count and
                                // panels below follow the same rules as the HTTP callback.
                                collections.addAll(collectionsTemp);
                            }
                            String num = ""+collections.size();
                            collectNum.setText(num);
                            if(collections.size()==0){
                                noDataLayout.setVisibility(View.VISIBLE);
                                hasDataLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.GONE);
                            }else if(collections.size()>0){
                                noDataLayout.setVisibility(View.GONE);
                                hasDataLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                collectionAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A code other than "success" is sent on as what 3 carrying the
                            // message text, which is "" when the key is absent.
                            messageHandler.obtainMessage(3, getJsonString(jo, "message")).sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        messageHandler.sendEmptyMessage(1);
                    }
                    break;

                case 3: // 显示无数据页并提示消息
                    noDataLayout.setVisibility(View.VISIBLE);
                    hasDataLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    ToastUtil.showToast(MyCollectActivity.this, msg.obj.toString());
                    break;

            }
        }
    };
    /**
     * Returns "" for an absent key instead of letting getString throw, so callers can compare the
     * result directly.
     */
    private String getJsonString(JSONObject jo, String key)
            throws JSONException {
        if (jo.has(key)) {
            if (jo.getString(key) == null) {
                return "";
            }
            return jo.getString(key);
        }
        return "";
    }
    @Event(value = R.id.refresh)
    private void refresh(View view) {
        loadCollections();
    }
    @Event(value = R.id.setNetwork)
    private void setNetwork(View view) {
        // The system settings home, where the user can turn a network on.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages with what 0 to 3, which covers the 1, 2 and 3 that
        // handleMessage uses, so none run after the activity is destroyed.
        for (int i = 0; i < 4; i++) {
            messageHandler.removeMessages(i);
        }
    }


    @Event(value = R.id.back)
    private void back(View view) {
        finish();
    }
    @Override
    public void onBackPressed() {
        // The back key uses the same finish path as the back button; back ignores its argument, so
        // null is passed.
        back(null);
    }

    /**
     * Uses the same theme-name mapping as the credit evaluation screen; a null or unmatched
     * AppConfig.themeColor leaves the layout's own background.
     */
    private void applyTopColor() {
        if(AppConfig.themeColor!=null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset"://日落
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak"://拂晓
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;

            }
        }
    }

    @Override
    protected void initData() {}

}
