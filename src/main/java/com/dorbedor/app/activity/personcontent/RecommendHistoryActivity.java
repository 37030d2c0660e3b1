/*
 * Shows the user's recommendation history as a paged list and lets them invite a listed person by
 * phone or SMS. Pages come from a POST to the queryMyRecommend endpoint and are appended to
 * records, the list the adapter displays. pageNo moves forward only after a full page arrives.
 * isLoading keeps more than one request from running at once. Tapping a row stores it in
 * selectedRecord and opens a phone/SMS choice popup. The SMS choice fills the SMS panel with that
 * single recipient, and the panel's send button splits and sends the edited text.
 */
package com.dorbedor.app.activity.personcontent;

import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.ContactsInfo;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.recommend.RecommendListAdapter;
import com.dorbedor.app.utils.recommend.RecommendPopup;
import com.dorbedor.app.utils.recommend.RecommendRecord;
import com.dorbedor.app.utils.recommend.SmsInvitePopup;
import com.dorbedor.app.view.MyListView;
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

/**
 * 推荐记录历史页面
 */
@ContentView(R.layout.recommendhistory)
public class RecommendHistoryActivity extends BaseFragmentActivity implements MyListView.XListViewListener {

    @ViewInject(R.id.myListView)
    private MyListView myListView;
    @ViewInject(R.id.titleText)
    TextView titleView;
    /**
     * Handed to the adapter when it is created and afterwards only cleared and refilled in place,
     * so the adapter and this activity always see the same rows.
     */
    private List<RecommendRecord> records;//推荐记录集合
    private RecommendListAdapter adapter;//推荐记录适配器
    private RecommendPopup actionPopup;//电话or短信选择弹框
    private SmsInvitePopup smsPanel; //短信面板
    /**
     * Set by onItemClick just before the choice popup opens; the phone and SMS handlers below read
     * it, so they assume a row was tapped first.
     */
    private RecommendRecord selectedRecord;//每次点击的推荐记录(用于邀请电话or短信)
    int pageSize = 20; // 每页数目
    /**
     * Starts at 1 and is incremented only after a page comes back with pageSize rows; onRefresh
     * sets it back to 1.
     */
    private int pageNo = 1; // 请求页码
    /**
     * True means no request is running. loadRecords sets it to false when it sends a request, and
     * onFinished sets it back to true.
     */
    private boolean isLoading = true;//防止重复刷新

    @Override
    protected void onViewReady() {

    }

    /**
     * 完成对组件初始化
     */
    @Override
    protected void initView() {
        titleView.setText("历史推荐");
        actionPopup = new RecommendPopup(this);
        smsPanel = new SmsInvitePopup(this);
        records = new ArrayList<>();
        adapter = new RecommendListAdapter(records, this);

        myListView.setGoneFooter(true);//小于每页数目隐藏上拉加载view
        myListView.setAdapter(adapter);
        myListView.setXListViewListener(this);
        myListView.setPullRefreshEnable(true);
        myListView.setPullLoadEnable(true);

        // The default share text is put into the SMS panel once, here; anything the user edits
        // stays until the activity is recreated.
        smsPanel.contentEdit.setText(getString(R.string.myshare));//刷新短信内容
        // First query, with pageNo still 1.
        loadRecords(true);//初始进入查询推荐历史
        actionPopup.phoneText.setOnClickListener(new View.OnClickListener() {//电话邀请推送对象
            @Override
            public void onClick(View view) {
                actionPopup.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + selectedRecord.getPhone()));
                startActivity(intent);
            }
        });

        actionPopup.smsText.setOnClickListener(new View.OnClickListener() {//短信邀请推送对象
            @Override
            public void onClick(View view) {
                actionPopup.dismiss();
                //短信收件人信息
                ContactsInfo info = new ContactsInfo();
                info.setPhoneName(selectedRecord.getName());
                info.setPhoneNumber(selectedRecord.getPhone());
                // Earlier recipients are removed, so the message goes only to the person just
                // tapped.
                if (smsPanel.contacts != null && smsPanel.contacts.size() > 0)
                    smsPanel.contacts.clear();
                smsPanel.addContact(info);
                // Anchored to the tapped view; the send button below reads the recipients back
                // from smsPanel.contacts.
                smsPanel.show(view);
            }
        });

        smsPanel.submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SmsManager smsManager = SmsManager.getDefault();
                // Trimmed, so text made only of spaces counts as empty and blocks sending.
                String inputS = smsPanel.contentEdit.getText().toString().trim();
                if (inputS.equals("")) {
                    ToastUtil.showDefaultToast(RecommendHistoryActivity.this, "短信内容不能为空！");
                    return;
                }
                for (int i = 0; i < smsPanel.contacts.size(); i++) {
                    try {
                        String number = smsPanel.contacts.get(i).getPhoneNumber();
                        // divideMessage splits text that is too long for one SMS into parts, and
                        // each part is sent on its own. An exception for one recipient shows a
                        // toast, and the loop then moves on to the next one.
                        List<String> texts = smsManager.divideMessage(inputS);
                        for (String text : texts) {
                            smsManager.sendTextMessage(number, null, text, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showDefaultToast(RecommendHistoryActivity.this, "短信发送失败，请稍后再试。");
                    }
                }
                // The panel closes after the loop, whether or not any send failed.
                smsPanel.dismiss();
            }
        });
        super.initView();
    }


    /**
     * 查询推荐历史
     */
    private void loadRecords(Boolean isRefesh) {
        // A call made while a request is running does nothing and does not queue a retry.
        if (isLoading) {
            isLoading = false;
            String url = ServerConfig.otherApiUrl + "queryMyRecommend";
            AppRequestParams params = new AppRequestParams(this, url);
            params.addParameter("pageNo", pageNo);//查询页数
            params.addParameter("pageSize", pageSize);//查询条数
            // The page number and page size are read when the request is built, so a later change
            // to pageNo does not affect a request already sent.
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    Log.e("请求成功", s + "===");
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (getJsonString(jsonObject, "code").equals("success")) {//查询历史推荐成功
                            // On the first page, a successful response replaces whatever rows are
                            // already shown, so a refresh cannot leave duplicates behind.
                            if (pageNo == 1 && records != null && records.size() > 0) { // 清空数据
                                records.clear();
                            }
                            // The "list" value is read as a string and parsed by Gson into a list
                            // of records.
                            List<RecommendRecord> recordList = GsonUtils2.fromJson(getJsonString(jsonObject, "list"), new TypeToken<List<RecommendRecord>>() {
                            });
                            if (recordList != null && recordList.size() > 0) {
                                records.addAll(recordList);
                                // With pageSize 20, a page of 20 rows raises pageNo to 2 and keeps
                                // pull-to-load on. A page of 7 rows marks the end, so pageNo stays
                                // where it is and loading more is turned off.
                                if (recordList.size() < pageSize) {//页面内容小于限定条数时,上下拉刷新,隐藏上拉加载
                                    myListView.setPullLoadEnable(false);
                                    myListView.setPullRefreshEnable(true);
                                    myListView.setGoneFooter(true);
                                } else {
                                    myListView.setPullLoadEnable(true);
                                    myListView.setPullRefreshEnable(true);
                                    myListView.setGoneFooter(false);
                                    pageNo++;//页数加1重发查询请求
                                }
                            }
                            // Runs even when the page is empty, so refreshList recomputes the
                            // load-more state from the total row count.
                            refreshList(); //刷新视图
                        } else if ("3333".equals(getJsonString(jsonObject, "code"))) {
                            AuthUtils.logoutOnExpire(RecommendHistoryActivity.this);//防止其它手机登录

                        } else {
                            // Shows the server's message, or a generic failure text when the
                            // message is missing or empty.
                            ToastUtil.showDefaultToast(RecommendHistoryActivity.this, getJsonString(jsonObject, "message").equals("") ? "查询推荐历史失败，请稍后再试。" : getJsonString(jsonObject, "message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that cannot be parsed as JSON gets the same toast as a network
                        // error.
                        ToastUtil.showToastRes(RecommendHistoryActivity.this, R.string.connetServerFail);
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Log.e("请求失败", throwable.toString() + "===");
                    ToastUtil.showToastRes(RecommendHistoryActivity.this, R.string.connetServerFail);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancellation, so the guard is always released
                    // and both pull indicators stop.
                    isLoading = true;//防止重复刷新
                    myListView.stopRefresh();
                    myListView.stopLoadMore();
                }
            });
        }
    }

    /**
     * 刷新视图
     */
    protected void refreshList() {
        adapter.notifyDataSetChanged();
        // Loading more stays on only when the row count is a non-zero multiple of pageSize. For
        // example, 40 rows keeps it on, while 45 or 0 rows turns it off.
        myListView.setPullLoadEnable(records.size() > 0 && records.size() % pageSize == 0);//刷新上拉加载
    }

    /**
     * 选择邀请方式
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.myListView)
    private void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Subtracting one maps the list position to the matching index in records. Rows whose
        // status is "2" or "3" do nothing when tapped, while a null status is treated like any
        // other status.
        if (records.get(position - 1).getStatus() != null) {
            if (records.get(position - 1).getStatus().equals("2") || records.get(position - 1).getStatus().equals("3")) {
                return;
            }
        }
        selectedRecord = records.get(position - 1);
        actionPopup.show(myListView);//显示选择电话/短信邀请对象
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh started while a page is loading is ignored, so the request in flight is not
        // mixed with a reset pageNo.
        if (!isLoading) {
            return;
        }
        pageNo = 1;
        // The rows are cleared at once, so the list shows empty until the first page comes back.
        if (records != null && records.size() > 0) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        loadRecords(true);//下拉刷新重新查询
    }

    /**
     * onLoadMore上拉加载
     */
    @Override
    public void onLoadMore() {
        // Asks for the current pageNo, which was already moved forward after the last full page;
        // the isLoading guard drops repeated triggers.
        loadRecords(false);
    }


    @Event(R.id.backImg)
    private void back(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 判断json里面是否有指定 字段
     */
    private String getJsonString(JSONObject json, String key) throws JSONException {
        // A missing key gives "", so callers can compare the result with equals without checking
        // for null.
        if (json.has(key)) {
            if (json.getString(key) == null)
                return "";
            else
                return json.getString(key);
        } else
            return "";
    }
}
