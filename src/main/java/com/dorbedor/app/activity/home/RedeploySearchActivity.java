/*
 * Lets the user pick a person to transfer an order to, and performs the transfer. initView reads
 * the order's extras, then loadUserList posts to the user-list endpoint. It tags each returned
 * person with the first letter of their name's pinyin, sorts them, and keeps the sorted copy in
 * allRedeploys; the side bar jumps the list to a letter. A keyboard search filters allRedeploys on
 * a background thread into searchResults and posts ListRefreshEvent, which refreshList handles on
 * the main thread. Tapping a row opens a RedeployPopup whose confirm button calls transferOrder;
 * on success the chosen person is saved with LitePal, and loadRecentTags later reads those rows
 * back as clickable recent tags in a list header.
 */
package com.dorbedor.app.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.RedeployListAdapter;
import com.dorbedor.app.callback.ButtonClickListener;
import com.dorbedor.app.model.RespondCodeModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.dao.RedeployModel;
import com.dorbedor.app.popup.RedeployPopup;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.DateFormatUtils;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.KeyboardUtils;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.ClearEditText;
import com.dorbedor.app.view.MyListView;
import com.dorbedor.app.view.XCFlowLayout;
import com.dorbedor.app.view.pinyinsort.CharacterParser;
import com.dorbedor.app.view.pinyinsort.SideBar;
import com.dorbedor.app.view.pinyinsort.SortLetterComparator;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 转派搜索界面
 */
@ContentView(R.layout.search_to_redeploy)
public class RedeploySearchActivity extends BaseFragmentActivity implements MyListView.XListViewListener {
    @ViewInject(R.id.searchEdit)
    ClearEditText searchEdit;
    @ViewInject(R.id.recentlyListView)
    MyListView recentlyListView;
    @ViewInject(R.id.nodataText)
    TextView nodataText;
    @ViewInject(R.id.dataView)
    View dataView;

    /**
     * Not injected: both stay null until loadRecentTags inflates the header after the first
     * successful list load, which is why afterTextChanged checks them for null.
     */
    TextView recentlySearchLabel;
    XCFlowLayout recentlySearchLayout;
    @ViewInject(R.id.dialog)
    TextView dialogText;
    @ViewInject(R.id.sideBar)
    SideBar sideBar;
    @ViewInject(R.id.rl_reach)
    RelativeLayout reachLayout;

    /**
     * Backs the adapter. The list view puts two header positions before it, so a list-view
     * position p maps to index p - 2 here.
     */
    List<RedeployModel> redeployList = new ArrayList<>();
    /**
     * Sorted snapshot of the last successful load; it is the source every search filters and what
     * the list returns to when the search text is cleared.
     */
    List<RedeployModel> allRedeploys = new ArrayList<>();
    /**
     * Filled on a ThreadUtils worker by searchUsers and emptied by refreshList on the main thread
     * once copied, so each search starts from an empty list.
     */
    List<RedeployModel> searchResults = new ArrayList<>();
    /**
     * Replaced by the server list on each successful load; recent-tag clicks match saved names
     * against it.
     */
    List<RedeployModel> userList = new ArrayList<>();//保存请求进来的数据列表

    RedeployListAdapter adapter;
    RedeployPopup contactDialog;
    private String orderNo;
    private String orderCompany;
    private String createTime;
    private Dialog progressDialog;
    private boolean hasMatchedTag = false;
    /**
     * Guards loadRecentTags so a pull-to-refresh reload does not add a second header to the list
     * view.
     */
    private boolean hasLoadedTags = false;
    /**
     * List-view position of the last tapped row, including the two header positions; the popup's
     * confirm handler reads it at press time.
     */
    private int selectedPosition;

    private CharacterParser pinyinParser;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so refreshList stops receiving events after the
        // activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Registration is needed for refreshList to receive the ListRefreshEvent posted by
        // searchUsers.
        EventBus.getDefault().register(this);
        pinyinParser = CharacterParser.getInstance();
        // orderNo goes into both requests; orderCompany and createTime only feed the timeout check
        // before a transfer.
        orderNo = getIntent().getStringExtra("orderNo");
        orderCompany = getIntent().getStringExtra("orderCompany");
        createTime = getIntent().getStringExtra("createTime");
        progressDialog = LoadingDialogs.createLoadingDialogForActivity(this);
        reachLayout.setVisibility(View.GONE);
        adapter = new RedeployListAdapter(this, redeployList);
        recentlyListView.setAdapter(adapter);
        recentlyListView.setXListViewListener(this);
        recentlyListView.setPullRefreshEnable(true);
        recentlyListView.setPullLoadEnable(true);
        // The footer is hidden and onLoadMore does nothing, so only pull-to-refresh reloads the
        // list.
        recentlyListView.setGoneFooter(true);
        loadUserList();
        recentlyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position < 2)//前两项为列表头部
                {
                    return;
                }
                // The popup is built once and reused. Its listener reads selectedPosition when
                // pressed instead of capturing this click's position, so the reused popup acts on
                // whichever row was tapped last.
                if (contactDialog == null) {
                    contactDialog = new RedeployPopup(RedeploySearchActivity.this, new ButtonClickListener() {
                        @Override
                        public void pressOkBtn(String entry) {
                            // createTime is tried as epoch milliseconds first, then as a date-time
                            // string through DateFormatUtils. If both fail it stays 0, so the
                            // elapsed time below becomes the whole current epoch time.
                            Long createTimeMillis = 0l;
                            try {
                                createTimeMillis = Long.parseLong(createTime);
                            } catch (NumberFormatException e) {
                                try {
                                    createTimeMillis = DateFormatUtils.parseDateTime(createTime);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                            }
                            // Only orders whose orderCompany is "4" are time-limited: if now minus
                            // createTime is longer than AppConfig.redeployTimeoutMs, a timeout
                            // toast is shown and the screen closes without sending a transfer.
                            if ("4".equals(orderCompany) && ((System.currentTimeMillis() - createTimeMillis) > AppConfig.redeployTimeoutMs)) {
                                ToastUtil.showDefaultToast(RedeploySearchActivity.this, "转派超时");
                                RedeploySearchActivity.this.finish();
                            } else {
                                // The list may have been replaced by a search or refresh since the
                                // popup opened, so the mapped index is range-checked. With three
                                // items, position 4 gives index 2 and passes (2 >= 2), while
                                // position 5 gives index 3 and is skipped.
                                if (redeployList.size() - 1 >= selectedPosition - 2) {
                                    transferOrder(redeployList.get(selectedPosition - 2));
                                }
                            }

                        }

                        @Override
                        public void pressBtn(String entry) {

                        }
                    });
                }

                // Stored before the popup is shown so the confirm handler transfers to this row.
                selectedPosition = position;
                KeyboardUtils.hideKeyboard(view);
                contactDialog.setName(redeployList.get(position - 2).getUserName());
                contactDialog.setPhone(redeployList.get(position - 2).getMobile());
                contactDialog.show(view);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text restores the full sorted list and shows the recent tags again;
                // the adapter is only notified once the header views exist.
                if (s.toString().trim().length() == 0) {
                    redeployList.clear();
                    redeployList.addAll(allRedeploys);
                    if (recentlySearchLabel != null && recentlySearchLayout != null) {
                        recentlySearchLabel.setVisibility(View.VISIBLE);
                        recentlySearchLayout.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //点击搜索按钮开始搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString().trim();
                    Log.e("key", key);
                    searchUsers(key);
                }
                return false;
            }
        });

        //初始化字母列表
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {

                // The adapter gives -1 when no entry starts with the touched letter; otherwise the
                // +2 skips the two header positions.
                int position = adapter.getPositionForSection(letter.charAt(0));

                if (position != -1) {
                    recentlyListView.setSelection(position + 2);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }


    //刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.ListRefreshEvent event) {
        // Runs on the main thread after searchUsers posts. It replaces the shown rows with the
        // results, hides the recent tags, and switches between the list and the no-data text
        // depending on whether anything matched.
        redeployList.clear();
        redeployList.addAll(searchResults);
        adapter.notifyDataSetChanged();
        recentlySearchLabel.setVisibility(View.GONE);
        recentlySearchLayout.setVisibility(View.GONE);
        if (redeployList.size() == 0) {
            ToastUtil.showDefaultToast(RedeploySearchActivity.this, "搜索不到相应车童");
            dataView.setVisibility(View.GONE);
            nodataText.setVisibility(View.VISIBLE);
        } else {
            dataView.setVisibility(View.VISIBLE);
            nodataText.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        // Emptied after copying so the next background search does not append to old results.
        searchResults.clear();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole list; loadRecentTags is not run again because
        // hasLoadedTags is already set.
        loadUserList();
    }

    @Event(R.id.cancel)
    private void cancel(View view) {
        RedeploySearchActivity.this.finish();
    }

    //转派车童
    private void transferOrder(final RedeployModel redeploy) {
        // Hidden in onFinished, which runs after success, error or cancellation.
        showProgressDialog(this, "请稍后...");
        String url = ServerConfig.orderBaseUrl + "/orderTransform/transform.jhtml";
        final AppRequestParams params = new AppRequestParams(this, url);
        // newSellerId is the chosen person's userId; the other flags are sent as fixed values.
        params.addParameter("newSellerId", redeploy.getUserId());
        params.addParameter("orderNo", orderNo);
        params.addParameter("distanceDecimal", "0");
        params.addParameter("isCtTransform", "1");
        params.addParameter("isAcceptTransform", "");
        // Shared by the callbacks below: key1 records the outcome for the "ct_0022" stat event.
        final Map<String, String> props = new HashMap<>();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "===");
                RespondCodeModel respond = GsonUtils2.fromJson(result, new TypeToken<RespondCodeModel>() {
                });
                // "0000" means success and "3333" triggers the expired-login logout; any other
                // code, or an unparsable reply, shows the server message or a default failure
                // toast and keeps the screen open.
                if (respond != null && "0000".equals(respond.getResultCode())) {
                    // Keyed on userId, so repeated transfers to the same person update one row
                    // instead of adding another; these rows are what loadRecentTags shows as
                    // recent tags.
                    redeploy.saveOrUpdate("userId = ?", String.valueOf(redeploy.getUserId()));
                    ToastUtil.showDefaultToast(RedeploySearchActivity.this, "已成功转派给" + redeploy.getUserName());
                    Intent intent = new Intent();
                    // Passes the caller's own "position" extra back (-1 if absent) with result
                    // code 5001.
                    intent.putExtra("position", getIntent().getIntExtra("position", -1));
                    setResult(5001, intent);
                    EventBus.getDefault().post(new EventMessages.RefreshEvent3());
                    props.put("key1", "成功");
                    StatUtils.trackEventWithProps(RedeploySearchActivity.this, "ct_0022", props);
                    RedeploySearchActivity.this.finish();
                } else if (respond != null && "3333".equals(respond.getResultCode())) {
                    AuthUtils.logoutOnExpire(RedeploySearchActivity.this);
                } else {
                    if (respond != null && !TextUtils.isEmpty(respond.getResultMsg())) {
                        ToastUtil.showDefaultToast(RedeploySearchActivity.this, respond.getResultMsg());
                        props.put("key1", respond.getResultMsg());
                        StatUtils.trackEventWithProps(RedeploySearchActivity.this, "ct_0022", props);
                    } else {
                        props.put("key1", "转派失败");
                        StatUtils.trackEventWithProps(RedeploySearchActivity.this, "ct_0022", props);
                        ToastUtil.showDefaultToast(RedeploySearchActivity.this, "转派失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                props.put("key1", "转派失败，请稍候再试。");
                StatUtils.trackEventWithProps(RedeploySearchActivity.this, "ct_0022", props);
                ToastUtil.showDefaultToast(RedeploySearchActivity.this, "转派失败，请稍候再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                hideProgressDialog();
            }
        });
    }

    //请求作业员列表
    private void loadUserList() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        String url = ServerConfig.orderBaseUrl + "/orderTransform/getUserList.jhtml";
        AppRequestParams params = new AppRequestParams(this, url);
        // An empty queryKey asks for the full list; all filtering happens locally in searchUsers.
        params.addParameter("queryKey", "");
        params.addParameter("orderNo", orderNo);
        params.addParameter("oldSellerId", AppConfig.oldUserId);
        Log.e("tester", "orderNo=" + orderNo + "   oldSellerId=" + AppConfig.oldUserId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("ctuser", result);
                RespondSimpleModel<List<RedeployModel>> respond = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<List<RedeployModel>>>() {
                });

                if (respond != null && "0000".equals(respond.getResultCode())) {

                    // Kept as its own reference because recent-tag clicks look up names here, not
                    // in the filtered redeployList.
                    userList = (List<RedeployModel>) respond.getResultObject();
                    if (userList == null || userList.size() == 0) {
                        dataView.setVisibility(View.GONE);
                        nodataText.setVisibility(View.VISIBLE);
                        ToastUtil.showDefaultToast(RedeploySearchActivity.this, "未查询到符合条件的车童。");
                    } else {
                        dataView.setVisibility(View.VISIBLE);
                        nodataText.setVisibility(View.GONE);
                        redeployList.clear();
                        redeployList.addAll(userList);

                        // Each name's pinyin gives an uppercase first letter stored as its sort
                        // letter, and indexString gathers each distinct letter once. Pinyin
                        // "zhang", "zhao" and "li" give letters Z, Z and L, and the side bar index
                        // [L, Z] after sorting.
                        ArrayList<String> indexString = new ArrayList<>();
                        for (int i = 0; i < redeployList.size(); i++) {
                            String username = redeployList.get(i).getUserName();//获取姓名
                            String pinyin = pinyinParser.toPinyin(username);
                            String sortString = pinyin.trim().substring(0, 1).toUpperCase();
                            redeployList.get(i).setSortLetters(sortString.toUpperCase());
                            if (!indexString.contains(sortString.toUpperCase())) {
                                indexString.add(sortString.toUpperCase());
                            }
                        }

                        Collections.sort(indexString);
                        Collections.sort(redeployList, new SortLetterComparator());
                        // Taken after sorting so a cleared search restores the same letter order
                        // the side bar expects.
                        allRedeploys.clear();
                        allRedeploys.addAll(redeployList);
                        sideBar.setIndexText(indexString);
                        adapter.notifyDataSetChanged();
                    }
                    // Shown after any successful reply, even one with no people.
                    reachLayout.setVisibility(View.VISIBLE);
                    // The header is added only after the first successful load, so recent tags
                    // appear only once the live userList they are matched against exists.
                    if (!hasLoadedTags) {
                        loadRecentTags();
                        hasLoadedTags = true;
                    }

                } else if (respond != null && "3333".equals(respond.getResultCode())) {
                    AuthUtils.logoutOnExpire(RedeploySearchActivity.this);
                } else {
                    if (respond != null && !TextUtils.isEmpty(respond.getResultMsg())) {
                        ToastUtil.showDefaultToast(RedeploySearchActivity.this, respond.getResultMsg());
                    } else {
                        ToastUtil.showDefaultToast(RedeploySearchActivity.this, "查找失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString() + "==");
                if (recentlySearchLayout != null)
                    recentlySearchLayout.setVisibility(View.VISIBLE);
                ToastUtil.showDefaultToast(RedeploySearchActivity.this, "查询超时，请稍候再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs in every outcome: it dismisses the loading dialog and ends the
                // pull-to-refresh animation.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                recentlyListView.stopRefresh();
            }
        });
    }

    //开始搜索
    private void searchUsers(final String keyword) {
        // Filtering runs on a worker thread; results go back through the ListRefreshEvent post to
        // refreshList on the main thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Letters-only keys match the pinyin of the name, case-sensitively; digits-only
                // keys match part of the mobile number, so "138" finds "13800001111"; any other
                // key matches part of the name. An empty key matches neither pattern, and
                // contains("") is true for every name, so everyone is returned.
                if (Pattern.matches("[a-zA-Z]+", keyword)) {
                    Log.e("search", "字母" + keyword);
                    for (int i = 0; i < allRedeploys.size(); i++) {
                        if (pinyinParser.toPinyin(allRedeploys.get(i).getUserName())
                                .trim().contains(keyword)) {
                            searchResults.add(allRedeploys.get(i));
                        }
                    }
                } else if (Pattern.matches("[0-9]+", keyword)) {
                    Log.e("search", "数字" + keyword);
                    for (int i = 0; i < allRedeploys.size(); i++) {
                        if (allRedeploys.get(i).getMobile().contains(keyword)) {
                            searchResults.add(allRedeploys.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < allRedeploys.size(); i++) {
                        if (allRedeploys.get(i).getUserName().contains(keyword)) {
                            searchResults.add(allRedeploys.get(i));
                        }
                    }

                }
                EventBus.getDefault().post(new EventMessages.ListRefreshEvent());
            }
        });
    }

    //读取数据库最近搜索作业员
    private void loadRecentTags() {
        // Reads every RedeployModel row saved by successful transfers.
        final List<RedeployModel> redeployModels = LitePal.findAll(RedeployModel.class);

        for (int i = 0; i < redeployModels.size(); i++) {
            String username = redeployModels.get(i).getUserName();//获取姓名
            String pinyin = pinyinParser.toPinyin(username);
            // Unlike loadUserList this does not trim the pinyin before taking its first letter.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            redeployModels.get(i).setSortLetters(sortString.toUpperCase());
        }
        // The header is inflated and added even when nothing is saved; it is then just hidden.
        View recentlySearch = View.inflate(this, R.layout.recent_search_tag, null);
        recentlySearchLayout = (XCFlowLayout) recentlySearch.findViewById(R.id.recentlySearchLayout);
        recentlySearchLabel = (TextView) recentlySearch.findViewById(R.id.recentlySearchLabel);
        recentlySearchLayout.setTag(true);
        recentlyListView.addHeaderView(recentlySearch);
        if (redeployModels != null && redeployModels.size() > 0) {
            // Each tag gets a right and bottom margin of righttagmargin and no left or top margin.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            lp.rightMargin = (int) getResources().getDimension(
                    R.dimen.righttagmargin);
            lp.topMargin = 0;
            lp.bottomMargin = (int) getResources().getDimension(
                    R.dimen.righttagmargin);
            recentlySearchLayout.setVisibility(View.VISIBLE);
            recentlySearchLabel.setVisibility(View.VISIBLE);

            // One tag per saved row. A click looks for a live entry in userList with the same
            // userName; on a match the list shows only the saved model, with its online state
            // copied from the live entry. Otherwise a toast says the person cannot receive this
            // order.
            for (int i = 0; i < redeployModels.size(); i++) {
                final RedeployModel tagModel = redeployModels.get(i);
                View tag = LayoutInflater.from(this).inflate(R.layout.redeploy_tag, null);
                TextView tagText = (TextView) tag.findViewById(R.id.tag);
                tagText.setText(nullToEmpty(redeployModels.get(i).getUserName()));
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideKeyboard(v);
                        // Reset on every click so an earlier match cannot hide the failure toast.
                        hasMatchedTag = false;
                        for (RedeployModel user : userList) {
                            if (!user.getUserName().equals(tagModel.getUserName())) {
                                continue;
                            }
                            recentlySearchLayout.setVisibility(View.GONE);
                            recentlySearchLabel.setVisibility(View.GONE);
                            redeployList.clear();
                            tagModel.setIsOnline(user.getIsOnline());
                            // The saved model, not the live entry, is shown, so a transfer from
                            // here uses its stored userId.
                            redeployList.add(tagModel);
                            adapter.notifyDataSetChanged();
                            hasMatchedTag = true;
                            break;
                        }
                        if (!hasMatchedTag) {
                            ToastUtil.showDefaultToast(RedeploySearchActivity.this, "该服务人员不在订单作业方所属公司,无法转派");
                        }

                    }
                });
                recentlySearchLayout.addView(tag, lp);
            }
        } else {
            recentlySearchLayout.setVisibility(View.GONE);
            recentlySearchLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Lets a saved row with no name still produce a tag, showing empty text.
     */
    private String nullToEmpty(String str) {
        if (str == null) {
            str = "";
        }
        return str;
    }
}
